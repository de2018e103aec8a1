/*
 * Text-labelled button for a SubjectAreasPanel; enabling it with MTPreferences.showToolTipDialogs
 * on shows the Hint_BtnSort tooltip, and disabling it or a false flag removes the tooltip.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JButton;

final class SubjectAreasSortButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasSortButton(MTDialogPreferences.SubjectAreasPanel sap, String s) {
		super(s);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnSort"));
		} else {
			this.setToolTipText(null);
		}
	}
}
