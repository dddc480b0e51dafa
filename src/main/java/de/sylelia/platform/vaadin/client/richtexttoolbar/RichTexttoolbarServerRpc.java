/*
 * Client-to-server calls, one per toolbar action and each without arguments, sent from the click
 * handlers the connector's constructor attaches. An image URL comes back only through
 * RichTexToolbarClientRpc.
 */
package de.sylelia.platform.vaadin.client.richtexttoolbar;

import com.vaadin.shared.communication.ServerRpc;

public interface RichTexttoolbarServerRpc extends ServerRpc {
    
	public void bold();
	public void italic();
	public void superscript();
	public void justifyLeft();
	public void justifyRight();
	public void justifyCenter();
	public void striketrough();
	public void indent();
	public void outdent();
	public void hr();
	public void ol();
	public void ul();
	public void insertImage();
	public void createLink();
	public void removeLink();
	public void removeFormat();
}
