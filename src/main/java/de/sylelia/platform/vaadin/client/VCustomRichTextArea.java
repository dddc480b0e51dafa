package de.sylelia.platform.vaadin.client;

import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.ui.RichTextArea;
import com.vaadin.client.ui.VRichTextArea;

/**
 * A rich text area that the toolbar can follow: focusing it makes it
 * {@link VRichTextToolbar#currentRTA}. The widgetset puts it in place of every VRichTextArea.
 */
public class VCustomRichTextArea extends VRichTextArea {

	/**
	 * The rta that already has the focus handler. It keeps follow() from adding a second handler
	 * to the same rta.
	 */
	private RichTextArea followed;

	public VCustomRichTextArea() {
		follow();
	}

	public RichTextArea.Formatter getRTAFormatter() {
		return rta.getFormatter();
	}

	/**
	 * VRichTextArea makes a new rta when it is made editable again; the new one is followed too.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		follow();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		follow();
	}

	private void follow() {
		// This compares by identity: only an rta that VRichTextArea has newly made gets a handler.
		if (followed != rta) {
			followed = rta;
			rta.addFocusHandler(new FocusHandler() {
				public void onFocus(FocusEvent event) {
					// The field is static, so the last area focused on the whole page wins,
					// whichever toolbar clicks next.
					VRichTextToolbar.currentRTA = VCustomRichTextArea.this;
				}
			});
		}
	}
}
