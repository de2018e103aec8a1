// Stand-in for the chat client's community service: the communities (chat servers) the client
// signs in to, registered in the ServiceHub; signing in or out tells the community listeners.
package com.ibm.lt.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityLoginEvent;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.im.community.ICommunityListener;
import com.ibm.collaboration.realtime.im.community.RtcSession;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.lotus.sametime.core.comparch.STSession;

public class HostCommunityService implements CommunityServiceInternal {

	/** The communities' type: the chat toolkit's name (the segment after com.lotus.), capitalised as the plug-ins read it. */
	static final String PROTOCOL = STSession.class.getName().split("\\.")[2].substring(0, 1).toUpperCase()
			+ STSession.class.getName().split("\\.")[2].substring(1);

	private final Vector listeners = new Vector();
	private final List communities = new Vector();

	/** Registers the service with one community, the default, on the given server host. */
	public static HostCommunityService register(String defaultHost) {
		HostCommunityService service = new HostCommunityService();
		service.community(defaultHost);
		ServiceHub.registerService(SERVICE_TYPE, service);
		return service;
	}

	/** The community on this server host, added when there is none yet. */
	public synchronized Community community(String host) {
		for (Object o : communities) {
			if (((Community) o).getHost().equals(host)) {
				return (Community) o;
			}
		}
		Community community = new Community(host, PROTOCOL, host, null, key -> { });
		communities.add(community);
		return community;
	}

	/** Gives the community its session and tells the listeners it logged in (or out, for null). */
	public void setSession(Community community, RtcSession session) {
		community.setRtcSession(session);
		CommunityLoginEvent event = new CommunityLoginEvent(community.getId(),
				session != null ? CommunityLoginEvent.LOGGED_IN : CommunityLoginEvent.LOGGED_OUT);
		for (Object l : listeners.toArray()) {
			((ICommunityListener) l).handleCommunityLoginEvent(event);
		}
	}

	public void registerCommunityListener(ICommunityListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void unregisterCommunityListener(ICommunityListener l) {
		listeners.remove(l);
	}

	public List getAllCommunities() {
		return new ArrayList(communities);
	}

	public List getLoggedInCommunities() {
		List result = new ArrayList();
		for (Object o : communities) {
			if (((Community) o).isLoggedIn()) {
				result.add(o);
			}
		}
		return result;
	}

	public Community getDefaultCommunity() {
		return (Community) communities.get(0);
	}
}
