/*
 * Works with a translation server. getServiceInformation asks the server at the configured
 * endpoint which language pairs it serves, obtains an engine for each pair and caches the result
 * as a ServiceInfoImpl. getTranslation then sends text through the engine for the requested pair.
 * The metadata and engine table are built once per endpoint, and setEndpoint drops the cache so
 * the next getServiceInformation rebuilds both.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.lt.LTengine;
import com.ibm.lt.LTserver;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

public class ServiceInvokerWTS implements ServiceInvoker {

	private ServiceInfo serviceMetaData = null;

	private Map providerPref = null;

	private String endpoint = null;

	private static final String DEFAULT_DOMAN = "general";

	private Map langToEngine = new Hashtable();

	class Tuple {
		public LTengine engine;

		public Object handle;

		public Tuple(LTengine engine, Object handle) {
			this.engine = engine;
			this.handle = handle;
		}
	}

	public ServiceInvokerWTS(String host) {
		this.endpoint = host;
	}

	public ServiceInvokerWTS() {
	}

	public ServiceInfo getServiceInformation(Map providerPreference)
			throws Exception {
		this.providerPref = providerPreference;

		// Without an endpoint nothing is fetched and null is returned, which is the case for the
		// no-argument constructor until setEndpoint is called.
		if (serviceMetaData == null) {
			if (endpoint == null||"".equals(endpoint))
				return null ;
			langToEngine.clear();
			ArrayList al = new ArrayList();
			try {
				String services = LTserver.Information(endpoint, "services");
				StringTokenizer st = new StringTokenizer(services, " ");
				String wtsPair, sourceLang, targetLang, canonPair;
				LTengine lte;
				ServiceTypeBean stb;
				while (st.hasMoreTokens()) {
					wtsPair = st.nextToken();
					if (wtsPair.equals("none"))
						continue;
					// Each token is read as two 2-character codes; for example, "enfr" gives en
					// and fr before conversion. A token shorter than 4 characters fails, and that
					// failure is rethrown below.
					sourceLang = WTSUtil.convWTStoCanonical(wtsPair
							.substring(0, 2));
					targetLang = WTSUtil.convWTStoCanonical(wtsPair
							.substring(2, 4));
					// keyed by the whole codes: "en" to "zh" (encn) and to "zh_TW" (entw) are two engines
					canonPair = sourceLang + "_" + targetLang;
					  //WTS service does not support domain code and name
					stb = new ServiceTypeBean(sourceLang, targetLang, "", DEFAULT_DOMAN);
					lte = LTengine.GetService(endpoint, wtsPair);
					langToEngine.put(canonPair, new Tuple(lte, null));
					al.add(stb);
				}
			} catch (Throwable t) {
				// Any failure is wrapped and thrown. serviceMetaData stays null, so the next call
				// clears the table and tries again.
				throw new Exception(t);
			}
			serviceMetaData = new ServiceInfoImpl((ServiceTypeBean[]) al
					.toArray(new ServiceTypeBean[al.size()]), this.providerPref);
		}
		return serviceMetaData;
	}

	public String getTranslation(String fromLang, String toLang, String text,
			String domain) {
		String out = "";
		if (text != null && !"".equals(text)) {
			// The key must use the same converted codes as the table built above. Empty text, no
			// engine for the pair, or a RemoteException each yield an empty string.
			Tuple t = (Tuple) langToEngine.get(fromLang + "_" + toLang);
			if (t != null && t.engine != null) {
				try {
					Object o = t.engine.jltBeginTranslation("*format=text");
					try {
						out = t.engine.jltTranslate(o, text);
					} finally {
						// Ending in finally closes the translation session even when jltTranslate
						// throws.
						t.engine.jltEndTranslation(o);
					}
				} catch (RemoteException e) {
					// Just ignore translation
				}
			}
		}
		return out.trim();
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
		serviceMetaData = null;
	}

	public static void main(String args[]) throws Throwable {
		ServiceInvokerWTS si = new ServiceInvokerWTS();
		si.setEndpoint("wts-server.example");
		si.getServiceInformation(null);
		//Ignore result
	}

}
