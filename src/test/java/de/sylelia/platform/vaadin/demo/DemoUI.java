/*
 * Lays out, in order, the toolbar, two rich text areas, the URL field, the check box and the
 * label. The test relies on this order when it takes the toolbar from the first slot and the areas
 * by index.
 */
package de.sylelia.platform.vaadin.demo;

import javax.servlet.annotation.WebServlet;

import com.vaadin.annotations.Theme;
import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.annotations.Widgetset;
import com.vaadin.data.HasValue.ValueChangeEvent;
import com.vaadin.data.HasValue.ValueChangeListener;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Label;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import de.sylelia.platform.vaadin.RichTextToolbar;
import de.sylelia.platform.vaadin.client.richtexttoolbar.RichTextToolbarState;
import de.sylelia.platform.vaadin.client.richtexttoolbar.RichTexttoolbarServerRpc;

/**
 * The example: one toolbar with every control over two rich text areas. The label shows which
 * click the server heard last; the image button inserts the URL of the "Image URL" field, and
 * "Single line" keeps the controls on one line or lets them wrap.
 */
@SuppressWarnings("serial")
@Theme("valo")
@Widgetset("de.sylelia.platform.vaadin.RichTextToolbarWidgetset")
public class DemoUI extends UI {

	@WebServlet(urlPatterns = "/*", asyncSupported = true)
	@VaadinServletConfiguration(ui = DemoUI.class, productionMode = false)
	public static class Servlet extends VaadinServlet {
	}

	private final TextField imageUrl = new TextField("Image URL");
	private final Label label = new Label();
	/**
	 * Each callback runs on the server for one click and writes its method's name to the label.
	 * The test waits for that name.
	 */
	private final RichTextToolbar toolbar = new RichTextToolbar(new RichTexttoolbarServerRpc() {
		public void bold() { label.setValue("bold"); }
		public void italic() { label.setValue("italic"); }
		public void superscript() { label.setValue("superscript"); }
		public void justifyLeft() { label.setValue("justifyLeft"); }
		public void justifyRight() { label.setValue("justifyRight"); }
		public void justifyCenter() { label.setValue("justifyCenter"); }
		public void striketrough() { label.setValue("striketrough"); }
		public void indent() { label.setValue("indent"); }
		public void outdent() { label.setValue("outdent"); }
		public void hr() { label.setValue("hr"); }
		public void ol() { label.setValue("ol"); }
		public void ul() { label.setValue("ul"); }
		public void createLink() { label.setValue("createLink"); }
		public void removeLink() { label.setValue("removeLink"); }
		public void removeFormat() { label.setValue("removeFormat"); }

		public void insertImage() {
			label.setValue("insertImage");
			// The toolbar field is read only when a click arrives, so by then it holds the
			// toolbar. An empty field sends an empty URL back to the client.
			toolbar.insertImage(imageUrl.getValue());
		}
	});

	@Override
	protected void init(VaadinRequest request) {
		// The flags are set in init, before the first response, so the toolbar's first render
		// already has them.
		RichTextToolbarState state = toolbar.getState();
		state.singleLinePanel = true;
		state.addFonts = true;
		state.addBackColors = true;
		state.addFontSizes = true;
		state.addUnderline = true;
		state.addUl = true;
		state.addSubscript = true;
		state.addStrikeTrough = true;
		state.addRemoveLink = true;
		state.addRemoveFormat = true;
		state.addOl = true;
		state.addJustifyRight = true;
		state.addJustifyLeft = true;
		state.addJustifyCenter = true;
		state.addItalic = true;
		state.addInsertImage = true;
		state.addIndent = true;
		state.addOutdent = true;
		state.addBold = true;
		state.addCreateLink = true;
		state.addHr = true;

		CheckBox singleLine = new CheckBox("Single line", state.singleLinePanel);
		singleLine.addValueChangeListener(new ValueChangeListener<Boolean>() {
			public void valueChange(ValueChangeEvent<Boolean> event) {
				// Calling getState() again marks the component dirty, so the new value reaches the
				// client in the next response.
				toolbar.getState().singleLinePanel = event.getValue();
			}
		});
		// The order of the children here is the one the test depends on when it finds elements by
		// position.
		setContent(new VerticalLayout(toolbar, new RichTextArea(), new RichTextArea(), imageUrl, singleLine, label));
	}
}
