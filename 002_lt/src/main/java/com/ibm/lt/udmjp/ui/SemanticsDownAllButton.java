/*
 * Icon button kept with a SemanticsPanel; each setEnabled call shows the Hint_BtnDownAll tooltip
 * only when enabling with MTPreferences.showToolTipDialogs set, and clears it otherwise.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsDownAllButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsDownAllButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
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
