/*
 * Builds the content for a tab in the given CTabFolder: a one-column grid composite holds an
 * OutputControlPanel for the given place. The panel is set to fill both directions and is
 * initialised only after its layout data is set.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class TranslationPopup {
	public final static int PREFERRED_HEIGHT = 130; 
	public Composite mClient;
	public Composite mOutputPanel;
	public TranslationPopup(CTabFolder tmpTabFolder,ITCmpPlace tmpCmpPlace){
		mClient = new Composite(tmpTabFolder, SWT.NONE);
		mClient.setLayout(new GridLayout(1,false));
		mOutputPanel = new OutputControlPanel(mClient,SWT.NONE,tmpCmpPlace);
		GridUtils.setLayoutData(mOutputPanel,"fill=hv");
		((OutputControlPanel)mOutputPanel).init();
	}
}
