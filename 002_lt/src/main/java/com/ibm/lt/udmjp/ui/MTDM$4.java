/*
 * Button whose tooltip gives the Hint_BtnAddEntry text while enabled and
 * MTPreferences.showToolTipDialogs is on; otherwise the tooltip is removed.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JButton;

final class MTDM$4 extends JButton {
	final MTDM mtdm;
	MTDM$4(MTDM mtdm, String label) 
	{
		super(label);
		this.mtdm = mtdm;
	}
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		if (e && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_BtnAddEntry"));
		}
		else {
			setToolTipText(null);
		}
	}
}
