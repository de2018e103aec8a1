/*
 * Key listener for the preferences dialog that turns an F1 release into a help request by calling
 * the dialog's actionPerformed with its buttonHelp as the event source; a release counts only
 * after this listener has seen a press.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PreferencesHelpKeyListener extends KeyAdapter {
	private boolean wasPressed = false;
	final MTDialogPreferences dialog;
	PreferencesHelpKeyListener(MTDialogPreferences mdp) {
		dialog = mdp;
	}
	public void keyPressed(KeyEvent ke) {
		this.wasPressed = true;
	}
	public void keyReleased(KeyEvent ke) {
		if (!this.wasPressed) return;
		this.wasPressed = false;
		if (ke.getKeyCode() == KeyEvent.VK_F1) {
			dialog.actionPerformed(new ActionEvent(dialog.buttonHelp, 0, ""));
		}
	}
}
