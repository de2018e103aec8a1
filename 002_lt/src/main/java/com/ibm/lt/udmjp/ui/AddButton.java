/*
 * Icon button tied to a tree panel; enabling it shows the localized add hint as its tooltip when
 * tooltip preferences are on, and any other state clears the tooltip.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.Icon;
import javax.swing.JButton;

final class AddButton extends JButton {
	final MTTreePanel panel;
	AddButton(MTTreePanel panel, Icon icon) {
		super(icon);
		this.panel = panel;
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_PrefsSAAdd"));
		} else {
			setToolTipText(null);
		}
	}
}
