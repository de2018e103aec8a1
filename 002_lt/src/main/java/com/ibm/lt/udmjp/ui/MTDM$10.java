/*
 * Combo box for search choices whose tooltip shows the Hint_BtnSearchChoices text while enabled
 * and MTPreferences.showToolTipDialogs is on; otherwise the tooltip is cleared.
 */
package com.ibm.lt.udmjp.ui;

import javax.swing.JComboBox;

/* 
 * Search for entries : find entry combination box
 */
class MTDM$10 extends JComboBox {
	final MTDM mtdm;
	MTDM$10(MTDM mtdm) 
	{
		super();
		this.mtdm = mtdm;
	}
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		if (e && MTPreferences.showToolTipDialogs) {
			setToolTipText(MTNLS.getString("Hint_BtnSearchChoices"));
		}
		else {
			setToolTipText(null);
		}
	}
}
