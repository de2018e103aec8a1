/*
 * AWT event that carries one of the ID constants below, the new value and, if one is given, the
 * tab index of the panel that sent it.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.AWTEvent;

public class MTDialogEvent extends AWTEvent
{
	public static final int POS_CHANGE_ID				= 0;
	public static final int MOD_NOUN_SEM_CHANGE_ID	= 1;
	public static final int SLOT_OPTION_CHANGE_ID		= 2;
	public static final int DICT_SEQUENCE_CHANGE_ID		= 3;
	public static final int SELECTED					= 4;	// a context panel's choice
	private Object newValue = null;
	private int tabIndex = -1;

	/**
	 * Chains to the three-argument constructor, which leaves the tab index at -1.
	 */
	MTDialogEvent (Object source, int id, Object _newValue, int _tabIndex)
	{
		this(source, id, _newValue);
		tabIndex = _tabIndex;
	}

	MTDialogEvent (Object source, int id, Object _newValue)
	{
		super(source, id);
		newValue = _newValue;
	}

	public Object getNewValue()
	{
		return newValue;
	}

	/**
	 * Returns the same field as getNewValue.
	 */
	public Object getObject()
	{
		return newValue;
	}

	/** Tab of the panel that sent the event, or -1. */
	public int getTabIndex()
	{
		return tabIndex;
	}

}
