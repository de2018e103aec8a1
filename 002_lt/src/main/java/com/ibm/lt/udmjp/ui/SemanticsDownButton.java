/*
 * Icon button for a SemanticsPanel whose tooltip is reset on every setEnabled call: Hint_BtnDown
 * when enabled and showToolTipDialogs is on, and null in every other case.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsDownButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsDownButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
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
