/*
 * Runnable queued on the event thread that searches with the text field's contents, refreshes
 * state and refocuses the field, and clears bSearching in a finally block so an exception cannot
 * leave it set.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTUtils;

final class MTDM$15 implements Runnable {
	final MTDM$14 listener;

	MTDM$15(MTDM$14 listener) 
	{
		this.listener = listener;
	}
	public void run() {
		try {
			listener.mtdm.search(listener.mtdm.searchTextField.getText(), true);
			listener.mtdm.updateActive();
			listener.mtdm.searchTextField.requestFocus();
		}
		catch(Exception e) {
			MTUtils.log("MTDM.searchTextField.addKeyListener() - exception:", e);
		}
		finally {
			listener.mtdm.bSearching = false;
		}
	}
}
