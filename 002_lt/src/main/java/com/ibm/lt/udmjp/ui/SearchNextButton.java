/*
 * Text button tied to a tree panel; enabling it shows the localized Next hint as its tooltip when
 * tooltip preferences are on, and any other state clears the tooltip.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JButton;

final class SearchNextButton extends JButton {
	final MTTreePanel panel;
	SearchNextButton(MTTreePanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_BtnSearchNext"));
		} else {
			setToolTipText(null);
		}
	}
}
