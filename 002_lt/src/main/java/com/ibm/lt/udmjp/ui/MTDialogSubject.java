/*
 * Declares a dialog built from source and target language IDs that listens for actions and
 * preference changes; every body returns at once, wasOK always answers false and
 * getSelectedSubject always returns null, so callers see a cancelled dialog with no selection.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntryContext;
import com.ibm.lt.udmjp.base.MTEntryContextVerbSlot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class MTDialogSubject extends JDialog implements MTConst, ActionListener, MTPreferencesListener {
	public MTDialogSubject(int _langSrcID, int _langTarID) {
	}
	
	public final void displayDialog() {
	}
	
	public final void resetDialog() {
	}
	
	public final void rebuildDialog(MTEntryContext mtec) {
	}
	
	public void fillAttributes(MTEntryContext mtec) {
	}
	
	public final MTEntryContextVerbSlot getSelectedSubject() {
		return null;
	}
	
	public final boolean wasOK() {
		return false;
	}
	
	public void actionPerformed(ActionEvent action) {
	}
	
	public void preferencesChanged(MTPreferencesEvent mtpe) {
	}
}
