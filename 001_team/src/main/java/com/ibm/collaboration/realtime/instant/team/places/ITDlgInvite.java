/*
 * Shows a modal dialog for inviting contacts into an ITOPlace: the caller sets the place and
 * community ID, then open() builds the widgets and runs the event loop until the shell is
 * disposed. Picks from the QuickFindWidget are appended to a List on the UI thread. Each list item
 * is a display name, and the contact ID is stored as list data under that same name. Send
 * serializes the place once and passes those bytes, the place name and the invite text to the
 * application's sendPlaceInvite for each listed contact, then closes; Cancel closes without
 * sending. The place must be set before open(), because createContents reads its name.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.people.internal.PersonImpl;
import com.ibm.collaboration.realtime.quickfind.QuickFindResult;
import com.ibm.collaboration.realtime.quickfind.ui.QuickFindWidget;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ITDlgInvite extends Dialog {

    private Label            inviteMessageLabel;
    private CLabel label;
    private Label            lblPlacename;
    private Label            placeLabel;
    private Group            chooseGroup;
    private Text             textInvite;
    private Button           cancelButton;
    private Button           sendButton;
    private Button           removeSelectedButton;
    private List             list;
    protected Object         result;
    protected Shell          shell;
    /**
     * Place being shared: its name fills lblPlacename and appears in each invitation, and its
     * serialized form is the invitation payload.
     */
    private ITOPlace         m_ITOPlace;
    /**
     * Passed unchanged to every sendPlaceInvite call; it stays at its initial value unless
     * setCommunityID is called before Send is pressed.
     */
    private String m_StrCommunityID = new String();

    public ITDlgInvite(Shell parent, int style) {
        super(parent, style);
    }

    public ITDlgInvite(Shell parent) {
        this(parent, SWT.NONE);
    }

    public Object open() {
        Display display = getParent().getDisplay();
        createContents();

        // Center the dialog on the primary monitor
        try {
            Rectangle rect = shell.getBounds();
            Monitor primary = display.getPrimaryMonitor();
    
            Rectangle bounds = primary.getBounds();
    
            // Integer centering on the primary monitor: with bounds at x 0 and width 1920 and the
            // 463-wide shell, x = (1920 - 463) / 2 = 728; with height 1080 and the 400-high shell,
            // y = 340.
            int x = bounds.x + (bounds.width - rect.width) / 2;
            int y = bounds.y + (bounds.height - rect.height) / 2;
    
            shell.setLocation(x, y);
        } catch (Exception e) {
            // If reading the bounds fails, only the stack trace is printed and the shell opens at
            // its default position.
            e.printStackTrace();
        }
        shell.open();
        shell.layout();
        // Blocks the caller until Send, Cancel or the close box disposes the shell; only then does
        // open() return.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    public void setITOPlace(ITOPlace OPlace) {
        this.m_ITOPlace = OPlace;
    }

    public void setCommunityID(String communityID) {
        this.m_StrCommunityID = communityID;
    }

    protected void createContents() {
        // APPLICATION_MODAL keeps the rest of the application from taking input while the dialog
        // is up, and the fixed 463x400 size set below is what open() centers.
        shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE | SWT.CLOSE);
        shell.setLayout(new FormLayout());
        shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
        shell.setSize(463, 400);
        shell.setText("Invite Others");

        placeLabel = new Label(shell, SWT.NONE);
        // Its top attachment is filled in later, once the banner label it sits under exists;
        // FormLayout reads this same FormData object at layout time, so the late assignment takes
        // effect.
        final FormData formData_2 = new FormData();
        formData_2.left = new FormAttachment(0, 5);
        formData_2.right = new FormAttachment(0, 40);
        placeLabel.setLayoutData(formData_2);
        placeLabel.setText("Place");

        lblPlacename = new Label(shell, SWT.NONE);
        final FormData formData_1 = new FormData();
        formData_1.bottom = new FormAttachment(0, 63);
        formData_1.right = new FormAttachment(0, 450);
        formData_1.left = new FormAttachment(0, 45);
        lblPlacename.setLayoutData(formData_1);

        chooseGroup = new Group(shell, SWT.NONE);
        chooseGroup.setText("Choose invitees");
        final FormData formData = new FormData();
        // The group's top is attached later to the bottom of textInvite, so the group fills the
        // space between the invite text and the Send/Cancel row.
        formData.bottom = new FormAttachment(100, -43);
        formData.right = new FormAttachment(100, -5);
        formData.left = new FormAttachment(0, 5);
        chooseGroup.setLayoutData(formData);
        chooseGroup.setLayout(new FormLayout());

        final Label nameLabel = new Label(chooseGroup, SWT.NONE);
        final FormData formData_4 = new FormData();
        formData_4.right = new FormAttachment(0, 50);
        formData_4.top = new FormAttachment(0, 7);
        formData_4.bottom = new FormAttachment(0, 20);
        formData_4.left = new FormAttachment(0, 5);
        nameLabel.setLayoutData(formData_4);
        nameLabel.setText("Name");

        QuickFindWidget tmpQuickFindWidget = new QuickFindWidget(chooseGroup, SWT.NONE) {

            @Override
            public boolean handleSelection(QuickFindResult result) {

                try {
                    // handleSelection may be called off the UI thread, so the List is changed in
                    // an asyncExec runnable; the added name appears only after the event loop runs
                    // it.
                    Display.getDefault().asyncExec(new Runnable() {

                        public void run() {
                            try {
                                // If the result's data is not a PersonImpl, the cast throws and
                                // the empty catch drops the pick, so nothing is added and no error
                                // is shown.
                                PersonImpl tmpPersonImpl = (PersonImpl) result.getData();
                                // Prevent duplication
                                if (list.getData(tmpPersonImpl.getPerson().getDisplayName()) == null) {
                                    list.add(tmpPersonImpl.getPerson().getDisplayName());
                                    // The display name is both the visible item and the key for
                                    // the contact ID, so two people who share a display name
                                    // cannot both be listed; only the first one picked is kept.
                                    list.setData(tmpPersonImpl.getPerson().getDisplayName(), tmpPersonImpl.getPerson()
                                            .getContactId());
                                }

                            }
                            catch (Exception e) {
                            }
                        }

                    });
                }
                catch (Exception e) {
                }

                // Returns true whether or not the person was added, because the add happens later
                // in the async runnable.
                return true;
            }
        }; // end tmpQuickFindWidget
        final FormData formData_10 = new FormData();
        formData_10.right = new FormAttachment(100, -4);
        formData_10.left = new FormAttachment(0, 4);
        formData_10.top = new FormAttachment(nameLabel, 5, SWT.BOTTOM);
        tmpQuickFindWidget.setLayoutData(formData_10);

        list = new List(chooseGroup, SWT.BORDER);
        list.addSelectionListener(new ListSelectionListener());
        final FormData formData_9 = new FormData();
        formData_9.top = new FormAttachment(tmpQuickFindWidget, 5);
        formData_9.right = new FormAttachment(100, -5);
        formData_9.left = new FormAttachment(tmpQuickFindWidget, 0, SWT.LEFT);
        list.setLayoutData(formData_9);

        removeSelectedButton = new Button(chooseGroup, SWT.NONE);
        // Set here rather than with the other list attachments because the button it attaches to
        // is only created on the line above.
        formData_9.bottom = new FormAttachment(removeSelectedButton, -6);
        removeSelectedButton.addSelectionListener(new RemoveSelectedButtonSelectionListener());
        final FormData formData_3 = new FormData();
        formData_3.bottom = new FormAttachment(100, -9);
        formData_3.left = new FormAttachment(0, 7);
        formData_3.height = 28;
        formData_3.width = 140;
        removeSelectedButton.setLayoutData(formData_3);
        removeSelectedButton.setText("&Remove Selected");

        sendButton = new Button(shell, SWT.NONE);
        sendButton.addSelectionListener(new SendButtonSelectionListener());
        final FormData formData_7 = new FormData();
        formData_7.bottom = new FormAttachment(100, -5);
        formData_7.height = 28;
        formData_7.width = 80;
        sendButton.setLayoutData(formData_7);
        sendButton.setText("&Send");

        cancelButton = new Button(shell, SWT.NONE);
        // Places Send 6 pixels left of Cancel; this has to wait until cancelButton exists.
        formData_7.right = new FormAttachment(cancelButton, -6);
        cancelButton.addSelectionListener(new CancelButtonSelectionListener());
        final FormData formData_5 = new FormData();
        formData_5.right = new FormAttachment(100, -5);
        formData_5.bottom = new FormAttachment(100, -5);
        formData_5.height = 28;
        formData_5.width = 80;
        cancelButton.setLayoutData(formData_5);
        cancelButton.setText("&Cancel");

        // Dereferences m_ITOPlace, so setITOPlace must have been called with a non-null place
        // before open(), or createContents throws before the shell is shown.
        lblPlacename.setText(m_ITOPlace.PlaceName());

        // --MESSAGE
        label = new CLabel(shell, SWT.SHADOW_OUT);
        formData_1.top = new FormAttachment(label, 5, SWT.BOTTOM);
        formData_2.top = new FormAttachment(label, 5, SWT.BOTTOM);

        label.setBackground(SWTResourceManager.getColor(255, 255, 255));
        label.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
        final FormData formData_6 = new FormData();
        formData_6.left = new FormAttachment(0, 0);
        formData_6.top = new FormAttachment(0, 0);
        formData_6.bottom = new FormAttachment(0, 45);
        formData_6.right = new FormAttachment(lblPlacename, 6, SWT.RIGHT);
        label.setLayoutData(formData_6);
        label.setText("Invite others to join this Instant TeamSession");

        inviteMessageLabel = new Label(shell, SWT.NONE);
        final FormData formData_9_1 = new FormData();
        formData_9_1.top = new FormAttachment(0, 67);
        formData_9_1.right = new FormAttachment(placeLabel, 95, SWT.LEFT);
        formData_9_1.left = new FormAttachment(placeLabel, 0, SWT.LEFT);
        inviteMessageLabel.setLayoutData(formData_9_1);
        inviteMessageLabel.setText("Invite message");

        textInvite = new Text(shell, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
        formData_9_1.bottom = new FormAttachment(textInvite, 0, SWT.TOP);
        formData.top = new FormAttachment(textInvite, 5, SWT.BOTTOM);
        final FormData formData_8 = new FormData();
        formData_8.top = new FormAttachment(0, 86);
        formData_8.bottom = new FormAttachment(0, 120);
        formData_8.right = new FormAttachment(inviteMessageLabel, 445, SWT.LEFT);
        formData_8.left = new FormAttachment(inviteMessageLabel, 0, SWT.LEFT);
        textInvite.setLayoutData(formData_8);
        textInvite.setText("Please join this Instant TeamSession");

         // Tab order goes through the invitee group first, then Send and Cancel, and the invite
         // text last, not in screen order.
         shell.setTabList(new Control[]{chooseGroup, sendButton, cancelButton, textInvite});
    }

    private class RemoveSelectedButtonSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            do_removeSelectedButton_widgetSelected(e);
        }
    }

    protected void do_removeSelectedButton_widgetSelected(SelectionEvent e) {
        try {
            // The list was created without SWT.MULTI, so at most one item is selected and
            // getSelectionIndex gives that item.
            if (list.getSelectionCount() > 0) {
                // The text is read before removal because it is the key under which the contact ID
                // is stored.
                String tmpValue = list.getItem(list.getSelectionIndex());
                list.remove(list.getSelectionIndex());
                // Clearing the key lets the same person be picked again later; otherwise the
                // duplicate check would keep rejecting them.
                list.setData(tmpValue, null);
            }
        }
        catch (Exception e1) {
        }
    }

    private class SendButtonSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            do_sendButton_widgetSelected(e);
        }
    }

    protected void do_sendButton_widgetSelected(SelectionEvent e) {
        try {
            // With no invitees nothing is serialized or sent, and the dialog simply closes as if
            // Cancel were pressed.
            if (list.getItemCount() > 0) {
                // Create a byte array using the Object stream
                ByteArrayOutputStream tmpByteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(tmpByteArrayOutputStream);
                // The place is serialized once, and the same bytes go to every invitee. If it is
                // not serializable an error is reported and the dialog stays open.
                tmpObjectOutputStream.writeObject(m_ITOPlace);
                tmpObjectOutputStream.close();

                // Send out the message
                for (int i = 0; i < list.getItemCount(); i++) {
                    // Looks up the contact ID stored under the item's display name.
                    System.out.println("Contact Id: " + (String) list.getData(list.getItem(i)));
                    // ByteArrayOutputStream.toByteArray returns a fresh copy on each call, so each
                    // invitee gets its own array. If a send throws partway through, the earlier
                    // invitations have already gone out and the loop stops at the failing contact.
                    Activator
                            .getDefault()
                            .getITManageApplication()
                            .sendPlaceInvite((String) list.getData(list.getItem(i)),
                                    m_StrCommunityID,
                                    tmpByteArrayOutputStream.toByteArray(),
                                    m_ITOPlace.PlaceName(),
                                    textInvite.getText());
                }
            }
            // Closing the shell ends the event loop in open(); this is reached only when every
            // invitation call returned without throwing.
            shell.dispose();
        }
        catch (Exception e1) {
            e1.printStackTrace();
            // The dialog stays open with its list unchanged, so pressing Send again re-serializes
            // the place and sends to every listed contact, including any who were already reached.
            MessageBox tmpMessageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
            tmpMessageBox.setText("Invite Others");
            tmpMessageBox.setMessage("The invitations could not all be sent.");
            tmpMessageBox.open();
        }
    }

    private class CancelButtonSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            do_cancelButton_widgetSelected(e);
        }
    }

    protected void do_cancelButton_widgetSelected(SelectionEvent e) {
        try {
            // Disposing the shell ends the loop in open() without sending anything.
            shell.dispose();
        }
        catch (Exception e1) {
        }
    }

    private class ListSelectionListener extends SelectionAdapter {

        public void widgetSelected(SelectionEvent e) {
            do_list_widgetSelected(e);
        }
    }

    protected void do_list_widgetSelected(SelectionEvent e) {

    }

    public class QuickFindLabelProvider implements Comparator {

        public boolean isSelectable(Object object) {
            return true;
        }

        public String getMatchingText(Object object) {
            return "gg";
        }

        public String getPrimaryLabel(Object object) {
            return "primary";
        }

        public String getSecondaryLabel(Object object) {
            return "secondary";
        }

        public String getToolTipText(Object object) {
            return "tip";
        }

        public Image getImage(Object object) {
            return null;
        }

        public void dispose() {
        }

        public int compare(Object obj1, Object obj2) {
            System.out.println(obj1.getClass());
            return 1;
        }
    }
}
