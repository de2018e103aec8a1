/*
 * Icon button for a SubjectAreasPanel; setEnabled sets the Hint_BtnUp tooltip when enabling with
 * MTPreferences.showToolTipDialogs on, and clears it when disabling or when the flag is off.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasUpButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasUpButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_BtnUp"));
		} else {
			this.setToolTipText(null);
		}
	}
}
