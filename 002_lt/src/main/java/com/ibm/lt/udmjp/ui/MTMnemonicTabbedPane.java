package com.ibm.lt.udmjp.ui;

import java.awt.event.KeyEvent;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tabs take their mnemonic as a character (the first character of an NLS
 * string). A mnemonic given for a tab that is not (or not yet) in the pane is ignored.
 */
public class MTMnemonicTabbedPane extends JTabbedPane
{
	public void setMnemonicAt(int tabIndex, char mnemonic)
	{
		if (tabIndex < 0 || tabIndex >= getTabCount())
			return;
		setMnemonicAt(tabIndex, KeyEvent.getExtendedKeyCodeForChar(mnemonic));
	}
}
