/*
 * Declares a dialog that takes a position ID and listens for actions and preference changes; each
 * method returns at once with no effect, and getSelectedItem always returns null, so callers must
 * accept a null selection.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class MTDialogSemantics extends JDialog implements MTConst, ActionListener, MTPreferencesListener {
	public MTDialogSemantics(int _posID) {
	}
	
	public final void displayDialog(int _posID) {
	}
	
	public final void resetDialog() {
	}
	
	public void ok() {
	}
	
	public void actionPerformed(ActionEvent action) {
	}

	public void preferencesChanged(MTPreferencesEvent mtpe) {
	}

	public String getSelectedItem() {
		return null;
	}
}
