package de.sylelia.platform.vaadin;

import com.vaadin.ui.AbstractComponent;

import de.sylelia.platform.vaadin.client.richtexttoolbar.RichTexToolbarClientRpc;
import de.sylelia.platform.vaadin.client.richtexttoolbar.RichTextToolbarState;
import de.sylelia.platform.vaadin.client.richtexttoolbar.RichTexttoolbarServerRpc;

/**
 * A rich text toolbar that stands apart from the rich text areas of a page and formats the one
 * that the user focused last. The caller sets the controls in {@link #getState()} and decides,
 * through the rpc it hands in, what each click does on the server.
 */
@SuppressWarnings("serial")
public class RichTextToolbar extends AbstractComponent {

	/**
	 * Every client-side click arrives here and is dispatched to the matching method of this rpc,
	 * so the caller's rpc object decides what the server does for each control.
	 */
	public RichTextToolbar(RichTexttoolbarServerRpc rpc) {
		registerRpc(rpc);
	}

	/**
	 * Inserts an image with the given url into the rich text area focused last.
	 */
	public void insertImage(String url) {
		// The client inserts the image into the area the user focused last, not into one that this
		// component picks.
		getRpcProxy(RichTexToolbarClientRpc.class).insertImageClientWrapper(url);
	}

	/**
	 * Vaadin creates the state as the type this override returns, so the cast holds. Each call
	 * marks the component dirty, so field changes reach the client.
	 */
	@Override
	public RichTextToolbarState getState() {
		return (RichTextToolbarState) super.getState();
	}
}
