/*
 * Hosts the team-sessions panel as a mini-app: createControl builds an ITCmpMiniApp in the given
 * parent, lays out the panel and then the parent, and returns it, or returns null if building it
 * throws.
 */
package com.ibm.collaboration.realtime.instant.team.extensions;

import com.ibm.collaboration.realtime.instant.team.ITCmpMiniApp;
import com.ibm.collaboration.realtime.miniapp.AbstractMiniApp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ITMiniAppTeamSessions extends AbstractMiniApp{

	private ITCmpMiniApp m_ITCmpMiniApp;
	
	public ITMiniAppTeamSessions() {
		super();
	}

	public Control createControl(Composite parent) {
		try {
			m_ITCmpMiniApp = new ITCmpMiniApp(parent,SWT.NONE);
			m_ITCmpMiniApp.layout();
			parent.layout();
			return m_ITCmpMiniApp;
		} catch (Exception ex) {
			return null;
		}
	}
	
	public void init() throws Exception {
		
	}

}
