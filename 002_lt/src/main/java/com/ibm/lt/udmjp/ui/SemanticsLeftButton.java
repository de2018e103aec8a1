/*
 * Icon button for a SemanticsPanel; setEnabled(true) with MTPreferences.showToolTipDialogs on sets
 * the Hint_PrefsSemLeft tooltip, while disabling it or a false flag removes the tooltip.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsLeftButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsLeftButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
	}
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			this.setToolTipText(MTNLS.getString("Hint_PrefsSemLeft"));
		} else {
			this.setToolTipText(null);
		}
	}
}
