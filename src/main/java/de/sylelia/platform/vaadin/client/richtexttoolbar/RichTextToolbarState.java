/*
 * Carries the toolbar settings from the server to the connector. When an add* flag read by
 * onStateChanged is true, its control is placed on the panel, and singleLinePanel is handed to the
 * widget on every change.
 */
package de.sylelia.platform.vaadin.client.richtexttoolbar;

import com.vaadin.shared.AbstractComponentState;

public class RichTextToolbarState extends AbstractComponentState {
	/**
	 * All fields start false, so a new toolbar shows no controls until the server sets flags.
	 */
	public boolean singleLinePanel = false;
	public boolean addBold = false;
	public boolean addBackColors = false;
	public boolean addCreateLink = false;
	public boolean addFonts = false;
	public boolean addFontSizes = false;
	public boolean addHr = false;
	public boolean addIndent = false;
	public boolean addInsertImage = false;
	public boolean addItalic = false;
	public boolean addJustifyCenter = false;
	public boolean addJustifyLeft = false;
	public boolean addJustifyRight = false;
	public boolean addOl = false;
	public boolean addOutdent = false;
	public boolean addRemoveFormat = false;
	public boolean addRemoveLink = false;
	public boolean addStrikeTrough = false;
	public boolean addSubscript = false;
	public boolean addUl = false;
	public boolean addUnderline = false;
	public boolean uploaded = false;
}
