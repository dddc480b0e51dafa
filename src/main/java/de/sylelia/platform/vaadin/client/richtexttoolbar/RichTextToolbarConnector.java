/*
 * Binds the server-side RichTextToolbar to its VRichTextToolbar widget and routes toolbar input
 * two ways. The constructor registers the client RPC that hands an image URL to the widget's
 * formatter, and it gives most buttons a click handler that sends a no-argument call to the
 * server. onStateChanged reads the RichTextToolbarState flags, adds each enabled control to the
 * widget's panel with a second handler that formats text in the browser, and then passes on the
 * single-line setting. Both stages work on the same widget, so a button enabled by the state runs
 * both of its handlers on one click.
 */
package de.sylelia.platform.vaadin.client.richtexttoolbar;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.client.communication.StateChangeEvent;
import com.vaadin.client.ui.AbstractComponentConnector;
import com.vaadin.shared.ui.Connect;

import de.sylelia.platform.vaadin.RichTextToolbar;
import de.sylelia.platform.vaadin.client.VRichTextToolbar;

/**
 * Use @Connect to have the widget portion of this class automatically
 * initialized and be associated with server-side component
 */
@SuppressWarnings("serial")
@Connect(RichTextToolbar.class)
public class RichTextToolbarConnector extends AbstractComponentConnector {
	 
	public RichTextToolbarConnector() {
        // The URL from the server goes to getWidget().getFormatter(), not to the currentRTA
        // formatter that the bold, link and rule handlers further down use.
        registerRpc(RichTexToolbarClientRpc.class, new RichTexToolbarClientRpc() {

            public void insertImageClientWrapper(final String url) {
            	
            	getWidget().getFormatter().insertImage(url);
            }
        });

        // Handlers added here attach to the button whether or not it is ever placed on the panel,
        // and each sends one server call per click through the getRpcProxy proxy. Example: with
        // addBold set, one click on bold sends bold() to the server and also runs the local
        // toggleBold handler added in onStateChanged.
        getWidget().getInsertImage().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).insertImage();
        	}
        	
        });
        getWidget().getBold().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).bold();
        	}
        });
        getWidget().getItalic().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).italic();
        	}
        });
        // Superscript gets a server handler here, but onStateChanged has no flag for it and never
        // adds its button to the panel.
        getWidget().getSuperscript().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).superscript();
        	}
        });
        getWidget().getJustifyLeft().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).justifyLeft();
        	}
        });
        getWidget().getJustifyRight().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).justifyRight();
        	}
        });
        getWidget().getJustifyCenter().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).justifyCenter();
        	}
        });
        getWidget().getStrikethrough().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		// The call must match the spelling striketrough declared in
        		// RichTexttoolbarServerRpc; renaming only one side breaks compilation.
        		getRpcProxy(RichTexttoolbarServerRpc.class).striketrough();
        	}
        });
        getWidget().getIndent().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).indent();
        	}
        });
        getWidget().getOutdent().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).outdent();
        	}
        });
        getWidget().getHr().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).hr();
        	}
        });
        getWidget().getOl().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).ol();
        	}
        });
        getWidget().getUl().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).ul();
        	}
        });
        getWidget().getCreateLink().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).createLink();
        	}
        });
        getWidget().getRemoveLink().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).removeLink();
        	}
        });
        getWidget().getRemoveFormat().addClickHandler(new ClickHandler() {
        	public void onClick(ClickEvent event) {
        		getRpcProxy(RichTexttoolbarServerRpc.class).removeFormat();
        	}
        });
    }

    @Override
    protected Widget createWidget() {
        // GWT.create goes through deferred binding, so a module rule may substitute a subclass of
        // VRichTextToolbar; the cast in getWidget still holds for any such subclass.
        return GWT.create(VRichTextToolbar.class);
    }
    
    @Override
    public VRichTextToolbar getWidget() {
    	
        return (VRichTextToolbar) super.getWidget();
    }

    @Override
    public RichTextToolbarState getState() {
        // Vaadin picks the state class from this method's return type, so the shared state arrives
        // as a RichTextToolbarState and the cast holds.
        return (RichTextToolbarState) super.getState();
    }
    
	/**
	 * This runs on every state change; each enabled control is added to the panel, with its
	 * handler, only once, so that a click runs its action once.
	 */
	@Override
	public void onStateChanged(StateChangeEvent stateChangeEvent) {    
	    	// Calling the base first lets it apply the common component state before the toolbar
	    	// flags are read.
	    	super.onStateChanged(stateChangeEvent);
	    	
	    	// Every flag defaults to false in RichTextToolbarState, so a control appears only
	    	// after the server sets its flag.
	    	boolean addBold = getState().addBold;
	    	boolean addBackColors = getState().addBackColors;
	    	boolean addCreateLink = getState().addCreateLink;
	    	boolean addFonts = getState().addFonts;
	    	boolean addHr = getState().addHr;
	    	boolean addIndent = getState().addIndent;
	    	boolean addInsertImage = getState().addInsertImage;
	    	boolean addItalic = getState().addItalic;
	    	boolean addJustifyCenter = getState().addJustifyCenter;
	    	boolean addJustifyLeft = getState().addJustifyLeft;
	    	boolean addJustifyRight = getState().addJustifyRight;
	    	boolean addOl = getState().addOl;
	    	boolean addOutdent = getState().addOutdent;
	    	boolean addRemoveFormat = getState().addRemoveFormat;
	    	boolean addRemoveLink = getState().addRemoveLink;
	    	boolean addStrikeTrough = getState().addStrikeTrough;
	    	boolean addSubscript = getState().addSubscript;
	    	boolean addUl = getState().addUl;
	    	boolean addUnderline = getState().addUnderline;
	    	
			  // getWidgetIndex returns -1 for a widget that is not a child of the panel, which
			  // keeps each block to a single run. Controls are appended in the order of these
			  // blocks: if the first state enables fonts and bold, fonts comes before bold, but a
			  // control enabled by a later change lands after all earlier ones. Setting a flag
			  // back to false leaves its control in place, since nothing here removes one.
			  if (addFonts && getWidget().getPanel().getWidgetIndex(getWidget().getFonts()) < 0) {
				  ListBox fonts = getWidget().getFonts();
				  getWidget().getPanel().add(fonts);
				  
				  fonts.addChangeHandler(new ChangeHandler() {
					 
					    public void onChange(ChangeEvent changeEvent) {
					    	// The chosen item's value goes to setFontName, then the list resets to
					    	// index 0 so that choosing the same font again still counts as a
					    	// change and fires this handler. Example: choosing item 3 applies its
					    	// value and the list shows item 0 again.
					    	getWidget().getFormatter().setFontName(fonts.getValue(fonts.getSelectedIndex()));
						    fonts.setSelectedIndex(0);
					    } 
				  });
			  }

			  if (addBackColors && getWidget().getPanel().getWidgetIndex(getWidget().getBackColors()) < 0) {
				  ListBox backColors = getWidget().getBackColors();
				  getWidget().getPanel().add(backColors);
              
				  backColors.addChangeHandler( new ChangeHandler() {
					  public void onChange(ChangeEvent changeEvent) {
						  	// Same pattern as the font list: the selected value becomes the
						  	// background color, then the reset to item 0 lets a repeated choice
						  	// fire again.
						  	getWidget().getFormatter().setBackColor(backColors.getValue(backColors.getSelectedIndex()));
						  	backColors.setSelectedIndex(0);
					  }
				  });
			  }
			
			  // Underline, and subscript below, get only this local handler; the constructor sends
			  // no server call for them.
			  if (addUnderline && getWidget().getPanel().getWidgetIndex(getWidget().getUnderline()) < 0) {
				  ToggleButton underline = getWidget().getUnderline();
				  getWidget().getPanel().add(underline);
				  
				  underline.addClickHandler(new ClickHandler() {
					 
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().toggleUnderline();
					  }
				  });
			  
			  }
			  
			  if (addUl && getWidget().getPanel().getWidgetIndex(getWidget().getUl()) < 0) {
				  PushButton ul = getWidget().getUl();
				  getWidget().getPanel().add(ul);
				  
				  ul.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().insertUnorderedList();
					  }
				  });
			  }
			  
			  if (addSubscript && getWidget().getPanel().getWidgetIndex(getWidget().getSubscript()) < 0) {
				  ToggleButton subscript = getWidget().getSubscript();
				  getWidget().getPanel().add(subscript);
				  
				  subscript.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().toggleSubscript();
					  }
				  });
			  }
			  
			  if (addStrikeTrough && getWidget().getPanel().getWidgetIndex(getWidget().getStrikethrough()) < 0) {
				  ToggleButton strikeTrough = getWidget().getStrikethrough();
				  getWidget().getPanel().add(strikeTrough);
				  
				  strikeTrough.addClickHandler(new ClickHandler() {
					 
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().toggleStrikethrough();
					  }
				  });
			  }
			  
			  if (addRemoveLink && getWidget().getPanel().getWidgetIndex(getWidget().getRemoveLink()) < 0) {
				  PushButton removeLink = getWidget().getRemoveLink();
				  getWidget().getPanel().add(removeLink);
        
				   removeLink.addClickHandler(new ClickHandler() {
					  
					   public void onClick(ClickEvent clickEvent) {
						   getWidget().getFormatter().removeLink();
					   }
				   });
			  }
			  
			  if (addRemoveFormat && getWidget().getPanel().getWidgetIndex(getWidget().getRemoveFormat()) < 0) {
				  PushButton removeFormat = getWidget().getRemoveFormat();
				  getWidget().getPanel().add(removeFormat);
            
				  removeFormat.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().removeFormat();
					  }
				  });
			  }
            
			  if (addOl && getWidget().getPanel().getWidgetIndex(getWidget().getOl()) < 0) {
				  PushButton ol = getWidget().getOl();
				  getWidget().getPanel().add(ol);
							  
				  ol.addClickHandler(new ClickHandler() {
					 
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().insertOrderedList();
					  }
				  });
			  }
			  
			  if (addJustifyRight && getWidget().getPanel().getWidgetIndex(getWidget().getJustifyRight()) < 0) {
				  PushButton justifyRight = getWidget().getJustifyRight();
				  getWidget().getPanel().add(justifyRight);
    
				  justifyRight.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  // Each justify button maps to one fixed RichTextArea.Justification
						  // value: RIGHT here, LEFT and CENTER in the next two blocks.
						  getWidget().getFormatter().setJustification(RichTextArea.Justification.RIGHT);
					  }
				  });
			  }

			  if (addJustifyLeft && getWidget().getPanel().getWidgetIndex(getWidget().getJustifyLeft()) < 0) {
				  PushButton justifyLeft = getWidget().getJustifyLeft();
				  getWidget().getPanel().add(justifyLeft);
            
				  justifyLeft.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().setJustification(RichTextArea.Justification.LEFT);
					  }
				  });
			  }

			  if (addJustifyCenter && getWidget().getPanel().getWidgetIndex(getWidget().getJustifyCenter()) < 0) {
				  PushButton justifyCenter = getWidget().getJustifyCenter();
				  getWidget().getPanel().add(justifyCenter);
            
				  justifyCenter.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().setJustification(RichTextArea.Justification.CENTER);
					  }
				  });
			  }
			  
			  if (addItalic && getWidget().getPanel().getWidgetIndex(getWidget().getItalic()) < 0) {
				  ToggleButton italic = getWidget().getItalic();
				  getWidget().getPanel().add(italic);
                         
				  italic.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().toggleItalic();
					  }
				  });
			  }
			  
			  if (addInsertImage && getWidget().getPanel().getWidgetIndex(getWidget().getInsertImage()) < 0) {
				  PushButton insertImage = getWidget().getInsertImage();
				  getWidget().getPanel().add(insertImage);
				  
				  // Image insertion is handled through the server round trip
				  insertImage.addClickHandler(new ClickHandler() {
					  
					  // A click still reaches the server through the constructor's handler, and a
					  // server call of insertImageClientWrapper brings the URL back to the
					  // formatter.
					  public void onClick(ClickEvent clickEvent) {
					  }
				  });
			  }
			  
			  if (addIndent && getWidget().getPanel().getWidgetIndex(getWidget().getIndent()) < 0) {
				  PushButton indent = getWidget().getIndent();
				  getWidget().getPanel().add(indent);
				  
				  indent.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  // The indent button calls rightIndent and the outdent button below calls
						  // leftIndent, so swapping these two calls reverses both buttons.
						  getWidget().getFormatter().rightIndent();
					  }
				  });
			  }
			  
			  if (addOutdent && getWidget().getPanel().getWidgetIndex(getWidget().getOutdent()) < 0) {
				  PushButton outdent = getWidget().getOutdent();
				  getWidget().getPanel().add(outdent);
				  
				  outdent.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  getWidget().getFormatter().leftIndent();
					  }
				  });
			  }
			  
			  if (addBold && getWidget().getPanel().getWidgetIndex(getWidget().getBold()) < 0) {
				  ToggleButton bold = getWidget().getBold();
				  getWidget().getPanel().add(bold);
				  
				  bold.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  // Bold, create link and horizontal rule act on currentRTA's
						  // getRTAFormatter() instead of getWidget().getFormatter(); currentRTA is
						  // read at click time, so the target follows whatever the field holds
						  // then.
						  getWidget().currentRTA.getRTAFormatter().toggleBold();
					  }
				  });
			  }
			  
			  if (addCreateLink && getWidget().getPanel().getWidgetIndex(getWidget().getCreateLink()) < 0) {
				  PushButton createLink = getWidget().getCreateLink();
				  getWidget().getPanel().add(createLink);
				 
				  createLink.addClickHandler(new ClickHandler() {
					  
					  public void onClick(ClickEvent clickEvent) {
						  // Window.prompt returns null when the user cancels, and the check then
						  // skips the link; an emptied field returns an empty string, which passes
						  // the check and reaches createLink unchanged.
						  String url = Window.prompt("Enter a link URL:", "http://");
						  if (url != null) {
							  getWidget().currentRTA.getRTAFormatter().createLink(url);
						  }
					  }
				  });
			  }
			  if (addHr && getWidget().getPanel().getWidgetIndex(getWidget().getHr()) < 0) {
				PushButton hr = getWidget().getHr();
				getWidget().getPanel().add(hr);
				
				hr.addClickHandler(new ClickHandler() {
					
					public void onClick(ClickEvent event) {
						getWidget().currentRTA.getRTAFormatter().insertHorizontalRule();
					}
				});
			  }
			  // Unlike the controls, this setting is passed on every state change, so the widget
			  // always receives the current value, true or false.
			  boolean singleLine = getState().singleLinePanel;
			  
			  getWidget().setSingleLinePanel(singleLine);
	}
}
