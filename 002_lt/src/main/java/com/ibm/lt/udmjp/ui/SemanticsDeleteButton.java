/*
 * Icon button kept with a SemanticsPanel whose tooltip follows its state: enabling it while
 * MTPreferences.showToolTipDialogs is set shows the Hint_BtnDeleteFromList text, and otherwise the
 * tooltip is cleared.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class SemanticsDeleteButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsDeleteButton(MTDialogPreferences.SemanticsPanel sp, Icon i) {
		super(i);
		semanticsPanel = sp;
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
