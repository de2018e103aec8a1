/*
 * Shows a modal invitation dialog naming a place, a sender and a message, and reports whether the
 * user accepted it. Callers set the three strings through the setters before calling open, because
 * createContents copies them into the widgets once, when it builds them. open builds the shell,
 * centres it on the primary monitor, then blocks in an event loop until the shell is disposed. The
 * Accept handler sets result to true before disposing the shell. Decline and the window's close
 * box only dispose it, so open then returns false.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ITDlgJoin extends Dialog {

    /**
     * Empty defaults let createContents fill its labels even when a setter was never called; SWT
     * rejects null text, so passing null to a setter makes createContents throw.
     */
    private String m_Sender = new String("");
    private String m_PlaceName = new String("");
    private String m_InviteMessage = new String("");
    private Button declineButton;
    private Button acceptButton;
    private Text text;
    
    /**
     * Starts false and only the Accept handler sets it true; a reused instance keeps true from an
     * earlier accept.
     */
    protected boolean result;
    protected Shell shell;

    
    /**
     * Create the dialog
     * @param parent
     * @param style
     */
    public ITDlgJoin(Shell parent, int style) {
        super(parent, style);
    }

    /**
     * Create the dialog
     * @param parent
     */
    public ITDlgJoin(Shell parent) {
        this(parent, SWT.NONE);
    }

    /**
     * Open the dialog
     * @return the result
     */
    public boolean open() {
        final Display display = getParent().getDisplay();
        // The shell must exist and have its size before the centring step below can read its
        // bounds.
        createContents();

        try {
            Rectangle rect = shell.getBounds();
                        
            Monitor primary = display.getPrimaryMonitor();
            Rectangle bounds = primary.getBounds();
            
            
            // Centres the shell on the primary monitor: a 1920x1080 monitor at 0,0 and the 500x230
            // shell give x = 710 and y = 425.
            int x  = bounds.x + ((bounds.width - rect.width)/2);
            int y  = bounds.y + ((bounds.height - rect.height)/2);
            
            shell.setLocation(x, y);
        } catch (Exception e)
        {
            // A failure while centring is only printed, and the dialog still opens at the shell's
            // default position.
            e.printStackTrace();
        }
        shell.open();
        shell.layout();
        // Blocks the caller until a button handler or the close box disposes the shell; result is
        // read only after that.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }
    
    public void setInviteMessage(String inviteMessage)
    {
    	
    	m_InviteMessage = inviteMessage;

    }

    public void setSender(String sender)
    {
    	
    	m_Sender = sender;
    }
    
    public void setPlaceName(String placeName)
    {
    	
    	m_PlaceName = placeName;
    	
    }
    
    /**
     * Create contents of the dialog
     */
    protected void createContents() {
        // APPLICATION_MODAL blocks input to the application's other windows while this dialog is
        // open.
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
        shell.setLayout(new FormLayout());
        
        shell.setSize(500, 230);
        shell.setText("Join Instant TeamSession");
        
        
        CLabel label = new CLabel(shell, SWT.SHADOW_OUT);
        label.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
        label.setBackground(Display
                .getCurrent().getSystemColor(SWT.COLOR_WHITE));
        
        // The banner spans the full width, from the top edge down to 40 pixels.
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, -1);
        formData.bottom = new FormAttachment(0, 40);
        formData.right = new FormAttachment(100, 0);
        formData.top = new FormAttachment(0, 0);
        label.setLayoutData(formData);
        label.setText("Invitation to join an Instant TeamSession");
        
        Label placeLabel = new Label(shell, SWT.NONE);      
        FormData placeLabelData = new FormData();
        // The place row sits 6 pixels below the banner; its caption is a fixed 60 pixels wide, and
        // the value fills the rest up to 6 pixels from the right.
        placeLabelData.top = new FormAttachment(label, 6);
        placeLabelData.left = new FormAttachment(0, 9);
        placeLabelData.height = 18;
        placeLabelData.width = 60;
        placeLabel.setLayoutData(placeLabelData);
        placeLabel.setText("For Place");
        
        Label lblPlaceName = new Label(shell, SWT.NONE);      
        FormData placeNameData = new FormData();
        placeNameData.left = new FormAttachment(placeLabel, 5);
        placeNameData.top = new FormAttachment(label, 6);
        placeNameData.right = new FormAttachment(100, -6);
        placeNameData.height = 18;
        lblPlaceName.setLayoutData(placeNameData);
        lblPlaceName.setText(m_PlaceName);
        
        Label fromLabel = new Label(shell, SWT.NONE);
        FormData fromLabelData = new FormData();
        fromLabelData.top = new FormAttachment(placeLabel, 6);
        fromLabelData.left = new FormAttachment(0, 9);
        fromLabelData.height = 18;
        fromLabelData.width = 60;
        fromLabel.setLayoutData(fromLabelData);
        fromLabel.setText("From");
        
        Label lblFrom = new Label(shell, SWT.NONE);
        FormData fromNameData = new FormData();
        fromNameData.right = new FormAttachment(100, -6);
        // The sender value hangs below the place value while its caption hangs below the place
        // caption, so both columns drop by the same 18 + 6 pixels.
        fromNameData.top = new FormAttachment(lblPlaceName, 6);
        fromNameData.left = new FormAttachment(fromLabel, 5);
        fromNameData.height = 18;
        lblFrom.setLayoutData(fromNameData);	
        lblFrom.setText(m_Sender);
        
       
        Label inviteMessageLabel = new Label(shell, SWT.NONE);
        FormData inviteLabelData = new FormData();
        inviteLabelData.right = new FormAttachment(0, 145);
        inviteLabelData.left = new FormAttachment(0, 10);
        inviteMessageLabel.setLayoutData(inviteLabelData);
        inviteMessageLabel.setText("Invite message");
        
        text = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        // These attachments can be set only once the text widget exists. Both anchor to the top of
        // the text, so the caption spans from 25 to 6 pixels above it, which makes it 19 pixels
        // tall.
        inviteLabelData.top = new FormAttachment(text, -25, SWT.TOP);
        inviteLabelData.bottom = new FormAttachment(text, -6);
        
        FormData textData = new FormData();
        textData.left = new FormAttachment(0, 10);
        textData.right = new FormAttachment(100, -10);
        // The message box starts 112 pixels from the top; its bottom is tied to the Accept button
        // below, so it grows with the shell.
        textData.top = new FormAttachment(0, 112);    
        
        text.setLayoutData(textData);
        text.setText(m_InviteMessage);
        
        acceptButton = new Button(shell, SWT.NONE);
        // Set here because the attachment needs the Accept button to exist already.
        textData.bottom = new FormAttachment(acceptButton, -6);
        acceptButton.addSelectionListener(new AcceptButtonSelectionListener());
        
        FormData acceptData = new FormData();
        acceptData.bottom = new FormAttachment(100, -8);
        acceptData.height = 28;
        acceptData.width = 60;
        acceptButton.setLayoutData(acceptData);
        acceptButton.setText("&Accept");
        
        declineButton = new Button(shell, SWT.NONE);
        // 74 pixels from the right leaves room for Decline: 8 margin + 60 width + 6 gap.
        acceptData.right = new FormAttachment(100, -74);
        declineButton.addSelectionListener(new DeclineButtonSelectionListener());
        
        FormData declineData = new FormData();
        declineData.right = new FormAttachment(100, -8);
        declineData.bottom = new FormAttachment(100, -8);
        declineData.height = 28;
        declineData.width = 60;        
        declineButton.setLayoutData(declineData);
        declineButton.setText("&Decline");
        
       
    }
    private class AcceptButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(final SelectionEvent e) {
            do_acceptButton_widgetSelected(e);
        }
    }
    private class DeclineButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(final SelectionEvent e) {
            do_declineButton_widgetSelected(e);
        }
    }
    protected void do_acceptButton_widgetSelected(SelectionEvent e) {
    	try
    	{	
    		// Set before dispose, because disposing ends the loop in open, which then returns
    		// result.
    		result = true;   
    		shell.dispose();
    	}
    	catch (Exception e2)
    	{
    		
    	}    	
    }
    /**
     * Only disposes the shell, so open returns the false that result already holds.
     */
    protected void do_declineButton_widgetSelected(SelectionEvent e) {
   	
    	try
    	{
    		shell.dispose();
    	}
    	catch (Exception e2)
    	{
    		
    	}    	
    }
}
