/*
 * Icon button for a SubjectAreasPanel; the Hint_PrefsSALeft tooltip is shown only while the button
 * is enabled with showToolTipDialogs true, since every setEnabled call sets or clears it.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SubjectAreasLeftButton extends JButton {
	final MTDialogPreferences.SubjectAreasPanel subjectAreasPanel;
	SubjectAreasLeftButton(MTDialogPreferences.SubjectAreasPanel sap, Icon i) {
		super(i);
		subjectAreasPanel = sap;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_PrefsSALeft"));
		} else {
			this.setToolTipText(null);
		}
	}
}
