/*
 * Modal dialog that lets the user attach a phrase to each function key F1 to F12 for one
 * community. open builds the widgets, and createContents ends by calling loadHotkeys, which
 * fetches the community's map from the application object and shows the F1 phrase. Picking a key
 * in the combo shows that key's phrase. Leaving the text field writes the edited phrase into the
 * in-memory map, and OK sends the whole map back with setHotKeys. setCommunity must be called
 * before open, because both the load and the save use m_StrCommunity.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.swtdesigner.ResourceManager;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ITHotkeys extends Dialog 
{

	private Button okButton;
	private Text text;
	private Combo cmbKeys;

	private Button cancelButton;
	protected Object result;
	protected Shell shell;
	/**
	 * Maps a key label such as "F3" to its phrase. The combo handler reads it, text focus loss
	 * writes it, and OK saves it whole.
	 */
	private Hashtable 	m_hstHotkeys	= new Hashtable();
	
	/**
	 * Community passed to both getHotKeys and setHotKeys; it stays an empty string until
	 * setCommunity is called.
	 */
	private String m_StrCommunity	= new String();

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public ITHotkeys(Shell parent, int style) 
	{
		super(parent, style);
	
	}

	/**
	 * Create the dialog.
	 * @param parent
	 */
	public ITHotkeys(Shell parent) 
	{
		this(parent, SWT.NONE);
	}
	
	/**
	 * Centres the shell on the primary monitor and shows it, then returns result as it stands
	 * without waiting for the dialog to close.
	 */
	public Object open() 
	{
		Display display = getParent().getDisplay();
		createContents();
		
		// A failure while placing the shell is only printed, and the dialog still opens at its
		// default position.
		try
		{
			Rectangle rect = shell.getBounds();
		    Monitor primary = display.getPrimaryMonitor();
		    Rectangle bounds = primary.getBounds ();
		    // Example: a 1920x1080 primary monitor at 0,0 and the 524x265 shell give x =
		    // (1920-524)/2 = 698 and y = (1080-265)/2 = 407. Adding bounds.x and bounds.y keeps
		    // this right when the primary monitor is not at the origin.
		    int x = bounds.x + (bounds.width - rect.width) / 2;
		    int y = bounds.y + (bounds.height - rect.height) / 2;
		    shell.setLocation (x, y);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		shell.open();
		shell.layout();
		return result;
	}
	
	public void setCommunity(String _StrCommunity)
	{
		m_StrCommunity	= _StrCommunity;
	}
	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() 
	{
		
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// up.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
		
		shell.setLayout(new FormLayout());
		shell.setSize(524, 265);
		shell.setText("Manage Hotkeys");
		
		final CLabel lbllogog = new CLabel(shell, SWT.NONE);
		lbllogog.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		lbllogog.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		final FormData formData = new FormData();
		// Logo and description share the top 35-pixel band, and the -1 offsets pull them one pixel
		// past the top and left edges.
		formData.top = new FormAttachment(0, -1);
		formData.bottom = new FormAttachment(0, 35);
		formData.left = new FormAttachment(0, -1);
		formData.right = new FormAttachment(0, 35);
		lbllogog.setLayoutData(formData);
		
		
		final CLabel lblDesc = new CLabel(shell, SWT.NONE);
		lblDesc.setText("You may associate a specific phrase with a function key." + 
					    "\nWhen the function key is pressed, the text will be automatically appended to the 'send text' area.");
		lblDesc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		final FormData formData_1 = new FormData();
		formData_1.right = new FormAttachment(100, 0);
		formData_1.bottom = new FormAttachment(0, 35);
		formData_1.top = new FormAttachment(0, -1);
		formData_1.left = new FormAttachment(0, 35);
		lblDesc.setLayoutData(formData_1);
		
		final Label label = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		final FormData formData_2 = new FormData();
		formData_2.left = new FormAttachment(lbllogog, 0, SWT.LEFT);
		formData_2.right = new FormAttachment(lblDesc, 0, SWT.RIGHT);
		formData_2.top = new FormAttachment(lbllogog, 0, SWT.BOTTOM);
		label.setLayoutData(formData_2);
		label.setText("Label");
		
		final Label hotKeyLabel = new Label(shell, SWT.NONE);
		final FormData formData_3 = new FormData();
		formData_3.top = new FormAttachment(0, 44);
		formData_3.left = new FormAttachment(0, 5);
		hotKeyLabel.setLayoutData(formData_3);
		hotKeyLabel.setText("Select hot key");
		
		// READ_ONLY limits the choice to the listed keys, so map lookups never see a typed key
		// name.
		cmbKeys = new Combo(shell, SWT.READ_ONLY);
		// formData_3 is finished only here because its bottom and right attach to cmbKeys, which
		// must exist first. The label ends 5 pixels left of the combo, with its bottom aligned to
		// the combo's.
		formData_3.bottom = new FormAttachment(cmbKeys, 0, SWT.BOTTOM);
		formData_3.right = new FormAttachment(cmbKeys, -5, SWT.LEFT);
		// These items are exactly the strings used as map keys, so cmbKeys.getText().trim() can be
		// looked up directly.
		cmbKeys.setItems(new String[] {"F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12"});
		cmbKeys.addSelectionListener(new CmbKeysSelectionListener());
		// A programmatic select does not fire the selection listener, so the initial F1 phrase
		// comes from loadHotkeys, not from the combo handler.
		cmbKeys.select(0);
		
		final FormData formData_4 = new FormData();
		formData_4.top = new FormAttachment(0, 40);
		formData_4.bottom = new FormAttachment(0, 60);
		formData_4.left = new FormAttachment(0, 100);
		formData_4.right = new FormAttachment(0, 170);
		cmbKeys.setLayoutData(formData_4);
		
		final Label specifyHotKeyLabel = new Label(shell, SWT.NONE);
		final FormData formData_5 = new FormData();
		formData_5.right = new FormAttachment(hotKeyLabel, 241);
		formData_5.top = new FormAttachment(cmbKeys, 5, SWT.BOTTOM);
		formData_5.left = new FormAttachment(hotKeyLabel, 0, SWT.LEFT);
		specifyHotKeyLabel.setLayoutData(formData_5);
		specifyHotKeyLabel.setText("Specify hot key phrase");
		
		// Multi-line wrapping field whose contents always belong to the key currently shown in
		// cmbKeys.
		text = new Text(shell, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		text.addFocusListener(new TextFocusListener());
		
		final FormData formData_6 = new FormData();
		formData_6.top = new FormAttachment(specifyHotKeyLabel, 5);
		formData_6.right = new FormAttachment(100, -8);
		formData_6.left = new FormAttachment(0, 5);
		text.setLayoutData(formData_6);
		
		
		okButton = new Button(shell, SWT.NONE);
		// The text fills down to 49 pixels above the bottom, leaving room for the 28-pixel buttons
		// placed 10 pixels from the bottom.
		formData_6.bottom = new FormAttachment(100, -49);
		
		okButton.addSelectionListener(new OkButtonSelectionListener());
		final FormData formData_7 = new FormData();
		okButton.setLayoutData(formData_7);
		okButton.setText("&OK");
		
		cancelButton = new Button(shell, SWT.NONE);
		// OK sits 6 pixels left of Cancel and shares its top; Cancel itself is pinned 10 pixels
		// from the right and bottom edges.
		formData_7.top = new FormAttachment(cancelButton, 0, SWT.TOP);
		formData_7.right = new FormAttachment(cancelButton, -6);
		formData_7.height = 28;
		formData_7.width = 80;
		
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		final FormData formData_8 = new FormData();
		formData_8.bottom = new FormAttachment(100, -10);
		formData_8.right = new FormAttachment(100, -10);
		formData_8.height = 28;
		formData_8.width = 80;
		cancelButton.setLayoutData(formData_8);
		cancelButton.setText("&Cancel");
		
		// Called last, because it writes into text and may disable okButton, and both are created
		// above.
		loadHotkeys();
	}
	
	/**
	 * If F1 has no phrase, setText(null) throws and the field is cleared. If fetching the map
	 * fails, the previous map is kept and OK is disabled so it cannot overwrite the stored map.
	 */
	public void loadHotkeys()
	{
		try
		{
			// A null return is not caught here. The F1 lookup then throws inside the inner try and
			// the field is cleared, and a later focus loss replaces the null map.
			m_hstHotkeys	= Activator.getDefault().getITManageApplication().getHotKeys(m_StrCommunity);
			
			try
			{
				String tmpValue	= (String)m_hstHotkeys.get("F1");
				text.setText(tmpValue);
			}
			catch(Exception e)
			{
				text.setText("");
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			if(okButton != null)
				okButton.setEnabled(false);
		}
	}
	
	/**
	 * Each listener class only forwards its event to the matching do_ method, where the behaviour
	 * lives.
	 */
	private class OkButtonSelectionListener extends SelectionAdapter 
	{
		public void widgetSelected(SelectionEvent e) 
		{
			do_okButton_widgetSelected(e);
		}
	}
	
	private class CancelButtonSelectionListener extends SelectionAdapter 
	{
		public void widgetSelected(SelectionEvent e) 
		{
			do_cancelButton_widgetSelected(e);
		}
	}
	
	private class CmbKeysSelectionListener extends SelectionAdapter 
	{
		public void widgetSelected(SelectionEvent e) 
		{
			do_cmbKeys_widgetSelected(e);
		}
	}
	
	private class TextFocusListener extends FocusAdapter 
	{
		public void focusLost(FocusEvent e) 
		{
			do_text_focusLost(e);
		}
	}
	
	/**
	 * Saves the whole map. The shell closes only if saving succeeds; otherwise an error message
	 * is shown and the dialog stays open.
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) 
	{
		try
		{
			Activator.getDefault().getITManageApplication().setHotKeys(m_hstHotkeys, m_StrCommunity);
			// Disposing only after setHotKeys returns keeps the edited map in memory for another
			// attempt when the save fails.
			shell.dispose();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			MessageBox msg = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
			msg.setText("Manage Hotkeys");
			// If the exception has no message, concatenation shows the text "null".
			msg.setMessage("The hotkeys could not be saved: " + ex.getMessage());
			msg.open();
		}
	}
	
	protected void do_cancelButton_widgetSelected(SelectionEvent e) 
	{
		try
		{
			// Cancel only disposes the shell, so phrases already written into m_hstHotkeys by
			// focus loss are dropped unsaved.
			shell.dispose();
		}
		catch(Exception ex)
		{
		}
	}
	
	
	/**
	 * Shows the phrase for the newly selected key. A key with no entry yields null, setText(null)
	 * throws, and the catch clears the field; a null map ends the same way.
	 */
	protected void do_cmbKeys_widgetSelected(SelectionEvent e) 
	{
		try
		{
			String tmpValue	= new String();
			tmpValue	= (String)m_hstHotkeys.get(cmbKeys.getText().trim());
			text.setText(tmpValue);
		}
		catch(Exception ex)
		{
			text.setText("");
		}
	}

	/**
	 * Stores the trimmed text under whichever key the combo shows when focus leaves. An empty
	 * field stores "" rather than removing the key. Phrases reach the map only through this
	 * method, so an edit counts only once focus has left the text.
	 */
	protected void do_text_focusLost(FocusEvent e) 
	{
		try
		{
			if(m_hstHotkeys == null)
				m_hstHotkeys	= new Hashtable();
			
			// Both branches leave the selected key mapped to the new trimmed text.
			if(m_hstHotkeys.containsKey(cmbKeys.getText().trim()))
			{
				m_hstHotkeys.remove(cmbKeys.getText().trim());
				m_hstHotkeys.put(cmbKeys.getText().trim(), text.getText().trim());
			}
			else
			{
				m_hstHotkeys.put(cmbKeys.getText().trim(), text.getText().trim());
			}
			
		}
		catch(Exception ex)
		{
		}
	}
}
