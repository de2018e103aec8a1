/*
 * Asks for a password in a modal dialog that works in one of two modes, chosen by forPlace. In
 * place mode, the default, setPlaceValues supplies an encoded expected password and a place name.
 * OK then compares the trimmed input with the decoded value: on a match it sets result to "1" and
 * closes the dialog, otherwise it clears the field and shows a red message. With forPlace false,
 * OK stores the typed text in ITCSettings under getCommunityID and closes without setting result.
 * open returns result, which stays null unless a place password matched. Exceptions are logged
 * through Activator rather than thrown.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.instant.team.settings.ITCSettings;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ITDlgPlacePassword extends Dialog {

	private Label lblStatus;
	private Button okButton;
	private Button cancelButton;
	private Text txtPassword;
	/**
	 * Stays null unless a place password matches; the caller receives it from open.
	 */
	protected Object result;
	protected Shell shell;

	/**
	 * Create the dialog
	 * @param parent
	 * @param style
	 */
	public ITDlgPlacePassword(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Create the dialog
	 * @param parent
	 */
	public ITDlgPlacePassword(Shell parent) {
		this(parent, SWT.NONE);
	}

	/**
	 * Open the dialog
	 * @return the result
	 */
	public Object open() {
		
		// Anything thrown while building or running the dialog is logged, and open returns the
		// current result.
		try {
			final Display display = getParent().getDisplay();
			createContents();

            try {
                Rectangle rect = shell.getBounds();
                            
                Monitor primary = display.getPrimaryMonitor();
                Rectangle bounds = primary.getBounds();        
                
                int x  = bounds.x + ((bounds.width - rect.width)/2);
                int y  = bounds.y + ((bounds.height - rect.height)/2);
                
                shell.setLocation(x, y);
            } catch (Exception ex)
            {
               Activator.getDefault().log(Level.SEVERE, "open()" + ex.getMessage() + " :: " + ex.toString());
            }			
			
			shell.open();
			shell.layout();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "open()" + ex.getMessage() + " :: " + ex.toString());
		}
		return result;
	}

	/**
	 * forPlace defaults to true, which selects the matching path in the OK handler.
	 */
	boolean forPlace = true;
	String communityID = null;
	private String m_StrPassword = new String("");
	private String m_StrPlaceName = new String("");
	
	
	
	/**
	 * Create contents of the dialog
	 */
	protected void createContents() {
		try
		{
			 Activator.getDefault().log(Level.INFO, "createContents() for password dialog");	
		        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		        shell.setSize(400, 150);
		        // The title reads the place name, so setPlaceValues or setStrPlaceName has to run
		        // before open.
		        shell.setText("Instant TeamSessions: " + m_StrPlaceName);        
		        
		       Label pleaseEnterPasswordLabel = new Label(shell, SWT.NONE);        
		       pleaseEnterPasswordLabel.setText("Please enter password:");           
		       pleaseEnterPasswordLabel.setBounds(5, 10, 198, 20);
		       
		       
		        txtPassword = new Text(shell, SWT.BORDER | SWT.PASSWORD);
		        // Typing clears the status message, and gaining focus selects the existing text.
		        txtPassword.addModifyListener(new TxtPasswordModifyListener());
		        txtPassword.addFocusListener(new TxtPasswordFocusListener());
		        txtPassword.setBounds(5, 34, 379, 28);
		        
		        okButton = new Button(shell, SWT.NONE);
		        okButton.addSelectionListener(new OkButtonSelectionListener());
		        // Pressing Enter in the field triggers OK.
		        shell.setDefaultButton(okButton);        
		        okButton.setText("&OK");
		        okButton.setBounds(198, 70, 90, 28);
		        
		        cancelButton = new Button(shell, SWT.NONE);
		        cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		        cancelButton.setText("&Cancel");
		        cancelButton.setBounds(294, 70, 90, 28);
		        
		        lblStatus = new Label(shell, SWT.NONE);
		        lblStatus.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		        // The status label shares the button row, to the left of OK.
		        lblStatus.setBounds(5, 72, 180, 22);
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "createContents()" + ex.getMessage() + " :: " + ex.toString());
		}
        
		
	}
	
	public void setPlaceValues(String _Password, String _PlaceName)
	{
		// If decoding throws, the exception is logged and neither field changes, because the place
		// name is assigned only after the decode succeeds.
		try
		{	
			
			
// password is encrypted, so needs to be decrypted before trying to match it
			m_StrPassword = decryptPassword(_Password);
			m_StrPlaceName = _PlaceName;
			
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "setPlaceValues()" + ex.getMessage() + " :: " + ex.toString());
		}
	}
	
	public String decryptPassword(String EncryptedPassword)
	{
		String strPassword = "";
		
		// Reads the input as two-digit decimal pairs, and each pair plus 23 becomes one character,
		// e.g. "42" gives 65, which is 'A'. An odd length makes substring throw, and a non-digit
		// makes parseInt throw; both exceptions reach the caller.
		for (int i = 0; i < EncryptedPassword.length(); i+=2)
		{
	
			strPassword += (char) (Integer.parseInt(EncryptedPassword.substring(i, i+2)) + 23);
			
		}
		
		// The second stage expands the %-escapes produced by the first stage.
		strPassword = Decoder(strPassword);
		
		return strPassword;
	}
	
	 public String Decoder(String strHex)
	 {
	  	String result = new String();
	  	char[] ch = strHex.toCharArray();
	  	for (int i =0; i< ch.length; i++) {
	   		if (ch[i] == '%') {
	    			// A '%' and the two digits after it become 16 * first + second, e.g. "%41"
	    			// gives 4 * 16 + 1 = 65, which is 'A'. Then i skips both digits. A '%' in
	    			// either of the last two positions throws ArrayIndexOutOfBoundsException.
	    			result += (char)((ch[i+1] - '0') * 16 + (ch[i+2] - '0'));
	    			i+=2;
	   		} else result += ch[i];
	  	}
	  	return result;
	 }
	        
	

	private class CancelButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}
	private class TxtPasswordFocusListener extends FocusAdapter {
		public void focusGained(final FocusEvent e) {
			do_txtPassword_focusGained(e);
		}
	}
	private class OkButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}
	private class TxtPasswordModifyListener implements ModifyListener {
		public void modifyText(final ModifyEvent e) {
			do_txtPassword_modifyText(e);
		}
	}
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		
		try
		{	
			Activator.getDefault().log(Level.INFO, "do_cancelButton_widgetSelected () button cancel pressed");
			shell.dispose();
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "do_cancelButton_widgetSelected()" + ex.getMessage() + " :: " + ex.toString());
		}
	}
	protected void do_txtPassword_focusGained(FocusEvent e) {
		
		try
		{	
			// Selecting everything on focus lets a new attempt overwrite the old text.
			txtPassword.selectAll();	
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "do_txtPassword_focusGained()" + ex.getMessage() + " :: " + ex.toString());
		}
	}
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		try
		{	
			if (!forPlace)		
			{
				ITCSettings settings = Activator.getDefault().getITCSettings();	    	  
				// In this mode nothing is checked; the text is stored under the community ID, and
				// result stays null.
				settings.add_Password(getCommunityID(),  txtPassword.getText());
				shell.dispose();
			}
				
			else if (txtPassword.getText().trim().equals(m_StrPassword) ) {					
					result = "1";
					lblStatus.setText("Matched password!");
					shell.dispose();
					
				} else 
					
					{
					 
					// Clearing the field fires the modify listener, which blanks the status label,
					// so the error message is set after it to stay visible. Refocusing also
					// selects the field's contents.
					txtPassword.setText("");
					txtPassword.setFocus();
					lblStatus.setText("Incorrect password!");
					}
			
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "do_okButton_widgetSelected()" + ex.getMessage() + " :: " + ex.toString());
		}
	}
	protected void do_txtPassword_modifyText(ModifyEvent e) {
		
		try
		{	
			// Clears any earlier match or error message as soon as the text changes.
			lblStatus.setText("");			
		}
		catch (Exception ex)
		{	
		      Activator.getDefault().log(Level.SEVERE, "do_txtPassword_modifyText()" + ex.getMessage() + " :: " + ex.toString());
		}
	}

	/**
	 * @return the forPlace
	 */
	public boolean isForPlace() {
		return forPlace;
	}

	/**
	 * @param forPlace the forPlace to set
	 */
	public void setForPlace(boolean forPlace) {
		this.forPlace = forPlace;
	}

	/**
	 * @return the communityID
	 */
	public String getCommunityID() {
		return communityID;
	}

	/**
	 * @param communityID the communityID to set
	 */
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	/**
	 * @return the m_StrPlaceName
	 */
	public String getStrPlaceName() {
		return m_StrPlaceName;
	}

	/**
	 * @param strPlaceName the m_StrPlaceName to set
	 */
	public void setStrPlaceName(String strPlaceName) {
		this.m_StrPlaceName = strPlaceName;
	}
}
