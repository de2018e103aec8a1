/*
 * Text-labelled button for a SemanticsPanel; its Hint_BtnSort tooltip appears only while it is
 * enabled with showToolTipDialogs on, since each setEnabled call sets or clears it.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JButton;

final class SemanticsSortButton extends JButton {
	final MTDialogPreferences.SemanticsPanel semanticsPanel;
	SemanticsSortButton(MTDialogPreferences.SemanticsPanel sp, String s) {
		super(s);
		semanticsPanel = sp;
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
