/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Looks a community up by its id in
 * the community service of the ServiceHub.
 */
package com.ibm.collaboration.realtime.im.community;

import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

public final class CommunityUtil {

	private CommunityUtil() {
	}

	/** The community with this id, or null. */
	public static Community getCommunity(String communityId) throws ServiceException {
		CommunityServiceInternal service = (CommunityServiceInternal) ServiceHub.getService(CommunityService.SERVICE_TYPE);
		for (Object o : service.getAllCommunities())
			if (((Community) o).getId().equals(communityId))
				return (Community) o;
		return null;
	}
}
