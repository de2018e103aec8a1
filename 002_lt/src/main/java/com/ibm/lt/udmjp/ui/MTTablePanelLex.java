/*
 * Builds a scrollable, single-selection table panel over a dictionary, showing five columns whose
 * entry attributes are named by col2AttribKey and whose header buttons sort the rows. The
 * constructor connects model and table, installs sort-button headers, sizes and renders columns,
 * adds mouse and key handlers, loads data, hands the table to the dictionary and registers for
 * preference changes. Preference changes later re-apply grid lines, header hints and horizontal
 * scrolling. A click or a space key release in the Import column flips the dictionary's "tmp_i"
 * attribute for that row's dictionary index and repaints the row. A header click sorts through the
 * model, restores the previously selected dictionary entries, then scrolls the selected row's cell
 * in the clicked column into view with showCellAt.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Receives preferencesChanged callbacks once the constructor registers it with MTPreferences.
 */
public class MTTablePanelLex extends JPanel implements MTConst,
		MTPreferencesListener
{
	MTTable table = null;
	private JScrollPane scrollPane = null;
	
	MTTableModel model = null;
	
	MTDictionary dictionary = null;
	
	/**
	 * The five static arrays below are parallel and indexed by model column: entry i of
	 * columnLocales, columnClassStrings, columnNames, colHeaderHints and col2AttribKey all
	 * describe the same column.
	 */
	final static private int[] columnLocales = new int[]
	{0, 1, 3, 0, 0};
	/**
	 * Resolved from columnClassStrings by the first constructor call and then shared by every
	 * instance.
	 */
	private static Class[] columnClasses = null;
	private static final String[] columnClassStrings = new String[]
	{"javax.swing.ImageIcon", "java.lang.String", "java.lang.String", "com.ibm.lt.udmjp.base.MTMutableInteger", "javax.swing.JCheckBox"};
	private static final String[] columnNames = new String[]
	{"Found", "Src", "POS", "Frequency", "Import"};
    /**
     * Passed unchanged to MTTableModel.
     */
    private final static int[][] editableColumns = null;
    
    /**
     * Model column indexes. The handlers compare them with convertColumnIndexToModel results, so
     * they still match after the user drags columns into another order.
     */
    private final static int INDEX_COL_FREQUENCY = 3;
    private final static int INDEX_COL_IMPORT = 4;
    
    private final static String[] colHeaderHints = new String[]
    {MTNLS.getString("Hint_Found"), MTNLS.getString("Hint_Src"), MTNLS.getString("Hint_POS"), MTNLS.getString("Hint_Frequency"), MTNLS.getString("Hint_Import")};
    /**
     * Dictionary attribute key per model column. "tmp_i" at the Import index is the key the click
     * and space handlers toggle, and "src" picks the wider column in initColumnSizes.
     */
    private final static String[] col2AttribKey = new String[]
	{"tmp_fo", "src", "pos", "tmp_fr", "tmp_i"};
	
	public MTTablePanelLex(MTDictionary dict)
	{
		// Same as the two-argument form with no cell display panel.
		this(dict, null);
	}

	public MTTablePanelLex(MTDictionary dict, MTToolTipDisplayPanel _cellDisplay)
	{
		super(new BorderLayout());
		
		dictionary = dict;
		
		//prepare static vars
		if(MTTablePanelLex.columnClasses == null)
		{
			try
			{
				MTTablePanelLex.columnClasses = new Class[MTTablePanelLex.columnClassStrings.length];
				for(int i = 0; i < MTTablePanelLex.columnClassStrings.length; i++)
					columnClasses[i] = Class.forName(MTTablePanelLex.columnClassStrings[i]);
			}
			catch(Exception e)
			{
			}
		}

		// The model must exist before the table, which is built on it, and both need the static
		// column arrays.
		model = new MTTableModel(dict, columnNames, 
				MTTablePanelLex.editableColumns, MTTablePanelLex.col2AttribKey, 
				MTTablePanelLex.columnClasses, MTTablePanelLex.columnLocales);
		table = new MTTable(model, dict, _cellDisplay);
        
		//increase row height to fit icons
		table.setRowHeight(table.getRowHeight()+MTPreferences.fontSizeAdjustment + 3);
		
		// The table listens to both data changes and column changes such as moves.
		model.addTableModelListener(table);
		table.getColumnModel().addColumnModelListener(table);
		
		// Order matters: the sort-button renderers are installed first, so initColumnSizes
		// measures them instead of creating default header renderers, and the header listeners'
		// casts to MTSortButtonRenderer hold.
		setSortableHeaderButtons();
		initColumnSizes();
		
    	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	
    	// setUpColumns looks columns up by view index, which equals the model index only until the
    	// user reorders columns, so it runs here during construction.
    	setUpColumns();
    	updateScrollHorizontally();
    	
    	//disable Enter key action
    	table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    	//disable F2
    	table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    	
		//manually implement event listener for key shortcut and mouse clicks on the import checkbox
		addListenersToTable(true);
	      
		// Loading data comes after the listeners are attached so the table sees the change.
		model.setData();
		
		dictionary.setTable(table);
		
		updateShowGrid();
		
    	// The null check in preferencesChanged keeps early callbacks harmless.
    	MTPreferences.addMTPreferencesListener(this);
		
		// showCellAt reads scrollPane, so it is only usable once construction has reached this
		// point.
		scrollPane = new JScrollPane(table);
		
		add(scrollPane);
	}
	
	/**
	 * Gives Import a checkbox renderer and Frequency a right-aligned renderer.
	 */
	protected void setUpColumns()
	{	
		TableColumnModel tableColumnModel = table.getColumnModel();
		TableColumn tableColumn;

		tableColumn = tableColumnModel.getColumn(INDEX_COL_IMPORT);
		tableColumn.setCellRenderer(new MTCheckBoxCellRenderer());

		tableColumn = tableColumnModel.getColumn(INDEX_COL_FREQUENCY);
		tableColumn.setCellRenderer(new MTRightJustifiedTableCellRenderer());
	}
	
	/**
	 * Each column gets its header renderer's preferred width plus 8 pixels, and Src gets three
	 * times the header width plus 8. For example, a 40-pixel header gives 128 pixels for Src and
	 * 48 for the others. The Src test uses the model index, so it follows the column if reordered.
	 */
	protected void initColumnSizes()
	{
		TableColumnModel columnModel = table.getColumnModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		Component headerComp = null;
		
		int colCount = table.getColumnCount();
		
		for(int i=0; i < colCount; i++)
		{
	        column = columnModel.getColumn(i);
	        TableCellRenderer headerRenderer = column.getHeaderRenderer();
	        if(headerRenderer == null)
	        {
	        	headerRenderer = new DefaultTableCellRenderer();
	        	column.setHeaderRenderer(headerRenderer);
	        }
	        headerComp = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), 
	        		false, false, 0, 0);
	        headerWidth = headerComp.getPreferredSize().width;
	        
	        //allow source column to be wider
	        if("src".equals(col2AttribKey[column.getModelIndex()]))
	        	column.setPreferredWidth(headerWidth * 3 + 8);
	        else
	        	column.setPreferredWidth(headerWidth + 8);
		}
	}
	
	/**
	 * Creates one sort-button renderer per column. The loop index serves as both view index and
	 * hint index, which line up only before columns are reordered, i.e. during construction.
	 */
	protected void setSortableHeaderButtons()
	{
		TableColumnModel columnModel = table.getColumnModel();
		int colCount = table.getColumnCount();
		
		for(int i=0; i < colCount; i++)
		{	
			MTSortButtonRenderer renderer = new MTSortButtonRenderer(i);
			columnModel.getColumn(i).setHeaderRenderer(renderer);
			if(MTPreferences.showToolTipTable)
				renderer.setToolTipText((new StringBuffer(String.valueOf(colHeaderHints[i])))
						.append(' ').append(MTNLS.getString("Hint_ClickToSort")).toString());
			else
				renderer.setToolTipText(null);
		}
	}
	
	/**
	 * Reads the current grid flags from MTPreferences each time it is called.
	 */
	public void updateShowGrid()
	{
		table.setShowVerticalLines(MTPreferences.showGridVertical);
		table.setShowHorizontalLines(MTPreferences.showGridHorizontal);
	}
	
	/**
	 * Walks model indices and converts each to its view position, so hint i reaches the header of
	 * column i even after a drag. Columns that are not shown (view index -1) are skipped. The
	 * JComponent cast depends on the renderers set by setSortableHeaderButtons.
	 */
	public void updateShowHeaderHints(boolean showHints)
	{
		TableColumnModel columnModel = table.getColumnModel();
		int colCount = table.getColumnCount();
		
		for(int i=0; i < colCount; i++)
		{	
			int colViewIndex = table.convertColumnIndexToView(i);
			if(colViewIndex > -1)
			{
				JComponent renderer = (JComponent)columnModel.getColumn(colViewIndex).getHeaderRenderer();
				if(showHints)
					renderer.setToolTipText((new StringBuffer(String.valueOf(colHeaderHints[i])))
							.append(' ').append(MTNLS.getString("Hint_ClickToSort")).toString());
				else
					renderer.setToolTipText(null);
			}
		}
	}
	
	/**
	 * AUTO_RESIZE_OFF keeps preferred column widths, so the scroll pane can show a horizontal bar.
	 * Otherwise all columns are squeezed or stretched to the viewport width.
	 */
	public void updateScrollHorizontally()
	{
		if(MTPreferences.scrollTableHorizontal)
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		else
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}
	
	/**
	 * Event id 100 runs all three updates, 3 updates only the grid, 2 only the header hints, and 4
	 * only horizontal scrolling. Any other id is ignored.
	 */
	public void preferencesChanged(MTPreferencesEvent e)
	{
		if(table == null)
			return;
		
		int id = e.getID();

		//id 100 refreshes every setting
		if(id == 100 
				|| id == 3)
			updateShowGrid();

		if(id == 100 
				|| id == 2)
			updateShowHeaderHints(MTPreferences.showToolTipTable);
		
		if(id == 100 
				|| id == 4)
			updateScrollHorizontally();
	}

	/**
	 * Uses the minimal-scroll path with both flags true.
	 */
	public boolean showCellAt(int row, int col)
	{
		return showCellAt(row, col, true, true);
	}
	
	//if either flag is false the cell rectangle is simply scrolled into view
	public boolean showCellAt(int row, int col, boolean sameRowCount, boolean sameColCount)
	{
		// Returns false without scrolling when the cell with its spacing already lies fully inside
		// the visible rectangle, or when no scrollbar is showing. Otherwise it moves the view just
		// far enough to bring the cell to the nearest edge. Example: with the view covering y 0 to
		// 200 and a 20-pixel cell at y 300, the new y is 300 + 20 - 200 = 120, so the cell's
		// bottom meets the viewport's bottom.
		JViewport viewPort = scrollPane.getViewport();
		Rectangle viewRect = viewPort.getViewRect();
		Rectangle cellRect = table.getCellRect(row, col, true);
		
		if(SwingUtilities.isRectangleContainingRectangle(viewRect, cellRect))
			return false;
		
		if(sameRowCount && sameColCount)
		{
			boolean scrollingVertical = scrollPane.getVerticalScrollBar().isShowing();
			boolean scrollingHorizontal = scrollPane.getHorizontalScrollBar().isShowing();
			
			//nothing to scroll
			if(!scrollingVertical && !scrollingHorizontal)
				return false;
			
			//only scroll in a direction where the cell is out of view
			if(scrollingVertical)
				scrollingVertical = (cellRect.y < viewRect.y
						|| cellRect.y + cellRect.height > viewRect.y + viewRect.height);
			
			if(scrollingHorizontal)
				scrollingHorizontal = (cellRect.x < viewRect.x
						|| cellRect.x + cellRect.width > viewRect.x + viewRect.width);
			
			// When the cell is out of view in both directions, x and y are chosen independently
			// and set in one move, placing the cell in the nearest corner.
			if(scrollingVertical && scrollingHorizontal)
			{
				int x;
				if(viewRect.x > cellRect.x)
					x = cellRect.x;
				else
					x = cellRect.x + cellRect.width - viewRect.width;
				
				int y;
				if(viewRect.y > cellRect.y)
					y = cellRect.y;
				else
					y =  cellRect.y + cellRect.height - viewRect.height;
				
				viewPort.setViewPosition(new Point(x, y));
			}
			else //at least one is false
			{
				// Only one direction needs moving, so the other coordinate keeps its current view
				// value.
				if(scrollingVertical)
				{
					if(viewRect.y > cellRect.y)
						viewPort.setViewPosition(new Point(viewRect.x, cellRect.y));
					else
						viewPort.setViewPosition(new Point(viewRect.x, cellRect.y + cellRect.height - viewRect.height));
				}
				else if(scrollingHorizontal)
				{
					if(viewRect.x > cellRect.x)
						viewPort.setViewPosition(new Point(cellRect.x, viewRect.y));
					else
						viewPort.setViewPosition(new Point(cellRect.x + cellRect.width - viewRect.width, viewRect.y));
				}
					
			}
				
		}
		else
			viewPort.scrollRectToVisible(cellRect);
		
		return true;
	}

	
	/**
	 * Always adds the Import-toggle mouse listener. The key listener and the header sort listener
	 * are added only when needsKeyListener is true.
	 */
	private void addListenersToTable(boolean needsKeyListener)
	{
		table.addMouseListener(new MouseAdapter()	{
			public void mouseClicked(MouseEvent e)
         {
				 // JTable's UI updates the selection on mouse press, so by mouseClicked the
				 // selected cell is the one clicked.
				 int row = table.getSelectedRow();
				 int col = table.convertColumnIndexToModel(table.getSelectedColumn());

				 if(col == INDEX_COL_IMPORT)
				 {    	//need to convert row to dict index
				 	// The row is converted to a dictionary index because sorting reorders rows,
				 	// while the flag is stored on the dictionary entry.
				 	int dictIndex = ((MTTableModel)table.getModel()).tableRowToDictIndex(row);
				 	// A null or FALSE value becomes TRUE and TRUE becomes FALSE, so an entry with
				 	// no flag is checked on the first click.
				 	Boolean bool = (Boolean)dictionary.getDictEntryAttribute("tmp_i", dictIndex);
				 	if(bool != null && bool.booleanValue())
				 		dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, dictIndex);
				 	else
				 		dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_TRUE, dictIndex);   
				 	
				 	//update display of the changed row
		      model.fireTableRowsUpdated(row, row);
				 }
         } });

		if(!needsKeyListener)
			return;

    	//add keyboard shortcut
        table.addKeyListener(new MTTableLexKeyListener());
        
      //add header mouse listener for sorting
        JTableHeader header = table.getTableHeader();
        // Press shows the column's button as pressed, release restores it, and a single click
        // performs the sort.
        header.addMouseListener(new MouseAdapter()	{
			public void mousePressed(MouseEvent e) {
		  int viewCol;
			  MTSortButtonRenderer renderer;

			if(SwingUtilities.isLeftMouseButton(e))	
			{
			  viewCol = header.columnAtPoint(e.getPoint());
			  if(viewCol > -1)
			  {
			    	 TableColumnModel columnModel = table.getColumnModel();

				  // Before the rows are reordered, any cell edit in progress is stopped further
				  // down.
				  renderer = (MTSortButtonRenderer)columnModel.getColumn(viewCol).getHeaderRenderer();
				  renderer.setPressedColumn();
				  header.repaint();

				  //stop any edit in progress
			  	  if(table.isEditing())
			  		  table.getCellEditor().stopCellEditing();
			  }
			}
			  }
			
	         public void mouseReleased(MouseEvent e)
	         {
	        	int viewCol;
	        	TableColumnModel columnModel;
	        	MTSortButtonRenderer renderer = null;
	        	
	        	if(SwingUtilities.isLeftMouseButton(e))	
	        	{
	        		//default if release isn't over button
	            	viewCol = header.columnAtPoint(e.getPoint());
	            	columnModel = table.getColumnModel();
	            	
	            	if(viewCol > -1)
	            		renderer = (MTSortButtonRenderer)columnModel.getColumn(viewCol).getHeaderRenderer();
	            	
	        		// If the release lands outside the header or on a button that is not pressed,
	        		// the loop looks for the pressed one, so the button pressed earlier is still
	        		// released after the pointer moves to another column.
	        		if(renderer == null || !renderer.getModel().isPressed())
	        		{
	        			int colCount = table.getColumnCount();
	        	
	        			for(int i=0; i < colCount; i++)
	        			{
	        				renderer = (MTSortButtonRenderer)columnModel.getColumn(i).getHeaderRenderer();
	        				if(renderer.getModel().isPressed())
	        					break;
	        			}
	        		}
	        		if(renderer != null)
	        			renderer.setReleasedColumn();
	        		header.repaint();
	        	}
			  }
  
			
	      public void mouseClicked(MouseEvent e)
	      {
	            int viewCol;
	            int sortCol;
	            MTSortButtonRenderer renderer;

	            if(SwingUtilities.isLeftMouseButton(e))
	            {
		            viewCol = header.columnAtPoint(e.getPoint());
		            sortCol = table.convertColumnIndexToModel(viewCol);
		            
		            // Only single left clicks on a real column sort; a point outside the columns
		            // gives -1.
		            if(e.getClickCount() == 1 && sortCol != -1)
		            {
		                header.setCursor(CURSOR_WAIT);
	
		                TableColumnModel colModel = table.getColumnModel();
		        				    
	    			  renderer = (MTSortButtonRenderer)colModel.getColumn(viewCol).getHeaderRenderer();
	    			  renderer.setPressedColumn();
	    			  // After the direction change, the renderer's state chooses an ascending
	    			  // sort, a descending sort, or a reload through setData when it is neither.
	    			  renderer.changeButtonDirection();
	    			  
	    			  //save table selection so sort preserves it
	    			  int selectedIndicesDict[] = model.tableRowsToDictIndices(table.getSelectedRows());
	    			  int lengthIndices = selectedIndicesDict.length;
	
	    			  if(renderer.isAscending())
	    				  model.sortByColumn(sortCol, true);
	    			  else if(renderer.isDescending())
	    				  model.sortByColumn(sortCol, false);
	    			  else
	    				  model.setData();
	    			  
		    		  //reset table selection so it's unaffected
	    			  if(lengthIndices > 0)
	    			  {
	    				  table.clearSelection();
	    				  // The first mapped row replaces the selection and the rest are added, so
	    				  // exactly the saved entries end up selected.
	    				  int selectedIndicesTable[] = model.dictIndicesToTableRows(selectedIndicesDict);
	    				  table.setRowSelectionInterval(selectedIndicesTable[0], selectedIndicesTable[0]);
	    				  for(int i=1; i < lengthIndices; i++)
	    					  table.addRowSelectionInterval(selectedIndicesTable[i], selectedIndicesTable[i]);
	    			  }
	    			  // getSelectedRow returns the lowest selected row, or -1 when nothing was
	    			  // selected.
	    			  showCellAt(table.getSelectedRow(), viewCol, true, true);
	    			  
	    			  renderer.setReleasedColumn();
	    			  header.setCursor(CURSOR_DEFAULT);
	    			  header.repaint();
   			  
	        			//repaint main frame
		        		MTDM.getFrame().repaint();
		            }
	            }
	         } });
	}
	
	/**
	 * Same toggle as the Import mouse click, triggered when the space key is released over a
	 * selected Import cell.
	 */
	private final class MTTableLexKeyListener extends KeyAdapter
	{
		  public void keyReleased(KeyEvent ke)
		  {
			  Component keySrcComp = ke.getComponent();
			  if(keySrcComp == null)
				  return;
	
			  int keyCode = ke.getKeyCode();
				  
			  if(keyCode == KeyEvent.VK_SPACE)//toggle import checkbox
			  {
				  int row = table.getSelectedRow();
				  int col = table.convertColumnIndexToModel(table.getSelectedColumn());

				  if(col == INDEX_COL_IMPORT)
				  {    	//need to convert row to dict index
				  	int dictIndex = ((MTTableModel)table.getModel()).tableRowToDictIndex(row);
				  	Boolean bool = (Boolean)dictionary.getDictEntryAttribute("tmp_i", dictIndex);
				  	if(bool != null && bool.booleanValue())
				  		dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, dictIndex);
				  	else
				  		dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_TRUE, dictIndex);   
					  	
				  	//update display of the changed row
			      model.fireTableRowsUpdated(row, row);
				  }
			  }
		  }
	}
	
	/**
	 * Constructs the checkbox renderer object.
	 */
	private final static class MTCheckBoxCellRenderer extends DefaultTableCellRenderer
	{
	    private final Border focusBorder;
	    private final Border noFocusBorder;
	    /**
	     * Each of the four colors is taken from the table on first need and reused for all later
	     * cells.
	     */
	    private Color selectedForeground;
	    private Color selectedBackground;
	    private Color unselectedForeground;
	    private Color unselectedBackground;
	    private JCheckBox cBox;

	    /**
	     * Used to initialize colors and borders.
	     */
	    private MTCheckBoxCellRenderer()
	    {
	        super();
	        focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
	        selectedForeground = null;
	        selectedBackground = null;
	        unselectedForeground = null;
	        unselectedBackground =  null;
	        cBox = null;
	    }

	    /**
	     * Called to obtain the component to render this cell.
	     *
	     * @param _table JTable
	     * @param value Object
	     * @param isSelected boolean
	     * @param hasFocus boolean
	     * @param row int
	     * @param column int
	     * @return Component
	     */
	    public Component getTableCellRendererComponent(JTable _table,
	            Object value, boolean isSelected, boolean hasFocus, int row,
	            int column)
	    {
	        // One JCheckBox is created on first use and reused for every cell. It takes its font
	        // from the table that triggered creation.
	        if (cBox == null)
	        {
	            cBox = new JCheckBox("", true);
	            cBox.setHorizontalAlignment( MTRightJustifiedTableCellRenderer.CENTER );
	            cBox.setBorderPainted(true);
	            cBox.setOpaque( true );
	            cBox.setFont( _table.getFont() );
	        }
	        
	        // Null or "false" in any case unchecks the box. A Boolean.FALSE value gives "false"
	        // from toString and is unchecked too.
	        if(value == null || value.toString().equalsIgnoreCase("false"))
	        	cBox.setSelected(false);
	        else//any value other than false counts as true
	        	cBox.setSelected(true);
	        
	        if (isSelected) {
	            if (selectedForeground == null)
	                selectedForeground = _table.getSelectionForeground();
	            if (selectedBackground == null)
	                selectedBackground = _table.getSelectionBackground();
	            cBox.setForeground(selectedForeground);
	            cBox.setBackground(selectedBackground);
	        }
	        else {
	            if (unselectedForeground == null)
	                unselectedForeground = _table.getForeground();
	            if (unselectedBackground == null)
	                unselectedBackground = _table.getBackground();
	            cBox.setForeground(unselectedForeground);
	            cBox.setBackground(unselectedBackground);
	        }

	        // The focused cell gets the look and feel's focus border. Other cells get an empty
	        // 1/2-pixel inset border.
	        if (hasFocus == true)
	            cBox.setBorder( focusBorder);
	        else
	            cBox.setBorder(noFocusBorder);

	        return cBox;
	    }
	}
	
	/**
	 * Table cell renderer that right justifies its content.
	 */
	private final static class MTRightJustifiedTableCellRenderer
	extends DefaultTableCellRenderer
	{
	    /**
	     * Constructor for this class
	     */
	    private MTRightJustifiedTableCellRenderer()
	    {
	        super();
	    }

	    /**
	     * This method is called once for each cell to determine how the cell
	     * will appear.
	     *
	     * @param table JTable  The current table this cell is being rendered on.
	     * @param value Object  The current value of this cell.
	     * @param isSelected boolean  Is the cell currently selected?
	     * @param hasFocus boolean  Does this cell have focus?
	     * @param row int  The row number of this cell.
	     * @param column int  The column number of this cell.
	     * @return a Swing component to be rendered as this cell
	     */
	    public Component getTableCellRendererComponent(JTable table,
	            Object value, boolean isSelected, boolean hasFocus, int row,
	            int column)
	    {
	        // The superclass sets the label's text and colors. This method then forces right
	        // alignment and resets the background to the table's selection or normal background.
	        Component comp = super.getTableCellRendererComponent(table, value, isSelected,
	            hasFocus, row, column);

	        ( (JLabel) comp).setHorizontalAlignment(MTRightJustifiedTableCellRenderer.RIGHT);
	        
	        //set background according to selection
	        if (isSelected)
	        {
	            comp.setBackground(table.getSelectionBackground());
	        }
	        else
	            comp.setBackground(table.getBackground());
	        
	        return comp;
	    }
	}
}
