/*
 * Puts the settings composite into the Preferences dialog and passes the dialog's buttons on to
 * it: OK and Cancel each tell the composite whether to keep its changes, and Restore Defaults
 * reloads its default settings. The composite is made in createContents, so the button handlers
 * reach it only once the page has been shown.
 */
package com.ibm.collaboration.realtime.instant.team.extensions;

import com.ibm.collaboration.realtime.instant.team.ITCmpPreferencePage;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The plug-in's page in the workbench Preferences (id
 * com.ibm.collaboration.realtime.instant.team.extensions.ITDlgPreferencePage). It holds the
 * settings composite ITCmpPreferencePage: OK saves the changes, Restore Defaults loads the
 * default settings.
 */
public class ITDlgPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private ITCmpPreferencePage m_ITCmpPreferencePage;

	public void init(IWorkbench workbench) {
	}

	protected Control createContents(Composite parent) {
		m_ITCmpPreferencePage = new ITCmpPreferencePage(parent, SWT.NONE);
		return m_ITCmpPreferencePage;
	}

	public boolean performOk() {
		// The page can be closed before its contents were made or after they were disposed, so the
		// composite is only told when it still exists; the same check guards performCancel.
		if (m_ITCmpPreferencePage != null && !m_ITCmpPreferencePage.isDisposed())
			m_ITCmpPreferencePage.allowChanges(true);
		return true;
	}

	public boolean performCancel() {
		if (m_ITCmpPreferencePage != null && !m_ITCmpPreferencePage.isDisposed())
			m_ITCmpPreferencePage.allowChanges(false);
		return true;
	}

	protected void performDefaults() {
		m_ITCmpPreferencePage.loadDefaultSetting();
		super.performDefaults();
	}
}
