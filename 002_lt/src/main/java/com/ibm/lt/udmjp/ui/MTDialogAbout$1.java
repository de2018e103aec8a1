/*
 * When the About dialog window opens, this listener requests keyboard focus for its close button.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MTDialogAbout$1 extends WindowAdapter {
	final MTDialogAbout dialog;

	MTDialogAbout$1(MTDialogAbout dialog) 
	{
		this.dialog = dialog;
	}
	public void windowOpened(WindowEvent we) {
		dialog.buttonClose.requestFocus();
	}
}
