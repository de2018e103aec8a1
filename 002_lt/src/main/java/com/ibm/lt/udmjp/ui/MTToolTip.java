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

	/**
	 * With asHTML the tip keeps the look and feel's own UI, which shows "<html>" tips as HTML;
	 * otherwise it wraps like MTToolTip(c).
	 */
	public MTToolTip(JComponent c, boolean asHTML)
	{
		super();
		if (!asHTML)
			setUI(new MTToolTipUI());
		setComponent(c);
	}
}
