/*
 * Text field tied to a tree panel; enabling it shows the localized search hint as its tooltip when
 * tooltip preferences are on, and any other state clears the tooltip.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JTextField;

final class SearchTextField extends JTextField {
	final MTTreePanel panel;
	SearchTextField(MTTreePanel panel, int columns) {
		super(columns);
		this.panel = panel;
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_SearchTextField"));
		} else {
			setToolTipText(null);
		}
	}
}
