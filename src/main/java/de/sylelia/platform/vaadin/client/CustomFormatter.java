/*
 * Supplies a RichTextArea.Formatter whose methods do nothing except insertImage, which opens a
 * browser prompt and prints a line to standard output without touching any text area. The query
 * methods report no formatting: each is* method returns false and both color getters return null.
 * The class holds no state, so its methods may be called in any order and as often as wanted.
 */
package de.sylelia.platform.vaadin.client;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RichTextArea;

public class CustomFormatter implements RichTextArea.Formatter{

	@Override
	public void createLink(String url) {
		
	}

	@Override
	public void insertHorizontalRule() {
		
	}

	@Override
	public void insertImage(String url) {
		// Window.prompt blocks until the user answers and returns the typed text, or null on
		// cancel; the result is not stored anywhere.
		Window.prompt("IT WORKS IT WORKS", "asasa");
		System.out.println("Clicked in insertImage customFormatter");
		
	}

	@Override
	public void insertOrderedList() {
		
	}

	@Override
	public void insertUnorderedList() {
		
	}

	@Override
	public boolean isBold() {
		// Like the other is* methods this returns a constant, so a caller reading formatting state
		// sees it as off whatever the text holds.
		return false;
	}

	@Override
	public boolean isItalic() {
		return false;
	}

	@Override
	public boolean isStrikethrough() {
		return false;
	}

	@Override
	public boolean isSubscript() {
		return false;
	}

	@Override
	public boolean isSuperscript() {
		return false;
	}

	@Override
	public boolean isUnderlined() {
		return false;
	}

	@Override
	public void leftIndent() {
		
	}

	@Override
	public void removeFormat() {
		
	}

	@Override
	public void removeLink() {
		
	}

	@Override
	public void rightIndent() {
		
	}

	@Override
	public void selectAll() {
		
	}

	@Override
	public void setBackColor(String color) {
		
	}

	@Override
	public void setFontName(String name) {
		
	}

	@Override
	public void setFontSize(RichTextArea.FontSize fontSize) {
		
	}

	@Override
	public void setForeColor(String color) {
		
	}

	@Override
	public void setJustification(RichTextArea.Justification justification) {
		
	}

	@Override
	public void toggleBold() {
		
	}

	@Override
	public void toggleItalic() {
		
	}

	@Override
	public void toggleStrikethrough() {
		
	}

	@Override
	public void toggleSubscript() {
		
	}

	@Override
	public void toggleUnderline() {
		
	}

	public void undo() {
		
	}

	public void redo() {
		
	}

	public void toggleSuperscript() {
		
	}

	public void insertHTML(String html) {
		
	}

	public String getForeColor() {
		// Returns null rather than a color string, so a caller must handle a missing value;
		// getBackColor behaves the same way.
		return null;
	}

	public String getBackColor() {
		return null;
	}

}
