package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.logging.Level;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * "Enter Place" of the mini app: the place is chosen in the place list of the default community,
 * with its password check, and entered in a place window (one window per place when the single
 * place window setting is on).
 */
public class ITDlgSinglePlace
{
	public void open()
	{
		try
		{
			CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub.getService(CommunityService.SERVICE_TYPE);
			String tmpStrCommunityID = tmpCommunityServiceInternal.getDefaultCommunity().getId();
			ITManageApplication tmpITManageApplication = Activator.getDefault().getITManageApplication();

			if (tmpITManageApplication.isCommunityLoggedIn(tmpStrCommunityID))
			{
				tmpITManageApplication.showPlaceListDialog(tmpStrCommunityID, tmpITManageApplication.getCommunityByID(tmpStrCommunityID).getRtcSession().getSigninInfo().getSigninName());
			}
			else
			{
				Shell tmpShell = new Shell();
				try
				{
					MessageDialog.openInformation(tmpShell, "Instant TeamSessions", "Please login to access Instant TeamSessions");
				}
				finally
				{
					tmpShell.dispose();
				}
			}
		}
		catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITDlgSinglePlace: open(): " + ex.toString());
		}
	}
}
