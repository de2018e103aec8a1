/*
 * Lets a group's selected button be cleared by moving the selection to a blank button the group
 * adds itself.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;

public class MTButtonGroupBlank extends ButtonGroup {
	private JButton blank = new JButton();

	public MTButtonGroupBlank() {
		add(blank);
	}

	public void setSelected(ButtonModel m, boolean b) {
		// Only deselecting the current selection is redirected; other calls pass to ButtonGroup
		// unchanged.
		if (!b && (m == getSelection())) {
			setSelected(blank.getModel(), true);
		}
		else {
			super.setSelected(m, b);
		}
	}
}
