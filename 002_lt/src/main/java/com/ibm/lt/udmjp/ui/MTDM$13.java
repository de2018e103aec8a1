/*
 * Search text field whose tooltip shows the Hint_SearchTextField text while enabled and tooltip
 * dialogs are switched on in MTPreferences.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JTextField;

final class MTDM$13 extends JTextField {
	final MTDM mtdm;
	MTDM$13(MTDM mtdm, int columns) 
	{
		super(columns);
		this.mtdm = mtdm;
	}
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		if (e && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_SearchTextField"));
		}
		else {
			setToolTipText(null);
		}
	}
}
