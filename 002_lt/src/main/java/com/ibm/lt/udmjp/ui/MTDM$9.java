/*
 * Key listener that turns a Delete key press in the dictionary table into the same action as
 * clicking the delete-entry button.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

final class MTDM$9 extends KeyAdapter {
	private boolean wasPressed;
	final MTDM mtdm;
	
	MTDM$9(MTDM mtdm) 
	{
		this.mtdm   = mtdm;
		wasPressed = false;
	}
	public void keyPressed(KeyEvent ke) {
		wasPressed = true;
	}
	/**
	 * wasPressed makes each press act once: keyTyped clears it, so a keyReleased after keyTyped
	 * returns early, while a Delete that produced no keyTyped is forwarded from here.
	 */
	public void keyReleased(KeyEvent ke) {
		if (!wasPressed) {
			return;
		}

		if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
			keyTyped(ke);
		}
	}
	public void keyTyped(KeyEvent ke) {
		if (!wasPressed) {
			return;
		}

		wasPressed = false;
		char k = ke.getKeyChar();
		// handle delete key only
		if (k != KeyEvent.VK_DELETE) {
			return;
		}

		JTable table = MTDM.dictionary.getTable();
		if (table == null || table.isEditing()) {
			return;
		}
		if (table.hasFocus() && mtdm.buttonDelEntry.isEnabled()) {
			mtdm.actionPerformed(new ActionEvent(mtdm.buttonDelEntry, 0, ""));
		}
	}
}
