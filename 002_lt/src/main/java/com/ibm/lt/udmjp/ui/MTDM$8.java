/*
 * Mouse listener that stops table editing in the owning MTDM whenever a mouse button is released.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MTDM$8 extends MouseAdapter {
	final MTDM mtdm;
	
	MTDM$8(MTDM mtdm) 
	{
		this.mtdm = mtdm;
	}
	public void mouseReleased(MouseEvent me) {
		mtdm.stopTableEditing();
	}
}
