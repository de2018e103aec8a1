/*
 * Icon button for a SubjectAreasPanel; the flag is read at each setEnabled call, so the
 * Hint_BtnUpAll tooltip appears only when the button is enabled with showToolTipDialogs true.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasUpAllButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasUpAllButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
		} else {
			this.setToolTipText(null);
		}
	}
}
