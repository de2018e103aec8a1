/*
 * Declares an inflections dialog in which the constructor and every method have empty bodies, so
 * display, reset, fill and save calls do nothing, getInflectionObject returns null and
 * getContextHier returns 0.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class MTDialogInflections extends JDialog implements MTConst, ActionListener {

	/**
	 * The arguments are not stored, so nothing later depends on them.
	 */
	public MTDialogInflections(int _langID, boolean _bSrc, int _posID) {

	}

	public final void displayDialog() {
	}

	public void displayDialog(String word, int _posID, int genderIndex, String inflectionCode) {
	}

	public final void resetDialog() {
	}

	public void ok() {
	}

	private void cancel() {
	}

	public void fillAttributes() {

	}

	public void fillAttributes(int dictIndex) {

	}

	public void saveAttributes() {

	}

	public void saveAttributes(int dictIndex) {

	}

	// action listener
	public void actionPerformed(ActionEvent e) {
	}

	public final Object getInflectionObject() {
		return null;
	}

	/** Context hierarchy preferred when semantic tags are looked up (0: the first). */
	public int getContextHier() {
		return 0;
	}
}
