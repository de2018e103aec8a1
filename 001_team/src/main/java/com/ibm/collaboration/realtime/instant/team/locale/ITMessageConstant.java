/*
 * Returns the user ID of the community found by ID through the application manager, or an empty
 * string when that community is not logged in or the lookup throws.
 */
package com.ibm.collaboration.realtime.instant.team.locale;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.instant.team.Activator;

public class ITMessageConstant {
	public String getUserID(String communityID){
		String _UserName = new String();
		try{
			Community community = Activator.getDefault().getITManageApplication().getCommunityByID(communityID);

			if(community.isLoggedIn()) {
				_UserName = community.getUserId();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return _UserName;
	}
}
