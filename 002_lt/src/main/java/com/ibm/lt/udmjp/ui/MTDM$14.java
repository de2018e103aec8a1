package com.ibm.lt.udmjp.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

final class MTDM$14 extends KeyAdapter {
	private boolean wasPressed;
	final MTDM mtdm;

	MTDM$14(MTDM mtdm) 
	{
		this.mtdm   = mtdm;
		wasPressed = false;
	}
	public void keyPressed(KeyEvent ke) {
		wasPressed = true;
	}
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
		// handle defined characters except escape and Enter (Enter searches on from the current row)
		if (!Character.isDefined(k) || k ==  KeyEvent.VK_ESCAPE || k == KeyEvent.VK_ENTER) {
			return;
		}
		// handle Ctrl+C and get out of here
		else if (k ==  '\u0003' && ke.isControlDown()) {
			return;
		}

		SwingUtilities.invokeLater(new MTDM$15(this));
	}
}
