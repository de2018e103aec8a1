package com.ibm.collaboration.realtime.instant.team;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that enables the user to specify properties of a local place: its place name, its place ID and whether
 * the user acts as its moderator.<br>
 * This Dialog may be used in edit mode or in normal mode. The former e.g. requires a disabled Place-ID-Textbox etc.
 */
public class ITDlgAddEditLocalPlace extends Dialog {

    /**
     * The value of the name that will be displayed for this place.
     */
    private String m_StrPlaceName = "";

    /**
     * The ID to identify this place internally.
     */
    private String m_StrPlaceID = "";

    /**
     * Does this place's moderator correspond to myself?
     */
    private boolean m_bMySelfAsModerator = false;

    /**
     * Is this dialog in edit mode? A dialog in edit mode displays a disabled Place-ID-Textbox.
     */
    private boolean m_bIsInEditMode = false;

    protected Object result;

    protected Shell shell;

    private Label lblPlacename;

    private Text txtPlacename;

    private Label lblPlaceID;

    private Text txtPlaceID;

    private Button chkActAsModerator;

    private Button btnCancel;

    private Button btnOK;

    /**
     * The Dialog is in edit mode, i.e. the Place-ID-Textbox is disabled.
     */
    public void enableEditMode() {
        m_bIsInEditMode = true;
    }

    /**
     * Set the default values that are to be displayed in the dialog.
     * @param StrPlaceName The default Place-Name to display.
     * @param StrPlaceID The default Place-ID that may be displayed.
     * @param bMySelfAsModerator Specify, if this place's moderator is to correspond to myself.
     */
    public void setValues(String StrPlaceName, String StrPlaceID, boolean bMySelfAsModerator) {
        // Values must not be null, because createContents hands them to Text.setText, which
        // rejects null.
        this.m_StrPlaceName = StrPlaceName;
        this.m_StrPlaceID = StrPlaceID;
        this.m_bMySelfAsModerator = bMySelfAsModerator;
    }

    public ITDlgAddEditLocalPlace(Shell parent) {
        this(parent, SWT.NONE);
    }

    public ITDlgAddEditLocalPlace(Shell parent, int style) {
        super(parent, style);
    }

    /**
     * Blocks until OK or Cancel disposes the shell; afterwards read the entered values through the
     * getters. setValues and enableEditMode must be called before this, since createContents reads
     * their fields only once.
     */
    public Object open() {
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    protected void createContents() {
        // Style constant is kept as given. The fixed size set next must come before the centering
        // step, which reads the shell's bounds.
        shell = new Shell(getParent(), 67680);
        shell.setLayout(new FormLayout());
        shell.setSize(370, 203);
        shell.setText("Specify Place properties");

        // Center the dialog window in the middle of the primary monitor
        try {
            org.eclipse.swt.graphics.Rectangle rect = shell.getBounds();

            Monitor primary = Display.getDefault().getPrimaryMonitor();
            org.eclipse.swt.graphics.Rectangle bounds = primary.getBounds();

            // Centers on the primary monitor, not on the parent. E.g. a 1920x1080 monitor at 0,0
            // gives x = (1920 - 370) / 2 = 775 and y = (1080 - 203) / 2 = 438. If this fails, the
            // shell keeps its default location.
            int x = bounds.x + (bounds.width - rect.width) / 2;
            int y = bounds.y + (bounds.height - rect.height) / 2;

            shell.setLocation(x, y);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        lblPlacename = new Label(shell, SWT.NONE);
        FormData fd_lblPlacename = new FormData();
        fd_lblPlacename.right = new FormAttachment(0, 125);
        fd_lblPlacename.bottom = new FormAttachment(0, 20);
        fd_lblPlacename.top = new FormAttachment(0, 5);
        fd_lblPlacename.left = new FormAttachment(0, 5);
        lblPlacename.setLayoutData(fd_lblPlacename);
        lblPlacename.setText("Specify Place name");

        txtPlacename = new Text(shell, SWT.BORDER);
        FormData fd_txtPlacename = new FormData();
        fd_txtPlacename.left = new FormAttachment(0, 5);
        fd_txtPlacename.right = new FormAttachment(100, -5);
        fd_txtPlacename.top = new FormAttachment(lblPlacename, 6);
        fd_txtPlacename.bottom = new FormAttachment(0, 46);
        txtPlacename.setLayoutData(fd_txtPlacename);
        txtPlacename.setText(this.m_StrPlaceName);

        lblPlaceID = new Label(shell, SWT.NONE);
        FormData fd_lblPlaceID = new FormData();
        fd_lblPlaceID.top = new FormAttachment(txtPlacename, 6);
        fd_lblPlaceID.left = new FormAttachment(lblPlacename, 0, SWT.LEFT);
        fd_lblPlaceID.right = new FormAttachment(0, 100);
        lblPlaceID.setLayoutData(fd_lblPlaceID);
        lblPlaceID.setText("Specify Place ID");

        txtPlaceID = new Text(shell, SWT.BORDER);
        // This attachment is set only here because it refers to txtPlaceID, which must exist
        // before it can be attached to.
        fd_lblPlaceID.bottom = new FormAttachment(txtPlaceID, -6);
        FormData fd_txtPlaceID = new FormData();
        fd_txtPlaceID.top = new FormAttachment(0, 73);
        fd_txtPlaceID.left = new FormAttachment(lblPlacename, 0, SWT.LEFT);
        fd_txtPlaceID.right = new FormAttachment(100, -5);
        txtPlaceID.setLayoutData(fd_txtPlaceID);
        txtPlaceID.setText(this.m_StrPlaceID);
        // The disabled field still shows the preset ID, and OK reads it back unchanged.
        if (this.m_bIsInEditMode) {
            txtPlaceID.setEnabled(false);
        }

        chkActAsModerator = new Button(shell, SWT.CHECK);
        // Same reason as above: the ID field's bottom can only be attached once the checkbox
        // exists.
        fd_txtPlaceID.bottom = new FormAttachment(chkActAsModerator, -6);

        FormData fd_chkActAsModerator = new FormData();
        fd_chkActAsModerator.top = new FormAttachment(0, 99);
        fd_chkActAsModerator.left = new FormAttachment(lblPlacename, 0, SWT.LEFT);
        fd_chkActAsModerator.right = new FormAttachment(0, 204);
        chkActAsModerator.setLayoutData(fd_chkActAsModerator);
        chkActAsModerator.setText("Act as moderator");
        chkActAsModerator.setSelection(this.m_bMySelfAsModerator);

        btnCancel = new Button(shell, SWT.NONE);
        btnCancel.addSelectionListener(new BtnCancelSelectionListener());
        FormData fd_btnCancel = new FormData();
        fd_btnCancel.height = 28;
        fd_btnCancel.width = 80;
        fd_btnCancel.bottom = new FormAttachment(100, -10);
        fd_btnCancel.right = new FormAttachment(100, -10);
        btnCancel.setLayoutData(fd_btnCancel);
        btnCancel.setText("Cancel");

        btnOK = new Button(shell, SWT.NONE);
        btnOK.addSelectionListener(new BtnOKSelectionListener());
        FormData fd_btnOK = new FormData();
        fd_btnOK.bottom = new FormAttachment(100, -10);
        // Cancel is 80 wide at 10 from the right edge, spanning 90..10. OK at 100 spans 180..100,
        // leaving a 10 pixel gap between the buttons.
        fd_btnOK.right = new FormAttachment(100, -100);
        fd_btnOK.height = 28;
        fd_btnOK.width = 80;
        btnOK.setLayoutData(fd_btnOK);
        btnOK.setText("OK");

        // Tab order: start with place name textbox, buttons last
        shell.setTabList(new Control[] { txtPlacename,
                                         txtPlaceID,
                                         chkActAsModerator,
                                         btnOK,
                                         btnCancel });
    }

    protected void btnCancelWidgetSelected(SelectionEvent e) {
        try {
            // After Cancel the getters return empty strings and false, the same result as OK with
            // both fields empty and the box unchecked.
            this.m_StrPlaceName = "";
            this.m_StrPlaceID = "";
            this.m_bMySelfAsModerator = false;

            shell.dispose();
        } catch (Exception ex) {
        }
    }

    protected void btnOKWidgetSelected(SelectionEvent e) {
        try {
            // The widgets are read before the shell is disposed, since disposing it also disposes
            // them.
            this.m_StrPlaceName = txtPlacename.getText();

            this.m_StrPlaceID = txtPlaceID.getText();

            this.m_bMySelfAsModerator = chkActAsModerator.getSelection();

            shell.dispose();
        } catch (Exception ex) {
        }
    }

    private class BtnCancelSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            btnCancelWidgetSelected(e);
        }
    }

    private class BtnOKSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            btnOKWidgetSelected(e);
        }
    }

    public String getPlaceName() {
        return this.m_StrPlaceName;
    }

    public String getPlaceID() {
        return this.m_StrPlaceID;
    }

    public boolean getMySelfAsModerator() {
        return this.m_bMySelfAsModerator;
    }
}
