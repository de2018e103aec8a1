/*
 * Icon button for a SubjectAreasPanel whose tooltip follows setEnabled: Hint_BtnDownAll when
 * enabled and showToolTipDialogs is on, and null when disabled or when the flag is off.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasDownAllButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasDownAllButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
		} else {
			this.setToolTipText(null);
		}
	}
}
