/*
 * Icon button for a SemanticsPanel; setEnabled sets the Hint_BtnUp tooltip when enabling with
 * MTPreferences.showToolTipDialogs on, and clears it otherwise, such as when disabling.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsUpButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsUpButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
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
