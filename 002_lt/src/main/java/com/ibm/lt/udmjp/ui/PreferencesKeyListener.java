/*
 * Forwards key releases in the preferences dialog: Enter calls actionPerformed with the key's
 * source, as if that control had been activated, and any other key calls updateActive.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PreferencesKeyListener extends KeyAdapter {
	private boolean wasPressed = false;
	final MTDialogPreferences dialog;
	PreferencesKeyListener(MTDialogPreferences mdp) {
		dialog = mdp;
	}
	public void keyPressed(KeyEvent ke) {
		this.wasPressed = true;
	}
	public void keyReleased(KeyEvent ke) {
		if (!this.wasPressed) return;
		this.wasPressed = false;
		Component comp = ke.getComponent();
		// Releases from a missing or disabled component are dropped, so Enter on a disabled
		// control triggers nothing.
		if (comp == null) return;
		if (!comp.isEnabled()) return;
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			dialog.actionPerformed(new ActionEvent(ke.getSource(), 0, ""));
		} else {
			dialog.updateActive();
		}
	}
}
