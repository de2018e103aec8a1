package com.ibm.lt.udmjp.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders list cells in the table's font, with the cell text as tool tip (the cells of the
 * semantic tag list are cut to a fixed width).
 */
public class MTTableCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setFont(list.getFont());
		setToolTipText(value == null ? null : value.toString());
		return this;
	}
}
