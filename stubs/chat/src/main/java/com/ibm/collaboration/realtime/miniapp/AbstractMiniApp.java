/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A mini-app: a small panel the
 * client shows below its contact list.
 */
package com.ibm.collaboration.realtime.miniapp;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractMiniApp {

	public abstract void init() throws Exception;

	public abstract Control createControl(Composite parent);
}
