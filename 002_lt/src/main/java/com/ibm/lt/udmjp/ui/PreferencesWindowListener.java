/*
 * Window listener for the preferences dialog: opening the window focuses the OK button, and
 * closing it runs the dialog's cancel before hiding it, so closing acts as Cancel.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PreferencesWindowListener extends WindowAdapter {
	final MTDialogPreferences dialog;
	PreferencesWindowListener(MTDialogPreferences mdp) {
		dialog = mdp;
	}
	public void windowOpened(WindowEvent e) {
		dialog.buttonOK.requestFocus();
	}
	public void windowClosing(WindowEvent e) {
		dialog.cancel();
		dialog.setVisible(false);
	}
}
