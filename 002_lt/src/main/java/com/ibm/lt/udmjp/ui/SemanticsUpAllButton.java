/*
 * Icon button for a SemanticsPanel; the flag is read at each setEnabled call, so the Hint_BtnUpAll
 * tooltip shows only when the button is enabled with showToolTipDialogs true.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsUpAllButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsUpAllButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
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
