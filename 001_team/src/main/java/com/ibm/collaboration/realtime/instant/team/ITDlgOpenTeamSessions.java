/*
 * Opens a top-level window that hosts an ITCmpOpenTeamSessions composite for one community and
 * user name. The constructor stores those two values, and createContents later passes them to the
 * composite. open builds the window, centres it on the primary monitor and blocks in an event loop
 * until it is closed. The title is built from the community's sign-in host and sign-in name; if
 * that lookup throws, a plain title is used instead.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public class ITDlgOpenTeamSessions {

    protected Shell shell;
    private ITCmpOpenTeamSessions m_ITCmpOpenTeamSessions;
    private String m_StrCommunityID = new String();
    private String m_StrUsername = new String();
    
    /**
     * ITManageApplication opens the window this way. The window is a top-level shell of its own
     * whose title createContents sets, so only the community and the user name are kept.
     */
    public ITDlgOpenTeamSessions(Shell parent, String title, String communityID, String username)
    {
    	setCommunity(communityID);
    	setUsername(username);
    }
    
    /**
     * Open the window
     * @wbp.parser.entryPoint
     */
    public void open() {
        // The shell has no parent, so the default display runs its event loop.
        final Display display = Display.getDefault();
        createContents();

        try {
            Rectangle rect = shell.getBounds();
                        
            Monitor primary = display.getPrimaryMonitor();
            Rectangle bounds = primary.getBounds();
            
            
            // Centres the window: on a 1920x1080 primary monitor at 0,0, the 665x540 shell lands
            // at x = 627 and y = 270.
            int x  = bounds.x + ((bounds.width - rect.width)/2);
            int y  = bounds.y + ((bounds.height - rect.height)/2);
            
            shell.setLocation(x, y);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        
        shell.open();
        shell.layout();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    /**
     * Create contents of the window
     * @wbp.parser.entryPoint
     */
    protected void createContents() {
    	
    	
        // A Shell made with no parent is a top-level, non-modal window.
        shell = new Shell();
        shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
        // FillLayout makes the single composite fill the whole window.
        shell.setLayout(new FillLayout());
        
        shell.setSize(665, 540);
       try
       {
            // Looks up the community twice along the same chain; a null at any step, such as an
            // unknown community ID, throws and falls through to the plain title below.
            shell.setText("Open a TeamSession" + 
            		" (" + 
                	Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID).getRtcSession().getSigninInfo().getHostName() + 
                	" - " +
                	Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID).getRtcSession().getSigninInfo().getSigninName() +
                	")");
       }
       catch (Exception ex)
       {
    	   shell.setText("Open a TeamSession Place");
       }
       
        
        // Receives the stored community ID and user name, so the setters only affect a window that
        // has not yet been opened.
        m_ITCmpOpenTeamSessions = new ITCmpOpenTeamSessions(shell, SWT.NONE, m_StrCommunityID, m_StrUsername);
        
        m_ITCmpOpenTeamSessions.layout();
                        
    }
           
    public void setCommunity(String communityID)
    {
    	m_StrCommunityID = communityID;
    }
    
    public void setUsername(String username)
    {
    	this.m_StrUsername = username;
    }
        
    
}
