package com.ibm.lt.udmjp.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Inner class for MTMenuBar to handle focus
 */
final class MTDM$1 extends FocusAdapter {
	final MTDM.MTMenuBar       menuBar;
	MTDM$1(MTDM.MTMenuBar menuBar) 
	{
		this.menuBar = menuBar;
	}
	/**
	 * Gaining focus on the menu bar ends any table cell edit in progress.
	 */
	public void focusGained(FocusEvent fe) {
		menuBar.owner.stopTableEditing();
	}
}
