package com.ibm.lt.udmjp.ui;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * This class is used to automatically wrap tooltips for the JTable easily
 * 
 */
public class MTToolTip extends JToolTip
{
	/**
	 * Installs MTToolTipUI so the tip text wraps to the window width.
	 */
	public MTToolTip(JComponent c)
	{
		super();
		setUI(new MTToolTipUI());
		setComponent(c);	
	}
}
