/*
 * Icon button for a SubjectAreasPanel; each setEnabled call shows the Hint_BtnDeleteFromList
 * tooltip only when enabling with MTPreferences.showToolTipDialogs set, and clears it otherwise.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasDeleteButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasDeleteButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnDeleteFromList"));
		} else {
			this.setToolTipText(null);
		}
	}
}
