/*
 * Draws a table header cell as a button whose icon shows the sort direction. All instances share
 * three arrow icons and one static active column, so only the header last cycled by
 * changeButtonDirection shows an arrow. setPressedColumn and setReleasedColumn toggle the button
 * model's pressed look.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MTSortButtonRenderer extends JButton implements MTConst, TableCellRenderer
{
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int NEITHER = 2;
	
	public static final int DEFAULT_SIZE = 9;
	private static final MTSortArrowIcon ICON_DOWN = new MTSortArrowIcon( DOWN );
	private static final MTSortArrowIcon ICON_UP = new MTSortArrowIcon( UP );
	private static final MTSortArrowIcon ICON_NEUTRAL = new MTSortArrowIcon( NEITHER );

	/**
	 * Static, so it is shared by every renderer; -1 means no column shows an arrow.
	 */
	private static int activeColumn = -1;
	
	private MTSortArrowIcon icon = ICON_NEUTRAL;
	private int column = -1;
	
	public MTSortButtonRenderer(int col)
	{
		super();
		super.setMargin( INSETS_NONE );
		super.setHorizontalTextPosition( SwingConstants.LEFT );
		super.setIcon( ICON_NEUTRAL );
		super.setPressedIcon( ICON_NEUTRAL );

		column = col;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int _column)
	{
		//overriding this function is necessary to handle table sorting
		int sortColumn = table.convertColumnIndexToModel(_column);
		
		// This compares a model index, so the constructor's col must be the model column index.
		if (sortColumn == activeColumn)
			setIcon( icon );
		else
			setIcon( ICON_NEUTRAL );
			
		setText( (value==null) ? "" : value.toString() );

		return this;
	}

	public final void setPressedColumn()
	{
		getModel().setPressed( true );
		getModel().setArmed( true );
	}
	
	public final void setReleasedColumn()
	{
		getModel().setPressed( false );
		getModel().setArmed( false );
	}

	/**
	 * Each call cycles neutral to up, up to down, then down back to neutral, and makes this column
	 * the active one.
	 */
	public void changeButtonDirection()
	{
		//update icon
		if (ICON_UP.equals(icon))
		{
			icon = ICON_DOWN;
		}
		else if (ICON_DOWN.equals(icon))
		{
			icon = ICON_NEUTRAL;
		}
		else
		{
			icon = ICON_UP;
		}
		activeColumn = column;
	}
	
	/**
	 * These read this renderer's own icon, even while another column is active.
	 */
	public final boolean isAscending(){ return ICON_UP.equals(icon); }
	public final boolean isDescending(){ return ICON_DOWN.equals(icon); }
}
