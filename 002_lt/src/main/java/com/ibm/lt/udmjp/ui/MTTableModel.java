package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictHeader;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTSort;
import com.ibm.lt.udmjp.base.MTUtils;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * This class knows how to store a dictionary in such a way to make it easy to be displayed within a table.
 * 
 * #! Assumes there is a fixed amount of columns that doesn't change after creation.
 * #! Doesn't implement addTableModelListener or removeTableModelListener, and depends
 *    only on the parent
 */
public class MTTableModel extends AbstractTableModel implements MTConst, TableModelListener {

	private MTDictionary dict =					null;// dictionary for this table
	private RuleBasedCollator collator =		null;

	private int[][] editableCols =				null;// [part of speech] [column] > -2 if editable
	private String[] colNames =					null;// [column] = column name
	private String[] col2keyString =			null;// [column] = dictionary attribute key
	private Class[] colClasses =				null;// [column] = array of classes
	private int[] colLocales =					null;// [column] = locale id passed to MTNLS.getColumnLocale
	
// -- private variables

	private int[] indices =			null;// map from viewable row to dictionary row
	private int colCount =			0;// colNames.length - 1
	
	private int lastSearchRow =		0;// start row of the last search
	private int sortCol =			-1;// current sort column;

	// guards access to the indices
	private Object LOCK_INDICES =		new byte[0];
	
	private int langSrcID =			-1;
	private int langTarID =			-1;
	
// -- public methods
	
	/**
	 * Constructs a table model, based on given parameters.
	 * @param _dict dictionary
	 * @param _colNames [column] = column title
	 * @param _editableCols [part of speech] [column] = value greater than -2 if the cell is editable
	 * @param _col2keyString [column] = unique string id for dictionary attribute, such as "sinfl"
	 * @param _colClasses [column] = class or null
	 * @param _colLocales [column] = locale
	 */
	public MTTableModel(MTDictionary _dict, String[] _colNames, int[][] _editableCols,
						String[] _col2keyString, Class[] _colClasses, int[] _colLocales)
	{
		// Nulls are only logged; construction continues.
		if (_dict == null || _colNames == null || _col2keyString == null
				|| _colLocales == null) {
			MTUtils.log("MTTableModel.() -- something was NULL in the constructor that shouldn't have been so you can expect problems later.",null);
		}

		dict =				_dict;
		MTDictHeader header = _dict.getDictHeader();
		langSrcID =			header.getSrcLangID();
		langTarID =			header.getTarLangID();
		editableCols =		_editableCols;
		colClasses =		_colClasses;
		colNames =			_colNames;// column names
		colLocales =		_colLocales;
		col2keyString =		_col2keyString;// unique attribute keys
		colCount =			_colNames.length-1;
		// Until setData or a model event fills this, getValueAt finds no index and returns an
		// empty string.
		indices =			new int[0];// prevent exception

		// Listen to this model's own events so the indices follow row inserts and deletes
		addTableModelListener(this);
	}
	
	//@see javax.swing.table.TableModel
	public final int getColumnCount(){ return colNames.length; }
	
	//@see javax.swing.table.TableModel
	public final int getRowCount(){ return dict.getEntryCount(); }

	//@see javax.swing.table.TableModel 
	public final String getColumnName(int col)
	{
		// Columns keyed with "tmp_" get an empty title, except tmp_i, tmp_fo, tmp_fr and tmp_dict.
		if (col2keyString[col].startsWith("tmp_") && !col2keyString[col].equals("tmp_i") && !col2keyString[col].equals("tmp_fo") && !col2keyString[col].equals("tmp_fr") && !col2keyString[col].equals("tmp_dict"))
			return "";
		else
			return colNames[col];
	}

	//@see javax.swing.table.TableModel
	public final Class getColumnClass(int col)
	{
		if (this.colClasses != null)
		{
			return colClasses[col];
		}
		else
		{
			// Without column classes, the first two columns are treated as images.
			if (col < 2) //if image column
				return ImageIcon.class;
			
			return String.class;
		}

	}
	
	//@see javax.swing.table.TableModel
	public final boolean isCellEditable(int row, int col)
	{
		if(editableCols == null)
		{
			return false;
		}
		// The table row is mapped to its dictionary entry, and that entry's part-of-speech id
		// selects the row of editableCols.
		return (( (int)editableCols[ dict.getDictEntry(indices[row]).getPosID() ][col] ) > -2);
	}
	
	//@see javax.swing.table.TableModel
	public final Object getValueAt(int row, int col)
	{
		synchronized(LOCK_INDICES)
		{
			try
			{
				// For these language and part-of-speech ids, the inflection columns read the
				// "sicode" or "ticode" attribute instead. setValueAt redirects in the same way, so
				// keep the two in step.
				if( (langSrcID==5) && ("sinfl".equals(col2keyString[col]))) {
	    			if(dict.getDictEntry(indices[row]).getPosID() == 3)
	    				return dict.getDictEntryAttribute("sicode", indices[row]);
				} else if ( (langTarID==5) && ("tinfl".equals(col2keyString[col]))) {
					if(dict.getDictEntry(indices[row]).getPosID() == 3)
						return dict.getDictEntryAttribute("ticode", indices[row]);
				} else if ( (langSrcID==2) && ("sinfl".equals(col2keyString[col]))) {
					int posID = dict.getDictEntry(indices[row]).getPosID();
					if(posID == 2  ||  posID == 3)
						return dict.getDictEntryAttribute("sicode", indices[row]);
				} else if ( (langTarID==2) && ("tinfl".equals(col2keyString[col]))) {
					int posID = dict.getDictEntry(indices[row]).getPosID();
					if(posID == 2  ||  posID == 3)
						return dict.getDictEntryAttribute("ticode", indices[row]);
				}
				return dict.getDictEntryAttribute(col2keyString[col], indices[row]);
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				MTUtils.log("MTTableModel.getValueAt() - Exception:", e);
				//if the array is out of bounds, this exception will be triggered.
			}
			catch(NullPointerException e)
			{
				MTUtils.log("MTTableModel.getValueAt() - Exception:", e);
				//if the array was uninitialized.
			}
			//on our failure, return a blank string
			return "";
		}
	}
	
	//@see javax.swing.table.TableModel
	public final void setValueAt(Object value, int row, int col)
	{
		synchronized(LOCK_INDICES)
		{
    		// Same attribute redirection as getValueAt.
    		if ((langSrcID == 5 ) && ( "sinfl".equals(col2keyString[col] )))
    		{
    			if(dict.getDictEntry(indices[row]).getPosID() == 3 )
    				dict.setDictEntryAttribute("sicode", value, indices[row] , true, true);
    			else
    				dict.setDictEntryAttribute(col2keyString[col], value, indices[row] , true, true);
    		}
    		else if ((langTarID == 5) && ( "tinfl".equals(col2keyString[col] )))
    		{
    			if(dict.getDictEntry(indices[row]).getPosID() == 3 )
    				dict.setDictEntryAttribute("ticode", value, indices[row] , true, true);
    			else
    				dict.setDictEntryAttribute(col2keyString[col], value, indices[row] , true, true);
    		}
    		else if ((langSrcID == 2) && ( "sinfl".equals(col2keyString[col] )))
    		{
    			int posID = dict.getDictEntry(indices[row]).getPosID();
				if(posID == 2  ||  posID == 3)
					dict.setDictEntryAttribute("sicode", value, indices[row] , true, true);
				else
    				dict.setDictEntryAttribute(col2keyString[col], value, indices[row] , true, true);
    		}
    		else if ((langTarID == 2) && ( "tinfl".equals(col2keyString[col] )))
    		{
    			int posID = dict.getDictEntry(indices[row]).getPosID();
				if(posID == 2  ||  posID == 3)
					dict.setDictEntryAttribute("ticode", value, indices[row] , true, true);
				else
    				dict.setDictEntryAttribute(col2keyString[col], value, indices[row] , true, true);
    		}
			else
				dict.setDictEntryAttribute(col2keyString[col], value, indices[row] , true, true);
		}
    	// This event reaches tableChanged. The row count has not changed, so the indices and the
    	// sort order stay as they are.
    	fireTableRowsUpdated(row, row);
	}
	
	/**
	 * This function forces for the entire table model to update.  This is called when some external event has
	 * caused data to be changed.
	 */
	public final void setData()
	{
		reallocateIndices(null, true);
	}

	/**
	 * Converts from the current table row number to dictionary index related to this table.
	 */
	public final int tableRowToDictIndex(int row)
	{
		// getRowCount is the dictionary's count, which can differ from the length of indices until
		// they are reallocated.
		if(row < 0 || row >= getRowCount())
			return -1;
		else
		{
			synchronized(LOCK_INDICES)
			{
				return (row < indices.length) ? indices[row] : -1;
			}
		}
	}

	/**
	 * Converts an array of table row indices to an array of dictionary row indices.
	 */
	public final int[] tableRowsToDictIndices(int[] rows)
	{
		if(rows == null || rows.length < 1)
			return rows;
		else
		{
			synchronized(LOCK_INDICES)
			{
				int length = rows.length;
				int[] dictIndices = new int[length];
				
				for(int i = 0; i < length; ++i)
				{
					// Rows are not range-checked; each must be a valid index into indices.
					dictIndices[i] = indices[rows[i]];
				}

				return dictIndices;
			}
		}
	}

	/**
	 * Converts from the dictionary index related to this table to the current table row number.
	 */
	public final int dictIndexToTableRow(int index)
	{
		synchronized(LOCK_INDICES)
		{
			// Linear search; -1 when the dictionary index is not shown.
			int end = indices.length;
			for(int i = 0; i < end; ++i)
			{
				if(indices[i] == index)
				{
					return i;
				}
			}
			
			return -1;
		}
	}

	/**
	 * Converts an array of dictionary row indices to an array of table row indices.
	 */
	public final int[] dictIndicesToTableRows(int[] indexes)
	{
		if(indexes == null || indexes.length < 1)
		{
			return indexes;
		}
		
		synchronized(LOCK_INDICES)
		{
			int end = indices.length;
			int length = indexes.length;
			int[] tableIndices = new int[length];

			for(int i = 0; i < length; ++i)
			{
				for(int j = 0; j < end; ++j)
				{
					// There is no break, so a duplicate takes its last match. An index that is not
					// found leaves 0 in its slot.
					if(indices[j] == indexes[i])
					{
						tableIndices[i] = j;
					}
				}
			}
			
			return tableIndices;
		}
	}

	//@see javax.swing.event.TableModelListener
	public void tableChanged(TableModelEvent e)
	{
		// The model listens to itself, so every event it fires rebuilds or keeps the indices here.
		reallocateIndices(e, false);
	}
	
	public void sortByColumn(int column, boolean ascending)
	{
		// Remembered so that a later reallocation can sort again.
		sortCol = column;
		
		String columnKey = col2keyString[column];
		
		synchronized(LOCK_INDICES)
		{
			// Sorts only the row-to-dictionary mapping; the dictionary order is unchanged.
			indices = MTSort.sortDictEntries( dict, indices, columnKey, MTNLS.getColumnLocale(colLocales[column]) , ascending);
		}
		
       	// Arrives back as an UPDATE with an unchanged row count, so the new order is kept.
       	fireTableDataChanged();
	}

	public int search(String str, int column, int startIndex)
	{
		if(str == null || (str.length() < 1)){ return -1; }
		
		if(startIndex < 0)
		{
			startIndex = 0;
		}
		lastSearchRow = startIndex;
		
		//only String and JComboBox columns are searchable
		Class type = getColumnClass(column);
		if (type != String.class && type != JComboBox.class)
			return -1;
		
		collator = (RuleBasedCollator)Collator.getInstance(MTNLS.getColumnLocale(colLocales[column]));

		//convert to lowercase for simple case insensitive searches
		str = str.toLowerCase(MTNLS.getColumnLocale(colLocales[column]));

		// Only a blank search, such as " ", can match an empty cell. An empty string was already
		// rejected above.
		int strTrimmedLength = str.trim().length();
		
		synchronized(LOCK_INDICES)
		{
			// getValueAt takes the same lock again, which is allowed because Java monitors are
			// reentrant.
			for(int i = lastSearchRow; i < indices.length; ++i)
			{
				Object obj = getValueAt(i, column);
				if (obj == null)
				{
					// If obj is null, the cell is empty
					// -- empty cell => empty search value => successful search!
					if (strTrimmedLength < 1)
						return i;
				}
				else
				{
					String curr;
					if(obj instanceof String)
						curr = (String)obj;
					else
						curr = obj.toString();
	
					if (curr != null && curr.length() != 0)
					{
						// Case-insensitive substring match in the column's locale, so a search for
						// "b" matches "ABC".
						curr = curr.toLowerCase(MTNLS.getColumnLocale(colLocales[column]));
						
						if(curr.indexOf(str) != -1)
						{
							return i;
						}
					}
				}
			}
		}

		return -1;
	}
	
	
// -- private methods

	// Rebuilds the row-to-dictionary index map after a model change
	private void reallocateIndices( TableModelEvent e, boolean forceReset )
	{
		int currentRowCount = getRowCount();
		// A null event, as from setData, is handled like an UPDATE.
		int tableModelEventType =
				(e==null) ? TableModelEvent.UPDATE : e.getType();
		
		synchronized(LOCK_INDICES)
		{
			// Without a forced reset, an unchanged row count means rows were only edited, so the
			// mapping and sort order stay.
			if( (!forceReset) && indices.length == currentRowCount ) return;// no changes required
			
			int[] newIndices = new int[currentRowCount];
			
			int i=0;			//counter for indices
			if(tableModelEventType == TableModelEvent.DELETE)
			{
				// get the row index of the row that was deleted
				int deletedDictionaryRowIndex = e.getFirstRow();
				// The event's first row is a table row, and exactly one row is taken as deleted.
				// For example, indices {2,0,1} with table row 1 deleted become {1,0}: dictionary
				// indices above the deleted one move down by 1.
				int indexDeleted = indices[deletedDictionaryRowIndex];

				// if there was a deletion, then the indexes from the table before
				// the row that was deleted stay as is.  All item indexes higher than
				// the deleted row must be shifted down 1.
				for(;i < deletedDictionaryRowIndex; ++i)
				{
					if(indices[i] > indexDeleted)
					{
						newIndices[i] = indices[i]-1;
					}
					else
					{
						newIndices[i] = indices[i];
					}
				}

				// Reads one slot ahead, since the old array is one longer than the new row count.
				for(;i < currentRowCount; ++i)
				{
					if(indices[i+1] > indexDeleted)
					{
						newIndices[i] = indices[i+1]-1;
					}
					else
					{
						newIndices[i] = indices[i+1];
					}
				}
			}
			else if(tableModelEventType == TableModelEvent.INSERT)
			{
				// Inserted entries are taken to be appended. For example, 3 old rows and a count
				// of 5 map rows 3 and 4 to dictionary indices 3 and 4.
				for(;i < indices.length; ++i)
				{
					newIndices[i]=indices[i];
				}
				for(;i < currentRowCount; ++i)
				{
					newIndices[i]=i;
				}
			}
			else
			{
				// (UPDATE, and all other events)
				for(;i<currentRowCount;i++)
				{
					newIndices[i]=i;
				}
				for(;i<currentRowCount;i++)
				{
					newIndices[i]=i;
				}
				
				// A forced reset drops any sort and shows dictionary order.
				if(forceReset || sortCol < 0)
				{
					indices = newIndices;// perform action
				}
				else
				{
					// keep the current sort order after the reset
					TableColumnModel cols = ( dict.getTable() ).getColumnModel();
					// The header renderer of the sorted column must be an MTSortButtonRenderer;
					// its arrow decides the direction, and a neutral arrow keeps dictionary order.
					MTSortButtonRenderer renderer = (MTSortButtonRenderer)cols.getColumn( sortCol ).getHeaderRenderer();
					indices = newIndices;
					if( renderer.isAscending() || renderer.isDescending() )
					{
						// sortByColumn fires an event while the lock is held. That event re-enters
						// this method, finds the row count unchanged and returns.
						sortByColumn(sortCol, renderer.isAscending());
					}
				}
				
				// finally return
				return;
			}
	
			// perform action
			indices = newIndices;
		}
	}
}
