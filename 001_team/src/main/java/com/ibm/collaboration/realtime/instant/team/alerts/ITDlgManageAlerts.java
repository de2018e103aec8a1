package com.ibm.collaboration.realtime.instant.team.alerts;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

//This class implement the dialogbox which shows the ManageAlertComposite. This is the first UI screen that interacts with user.
public class ITDlgManageAlerts 
{
	protected Shell shell;
	
	private ITCmpManageAlerts m_ITCmpManageAlerts;
	private String m_StrCommunity=new String();
	
	/**
	 * ITManageApplication opens the dialog this way. The dialog is a top-level window of its own
	 * with its own title, so only the community is kept.
	 */
	public ITDlgManageAlerts(Shell parent, String title, String communityID)
	{
		setCommunity(communityID);
	}
	
	/**
	 * Fills the open dialog again once the community's alerts have arrived from the storage
	 * service.
	 */
	public void setInitialData()
	{
		m_ITCmpManageAlerts.loadAlerts();
	}
	
	//open method shows the dialog
	public void open() 
	{
		Display display = Display.getDefault();
		// The shell is null until createContents runs, so this must come before the positioning
		// below.
		createContents();		
		//Code to place the dialog at center position
		try
		{
			Rectangle shellBounds = shell.getBounds();
			Monitor primary = display.getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			//center on the primary monitor
			int x = bounds.x + (bounds.width - shellBounds.width) / 2;
			int y = bounds.y + (bounds.height - shellBounds.height) / 2;
			shell.setLocation(x, y);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		//Open the shell
		shell.open();		
		shell.layout();
		// This loop blocks, so open returns only after the shell is disposed.
		while (!shell.isDisposed()) 
		{
			if (!display.readAndDispatch()) 
			{
				display.sleep();
			}
		}
	}
	//return the current shell
	public Shell getShell()
	{
		return this.shell;
	}
	
	//Set the community id
	public void setCommunity(String CommunityID)
	{
		m_StrCommunity=CommunityID;
	}
	 /*
	   * Create the shell content
	   */
	protected void createContents() 
	{
		shell = new Shell(SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.BORDER);
		shell.addShellListener(new ShellShellListener());		
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
		shell.setLayout(new FillLayout());
		shell.setSize(475, 450);		
		shell.setText("Manage Alerts");
		
		//add the ITCmpManageAlerts component to the shell
		m_ITCmpManageAlerts=new ITCmpManageAlerts(shell,SWT.NULL,m_StrCommunity);		
		m_ITCmpManageAlerts.layout();
	}
	/**
	   * ShellListener implementation.
	   * performs certain action during shellClosed
	   */	
	private class ShellShellListener extends ShellAdapter 
	{  
		  public void shellClosed(ShellEvent e) 
		  {
			  do_shell_shellClosed(e);  
		  }
	}
	/**
	 * shellClosed event Implementation
	 * @param e
	 */
	protected void do_shell_shellClosed(ShellEvent e) 
	{
		// Any exception during the check is swallowed, and the close then goes ahead.
		try 
		{
			//Check for any changes in Alerts
			if(m_ITCmpManageAlerts.hasAlertContentChanged())
			{
				//ask the user whether to discard the changed information
				MessageBox tmpMessageBox = new MessageBox(shell, SWT.ICON_QUESTION|SWT.YES|SWT.NO|SWT.APPLICATION_MODAL);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("Alerts have been modified. Would you like to discard changes?");
				int nButton = tmpMessageBox.open();
				//If the user choose no then do not close the dialog
				if (nButton==SWT.NO)
				{
					// Cancelling the close keeps the edits. YES or any other answer lets the shell
					// close and drops them.
					e.doit=false;	
				}					
			}			
		} 
		catch (Exception ex) 
		{			
		}		
	}
}
