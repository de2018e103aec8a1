/*
 * Icon button for a SubjectAreasPanel; setEnabled(true) with MTPreferences.showToolTipDialogs on
 * sets the Hint_BtnDown tooltip, and any other call removes it.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasDownButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasDownButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnDown"));
		} else {
			this.setToolTipText(null);
		}
	}
}
