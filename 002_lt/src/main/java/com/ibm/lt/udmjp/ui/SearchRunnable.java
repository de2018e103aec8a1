/*
 * Runs on the event thread after a typed key: it searches the panel's tree from the top for the
 * field's current text, refreshes button states, refocuses the field and logs any exception.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTUtils;

final class SearchRunnable implements Runnable {
	final SearchKeyListener keyListener;
	SearchRunnable(SearchKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	public void run() {
		try {
			keyListener.panel.search( keyListener.panel.searchTextField.getText(), -1);
			keyListener.panel.updateActive();
			keyListener.panel.searchTextField.requestFocus();
		} catch(Exception logException) {
			MTUtils.log(null, logException);
		}
	}
}
