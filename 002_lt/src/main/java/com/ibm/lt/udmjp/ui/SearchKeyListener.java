package com.ibm.lt.udmjp.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

final class SearchKeyListener extends KeyAdapter {
	final MTTreePanel panel;
	private boolean wasPressed;
	
	SearchKeyListener(MTTreePanel panel) {
		this.panel = panel;
		wasPressed = false;
	}

	public void keyPressed(KeyEvent ke) {
		wasPressed = true;
	}

	public void keyReleased(KeyEvent ke) {
		if (!wasPressed) {
			return;
		} else if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
			keyTyped(ke);
		}
	}

	public void keyTyped(KeyEvent ke) {
		if (!wasPressed) {
			return;
		}
		wasPressed = false;

		char typedChar = ke.getKeyChar();
		if (!Character.isDefined(typedChar) || typedChar == KeyEvent.VK_ESCAPE) {
			return;
		} else if (typedChar == '\u0003' && ke.isControlDown()) {
			return;
		}
    
		SwingUtilities.invokeLater(new SearchRunnable(this));
	}
}
