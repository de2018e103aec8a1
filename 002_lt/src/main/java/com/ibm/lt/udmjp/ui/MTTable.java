package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEntryContext;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The super class has all of the implementation to display, manage, and setup a table. We just derive
 * this class from it in order to add more intelligent functionality.
 */
public class MTTable extends JTable implements MTConst
{
// -- member variables
	
	private MTToolTipDisplayPanel displayHintPanel = null;
	private MTDictionary dictionary = null;
	
// -- public methods

	public MTTable(TableModel dm, MTDictionary _dictionary, MTToolTipDisplayPanel _displayHintPanel)
	{
		super(dm);
		dictionary = _dictionary;
		displayHintPanel = _displayHintPanel;
	}

	/**
	 * Besides returning the tooltip, this pushes the cell value to the hint panel. A tooltip is
	 * returned only when the preference is on and the text does not fit, or the cell is an image.
	 */
	public String getToolTipText(MouseEvent event)
	{
		String text = null;
		boolean displayAnyway = false;
		int col = columnAtPoint(event.getPoint());
		int row = rowAtPoint(event.getPoint());

		// The row and column come from the view, but they are checked against the model's counts.
		if (row < 0 || row >= getModel().getRowCount()
				|| col < 0 || col >= getModel().getColumnCount())
			return null; //out of bounds
		
		Object value = getValueAt(row, col);
		if(value != null)
		{
			if (value instanceof String)
				text = (String)value;
			else if(value instanceof ImageIcon)
			{
				text = ((ImageIcon)value).getDescription();
				// An image cell shows no text of its own, so its description is shown even when it
				// would fit.
				displayAnyway = true;
			}
			else
				text = value.toString();
		}
		
		// Clear the hint panel so it does not keep the value of the previous cell.
		if (text == null || text.length() == 0)
		{
			if (displayHintPanel != null)
				displayHintPanel.displayCellValue("");
			return null;
		}

		//update tool tip text panel
		if (displayHintPanel != null)
		{
			String colName = super.getColumnName(col);
			// Column names are compared with translated titles. The context column shows the row's
			// dictionary context rather than the cell text.
			if(colName != null && (MTTablePanelConst.CONTEXT_COL_NAME_TRANS).equals(colName))
			{
				displayHintPanel.displayCellValue(getContext(row));
			}
			else if(colName != null && (MTTablePanelConst.CFR_COL_NAME_TRANS).equals(colName))
			{
				displayHintPanel.displayCellValue(getCfr(text));
			}
			else if(colName != null && (MTTablePanelConst.FTR_COL_NAME_TRANS).equals(colName))
			{
				displayHintPanel.displayCellValue(getFtr(text));
			}
			else
				displayHintPanel.displayCellValue(text);
		}

		//this should only return the text for this row if the text is too large to display inside the table
		if (!MTPreferences.showToolTipTable)
			return null;
		
		// Requires the cell renderer to be a DefaultTableCellRenderer with a border.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)super.getCellRenderer( row, col );
		Insets inset = renderer.getBorder().getBorderInsets( renderer );
		int insetWidth = inset.right + inset.left;
		
		int colWidth = super.getColumnModel().getColumn(col).getWidth();
		int textWidth = super.getFontMetrics(super.getFont()).stringWidth(text);
		// For example, a 100 px column with 2 px insets on each side leaves 96 px, so text 97 px
		// wide gets a tooltip.
		if (displayAnyway || colWidth-insetWidth < textWidth)
			return text;
		return null;
	}

	/**
	 * Repeats the fit test of getToolTipText, so a location is given only when that method returns
	 * text.
	 */
	public Point getToolTipLocation(MouseEvent event)
	{
		if (!MTPreferences.showToolTipTable)
			return null;
		
		String text = null;
		boolean displayAnyway = false;
		int row = rowAtPoint(event.getPoint());
		int col = columnAtPoint(event.getPoint());

		if (row < 0 || row >= getModel().getRowCount()
				|| col < 0 || col >= getModel().getColumnCount())
			return null; //out of bounds
		
		Object value = getValueAt(row, col);
		if(value == null)
			return null;
		else 
		{
			if(value instanceof String)
				text = (String)value;
			else if(value instanceof ImageIcon)
			{
				text = ((ImageIcon)value).getDescription();
				displayAnyway = true;
			}
			else
				text = value.toString();
		}
		
		if (text == null || text.length() == 0)
			return null;

		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)super.getCellRenderer( row, col );
		Insets inset = renderer.getBorder().getBorderInsets( renderer );
		int insetWidth = inset.right + inset.left;
		
		int colWidth = super.getColumnModel().getColumn(col).getWidth();
		int textWidth = super.getFontMetrics(super.getFont()).stringWidth(text);
		if (!displayAnyway && colWidth-insetWidth >= textWidth)
			return null;
		
		Point pt = getCellRect(row, col, true).getLocation();
		// Puts the tooltip one row height below the top of the cell and 5 px to the left, just
		// under the cell.
		pt.translate(-5, super.getRowHeight());
		return pt;
	}

	private String getContext(int row)
	{
		// dataModel must be an MTTableModel, since view rows are mapped to dictionary indices
		// through it.
		int dictIndex = ((MTTableModel)dataModel).tableRowToDictIndex(row);
		MTEntryContext context = (MTEntryContext)dictionary.getDictEntryAttribute( "cntxt", dictIndex );
		if (context != null)
			return context.toContextHintString();
		return null;
	}

	private String getCfr(String text)
	{
		return MTDialogCfr.makeDispText( text );
	}

	private String getFtr(String text)
	{
		return MTDialogAddModifyEntryJpTar.makeTarDispText( text );
	}
	
	/**
	 * JTable calls this function when a table cell is being edited.
	 */
	public boolean editCellAt( int row, int column, EventObject e )
	{
		// Every key release goes through here as well, so editing is only
		// started for non-null events that don't come from the keyboard.
		if (e == null || e instanceof KeyEvent)
			return false;
		
		return super.editCellAt( row, column, e );
	}

	/**
	 * A convenience function for checking if a row index is a valid index for this table.
	 * @param rowIndex The index to validate.  This is a 0-based index (i.e. first row is 0 etc.)
	 * @return If the row index is valid, true is returned.  Otherwise, false is returned.
	 */
	public boolean isValidRowIndex(int rowIndex)
	{
		// Checked against the view's row count.
		if(rowIndex >= 0 && rowIndex < getRowCount())
		{
			return true;
		}
		return false;
	}
}
