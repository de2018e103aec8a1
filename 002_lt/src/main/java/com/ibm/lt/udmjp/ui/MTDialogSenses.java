/*
 * Declares a dialog that takes a title and a Vector of senses; displayDialog, resetDialog and
 * actionPerformed all return at once with no effect.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

public class MTDialogSenses extends JDialog implements MTConst, ActionListener {
	public final void displayDialog(String _title, Vector _senses) {
	}

	public final void resetDialog(Vector _senses) {
	}

	public void actionPerformed(ActionEvent action) {
	}
}
