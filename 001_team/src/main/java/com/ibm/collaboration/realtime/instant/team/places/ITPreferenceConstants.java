package com.ibm.collaboration.realtime.instant.team.places;

/**
 * Keys of the plug-in's preference store used by the place window.
 */
public class ITPreferenceConstants {

	/**
	 * Boolean: true once the user asked not to be told again how to enable the translation
	 * panel.
	 */
	public static final String P_WEBPANEL = "com.ibm.collaboration.realtime.instant.team.webpanel.notification";
}
