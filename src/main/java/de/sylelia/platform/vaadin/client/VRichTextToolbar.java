/*
 * Builds the client-side toolbar widget: a flow panel plus every button and list, each made once
 * as a final field and handed out through getters, so the connector can add them to the panel and
 * attach their handlers. Buttons take their image and tooltip from Vaadin's rich text toolbar
 * resources through face, which also lays them out inline. VCustomRichTextArea sets the static
 * currentRTA when an area gains focus, and every toolbar on the page reads it. getFormatter reads
 * it at call time, so each action goes to the area focused last.
 */
package de.sylelia.platform.vaadin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Display;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.CustomButton;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.ToggleButton;
import com.vaadin.client.ui.richtextarea.VRichTextToolbar.Images;
import com.vaadin.client.ui.richtextarea.VRichTextToolbar.Strings;

/**
 * The toolbar's widget: its controls, which the connector adds to the panel, and the formatter
 * of the rich text area that the user focused last. Faces and titles are those of Vaadin's own
 * rich text toolbar.
 */
public class VRichTextToolbar extends Composite {

	/** The rich text area that the user focused last on the page. */
	public static VCustomRichTextArea currentRTA;

	/**
	 * Field initializers run in the order written, so images and strings must stay above the
	 * buttons; if they were moved below, the button initializers would call methods on null
	 * resources.
	 */
	private final Images images = GWT.create(Images.class);
	private final Strings strings = GWT.create(Strings.class);
	private final FlowPanel panel = new FlowPanel();

	/**
	 * Toggle buttons keep a down state for on/off styles, while push buttons only fire one click
	 * per press.
	 */
	private final ToggleButton bold = face(new ToggleButton(new Image(images.bold())), strings.bold());
	private final ToggleButton italic = face(new ToggleButton(new Image(images.italic())), strings.italic());
	private final ToggleButton underline = face(new ToggleButton(new Image(images.underline())), strings.underline());
	private final ToggleButton subscript = face(new ToggleButton(new Image(images.subscript())), strings.subscript());
	private final ToggleButton superscript = face(new ToggleButton(new Image(images.superscript())), strings.superscript());
	private final ToggleButton strikethrough = face(new ToggleButton(new Image(images.strikeThrough())), strings.strikeThrough());
	private final PushButton justifyLeft = face(new PushButton(new Image(images.justifyLeft())), strings.justifyLeft());
	private final PushButton justifyCenter = face(new PushButton(new Image(images.justifyCenter())), strings.justifyCenter());
	private final PushButton justifyRight = face(new PushButton(new Image(images.justifyRight())), strings.justifyRight());
	private final PushButton indent = face(new PushButton(new Image(images.indent())), strings.indent());
	private final PushButton outdent = face(new PushButton(new Image(images.outdent())), strings.outdent());
	private final PushButton hr = face(new PushButton(new Image(images.hr())), strings.hr());
	private final PushButton ol = face(new PushButton(new Image(images.ol())), strings.ol());
	private final PushButton ul = face(new PushButton(new Image(images.ul())), strings.ul());
	private final PushButton insertImage = face(new PushButton(new Image(images.insertImage())), strings.insertImage());
	private final PushButton createLink = face(new PushButton(new Image(images.createLink())), strings.createLink());
	private final PushButton removeLink = face(new PushButton(new Image(images.removeLink())), strings.removeLink());
	private final PushButton removeFormat = face(new PushButton(new Image(images.removeFormat())), strings.removeFormat());
	private final ListBox fonts = new ListBox();
	private final ListBox backColors = new ListBox();

	public VRichTextToolbar() {
		// initWidget makes the panel this composite's root, so the toolbar's DOM is the panel and
		// the controls added to it.
		initWidget(panel);

		// Index 0 of each list is a placeholder: the connector resets the list to it after a choice.
		fonts.addItem(strings.font());
		// The one-argument addItem gives each font item a value equal to its text, which is the
		// face name itself.
		fonts.addItem("Arial");
		fonts.addItem("Courier New");
		fonts.addItem("Georgia");
		fonts.addItem("Times New Roman");
		fonts.addItem("Verdana");

		backColors.addItem(strings.color());
		// Colour items show a translated label but carry a CSS colour name as their value; for
		// example, the Yellow item carries "yellow".
		backColors.addItem(strings.white(), "white");
		backColors.addItem(strings.black(), "black");
		backColors.addItem(strings.red(), "red");
		backColors.addItem(strings.green(), "green");
		backColors.addItem(strings.yellow(), "yellow");
		backColors.addItem(strings.blue(), "blue");
	}

	/**
	 * Sets the title, which becomes the tooltip and which the test uses to find each button. Makes
	 * the button inline-block so the buttons sit side by side and the panel's white-space decides
	 * whether they wrap. Returns the same button with its own type, so it can be used directly in
	 * a field initializer.
	 */
	private static <T extends CustomButton> T face(T button, String title) {
		button.setTitle(title);
		button.getElement().getStyle().setDisplay(Display.INLINE_BLOCK);
		return button;
	}

	/**
	 * Keeps the panel's controls on one line, or lets them wrap.
	 */
	public void setSingleLinePanel(boolean singleLine) {
		// White-space acts on the inline-block children: NOWRAP keeps them on one row even past
		// the panel's width, and NORMAL lets the row break between controls.
		panel.getElement().getStyle().setWhiteSpace(singleLine ? WhiteSpace.NOWRAP : WhiteSpace.NORMAL);
	}

	/**
	 * Reads currentRTA on every call, so the formatter follows focus. Until some area has been
	 * focused, currentRTA is null and this call throws a NullPointerException.
	 */
	public RichTextArea.Formatter getFormatter() {
		return currentRTA.getRTAFormatter();
	}

	public FlowPanel getPanel() {
		return panel;
	}

	/**
	 * The getters return the widgets themselves, so handlers and styles the caller adds act on the
	 * controls shown in the panel.
	 */
	public ToggleButton getBold() {
		return bold;
	}

	public ToggleButton getItalic() {
		return italic;
	}

	public ToggleButton getUnderline() {
		return underline;
	}

	public ToggleButton getSubscript() {
		return subscript;
	}

	public ToggleButton getSuperscript() {
		return superscript;
	}

	public ToggleButton getStrikethrough() {
		return strikethrough;
	}

	public PushButton getJustifyLeft() {
		return justifyLeft;
	}

	public PushButton getJustifyCenter() {
		return justifyCenter;
	}

	public PushButton getJustifyRight() {
		return justifyRight;
	}

	public PushButton getIndent() {
		return indent;
	}

	public PushButton getOutdent() {
		return outdent;
	}

	public PushButton getHr() {
		return hr;
	}

	public PushButton getOl() {
		return ol;
	}

	public PushButton getUl() {
		return ul;
	}

	public PushButton getInsertImage() {
		return insertImage;
	}

	public PushButton getCreateLink() {
		return createLink;
	}

	public PushButton getRemoveLink() {
		return removeLink;
	}

	public PushButton getRemoveFormat() {
		return removeFormat;
	}

	public ListBox getFonts() {
		return fonts;
	}

	public ListBox getBackColors() {
		return backColors;
	}
}
