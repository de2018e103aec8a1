/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The live-name service: context menus
 * for tables of people. Registered in the ServiceHub under SERVICE_TYPE.
 */
package com.ibm.rcp.realtime.livenames;

public interface LiveNameService {

	String SERVICE_TYPE = "com.ibm.rcp.realtime.livenames.LiveNameService";

	LiveNameContextMenu createLiveNameContextMenu();
}
