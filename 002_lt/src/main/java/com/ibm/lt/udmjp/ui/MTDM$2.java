/*
 * Window listener for the main MTDM window that reports activation to MTDialogManager, closes any
 * open menu on deactivation, and calls exit when the window is closing.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

final class MTDM$2 extends WindowAdapter {
	final MTDM mtdm;
	MTDM$2(MTDM mtdm) 
	{
		this.mtdm = mtdm;
	}
	public void windowActivated(WindowEvent we) {
		MTDialogManager.checkWindowActivation(0);
	}
	public void windowDeactivated(WindowEvent we) {
		// clear an open menu selection when the window is deactivated
		if (mtdm.menuBar != null) {
			MenuElement[] menus = mtdm.menuBar.getSubElements();
			for (int i = 0; i < menus.length; i++) {
				// Each menu bar element is cast to JMenu, and one selected menu is enough to clear
				// the whole selection path.
				if (((JMenu)menus[i]).isSelected()) { 
					MenuSelectionManager.defaultManager().clearSelectedPath();
					break;
				}
			}
		}
	}
	public void windowClosing(WindowEvent we) {
		mtdm.exit();
	}
}
