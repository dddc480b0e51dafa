/*
 * Lets the server push an image URL to the connector, which passes it to the widget formatter's
 * insertImage.
 */
package de.sylelia.platform.vaadin.client.richtexttoolbar;

import com.vaadin.shared.communication.ClientRpc;

public interface RichTexToolbarClientRpc extends ClientRpc {
	public void insertImageClientWrapper(String url);
}
