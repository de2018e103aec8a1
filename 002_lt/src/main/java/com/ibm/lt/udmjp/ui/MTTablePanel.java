package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTEntryContext;
import com.ibm.lt.udmjp.base.MTEntryContextVerbSlot;
import com.ibm.lt.udmjp.base.MTInflections;
import com.ibm.lt.udmjp.base.MTMutableInteger;
import com.ibm.lt.udmjp.base.MTSort;
import com.ibm.lt.udmjp.base.MTUtils;
import com.ibm.lt.udmjp.base.MTVerbLookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MTTablePanel extends JPanel implements MTTablePanelConst, MTPreferencesListener
{

  int panelID=0;

  MTTable table=null;
  private int[] columnLocales = null;
  private String[] columnNames=null;  //column headers (can be internationalized!)
  private String[] col2AttribKey=null;
  int[][] editableColumns=null;
  private boolean[] searchableColumns=null;
  private String[] posChoice=null; 
  private String[] posChoice2=null; 
  private String[] colHeaderHints=null;
  private String[] colHeaderHints2=null;
  private int[] colHeaderHints2Indices=null;
  private MTMutableInteger[] columnSizes=null;
  private MTMutableInteger[] columnOrder=null;

  private JScrollPane scrollPane =null;

  MTTableModel model=null;
  MTDictionary dictionary=null;
  private Object[] hiddenColumns=null;

  private Object[][] semanticsForEachPOS=null;
  private Object[] subjectAreaForAllPOS=null;

  // these are created on first use
  MTDialogNounInfl dialogNounInfl=null;
  MTDialogVerbInfl dialogVerbInfl=null;
  MTDialogCaseFrame dialogCaseFrame=null;
  MTDialogCfr dialogCfr=null;
  private Class [] LEX_columnClasses=null;
  MTDialogContexts dialogContexts=null;
  MTDialogInflections dialogInflections=null;
  MTDialogAddModifyEntry dialogAddModify=null;
  private int previousSearchRow = -1;
  private int nonEglishLangID;


  
  /**
   * Constructor
   * @param	dict	dictionary (this panel's display model)
   * @param	_panelID
   */
  public MTTablePanel(MTDictionary dict, int _panelID, MTToolTipDisplayPanel _cellDisplay)
  {

      // create main table panel
      super(new BorderLayout());

      // panel ID specifies which dictionary is displayed
      dictionary = dict; // display model
      panelID = _panelID; // panelID specifies which panel

      // determine table arrays (based on panel)
      setUpTableArrays();

      setUpTableAttributes();

      if(panelID == 1)
      {
         if(LEX_columnClasses == null)
         {
            try
            {
               int length = LEX_columnClassStrings.length;
               LEX_columnClasses = new Class[length];
               for(int i=0; i<length; i++)
                  LEX_columnClasses[i] = Class.forName(LEX_columnClassStrings[i]);
            }
            catch(Exception e)
            {
               MTUtils.log("MTTablePanel() - creating classes array for Lexical Analysis table caused an exception", e);
            }
         }
         model = new MTTableModel(dict, columnNames, editableColumns, col2AttribKey, LEX_columnClasses, columnLocales);
      }
      else
         model = new MTTableModel(dict, columnNames, editableColumns, col2AttribKey, null, columnLocales);

      table = new MTTable(model, dict, _cellDisplay);
      table.setRowHeight(table.getRowHeight() + MTPreferences.fontSizeAdjustment + 3);

      // important: calls table's tableChanged method
      model.addTableModelListener(table);

      table.getColumnModel().addColumnModelListener(table);

      // table selection (multiple selection for editor panel, single selection for all others)
      if(panelID == 0)
         table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      else
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      setHeaderButtons();

      // columns
      setUpColumns();
      initColumnSizes();  //init after column renderers are set
      initColumnPositions();

      table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

      //add listeners for mouse and keyboard actions
      addListenersToTable(panelID == 0 || panelID== 1, panelID == 0 || panelID== 1);

      //fill table
      model.setData();

      // set table on dictionary
      dictionary.setTable(table);

      // initialize table settings
      preferencesChanged(new MTPreferencesEvent(this, 100));

      // listen to user preferences changes
      MTPreferences.addMTPreferencesListener(this);

      // add table to panel (and scrollable properties)
      scrollPane = new JScrollPane(table);
      
      // add scroll pane to panel
      add(scrollPane);
  }

  private void setUpTableArrays()
  {
      nonEglishLangID = dictionary.getDictHeader().getSrcLangID();
      if(nonEglishLangID == 0)
         nonEglishLangID = dictionary.getDictHeader().getTarLangID();

      if(panelID == 1)  //Lex panel needs special handling
      {
         columnLocales = LEX_columnLocales;
         columnSizes = LEX_columnSizes;
         columnOrder = LEX_columnOrder;
         col2AttribKey = LEX_col2AttribKey;
         editableColumns = LEX_editableColumns;
         searchableColumns = null; //no search needed for LEX panel
         colHeaderHints = LEX_colHeaderHints;
         //colHeaderHints2, colHeaderHints2Indices not needed for LEX panel
      }
      else
      {
         Vector tableAttributes = MTDM.getDict().getDummyEntry().getTableAttributes();	 //order of table attributes is set here
         columnLocales = (int[])tableAttributes.elementAt(0);
         columnSizes = (MTMutableInteger[])tableAttributes.elementAt(1);
         columnOrder = (MTMutableInteger[])tableAttributes.elementAt(2);
         col2AttribKey = (String[])tableAttributes.elementAt(3);
         if(panelID == 3)
            col2AttribKey = (String[])col2AttribKey.clone();
         editableColumns = (int[][])tableAttributes.elementAt(4);
         searchableColumns = (boolean[])tableAttributes.elementAt(5);
         colHeaderHints2Indices = (int[])tableAttributes.elementAt(6);
      }
  }


  public final String[] getColumn2String()
  {
    return col2AttribKey;
  }

  private void setUpTableAttributes()
  {
      // set descriptions on completion status icons
      for(int i=0; i<COMPLETION_STATUS_ICONS_STRING.length; i++)
        COMPLETION_STATUS_ICONS[i].setDescription(COMPLETION_STATUS_ICONS_STRING[i]);

      // set descriptions on origin status icons
      for(int i=0; i<ORIGIN_STATUS_ICONS_STRING.length; i++)
        ORIGIN_STATUS_ICONS[i].setDescription(ORIGIN_STATUS_ICONS_STRING[i]);

      // set appropriate table info
      if(panelID == 1)  //column names for the Lex panel are not translated
         columnNames = LEX_columnNames;
      else
         columnNames = MTChoices.getTableStringsTranslated(0, nonEglishLangID);

      setUpSemanticChoices();
      setUpSubjectAreaChoices();

      // set appropriate hint info (for hint attributes that never change)
      if(panelID != 1)
      {
         if(colHeaderHints == null)  //column hints for the Lex panel are not translated
            colHeaderHints = MTChoices.getTableStringsTranslated(1, nonEglishLangID);
         colHeaderHints2 = MTChoices.getTableStringsTranslated(2, nonEglishLangID);
      }

      // used to keep track of the columns hidden from the table
      hiddenColumns = new Object[columnNames.length];
      for(int i=0; i<hiddenColumns.length; i++)
         hiddenColumns[i] = null;

      // set up minimal pos choices for the English-Japanese dictionary
      if(MTDM.getDict().getDictHeader().getSrcLangID() == 0)
      {
         int idx = 0;

         // get JP POS Choices
         posChoice = MTChoices.getTranslatedChoices(1, nonEglishLangID, 8);

         posChoice2 = new String[5];

         // only nouns, proper nouns, adjectives, adverbs and verbs
         for(int i=0; i<MTNLS.JP_TAR_POS_CHOICE.length; i++)
         {
            String s = MTNLS.JP_TAR_POS_CHOICE[i];
            if(s.equals("n") || s.equals("propn") || s.equals("adj") || s.equals("adv") || s.equals("v"))
               posChoice2[idx++] = posChoice[i];
         }
	 
      }

  }

  protected void setUpSemanticChoices()
  {
      semanticsForEachPOS=new Object[9][];

      // choices: a blank entry followed by the semantics
      Vector semantics = MTPreferences.getSemanticsVector(0);
      int size = semantics.size() + 1;
      Object []choices = new Object[size];
      // first choice is blank
      choices[0] = "";
      for(int i=1; i< size; i++)
      {
         choices[i] = semantics.elementAt(i-1);
      }

      // the same choices object is shared by the first three POS
      semanticsForEachPOS[0]=choices;
      semanticsForEachPOS[1] = choices;
      semanticsForEachPOS[2] = choices;

      // choices: a blank entry followed by the semantics
      semantics = MTPreferences.getSemanticsVector(3);
      size = semantics.size() + 1;
      choices = new Object[size];
      // first choice is blank
      choices[0] = "";
      for(int i=1; i< size; i++)
      {
         choices[i] = semantics.elementAt(i-1);
      }

      semanticsForEachPOS[3]= choices;

      // choices: a blank entry followed by the semantics
      semantics = MTPreferences.getSemanticsVector(4);
      size = semantics.size() + 1;
      choices = new Object[size];
      // first choice is blank
      choices[0] = "";
      for(int i=1; i< size; i++)
      {
         choices[i] = semantics.elementAt(i-1);
      }

      semanticsForEachPOS[4]= choices;
  }

  protected void setUpSubjectAreaChoices()
  {
      // set up subject area choices containing defined subject areas
      int size = MTPreferences.SubjectAreas.size();
      subjectAreaForAllPOS=new Object[size + 1]; 	 //choice for each POS
      subjectAreaForAllPOS[0] = "";
      for(int q=0; q< size; q++)
      {
         subjectAreaForAllPOS[q+1] = MTPreferences.SubjectAreas.elementAt(q);	 //+1 to leave space for ""
      }
  }

  /** sets the edit capabilities of the members of this Panel's JTable
  * this method also adds ActionListeners to some of the JComboBoxes
  */

  protected void setUpColumns()
  {
      TableColumnModel tableColumnModel = table.getColumnModel();

      if(panelID == 0)
      {
            // create key event listeners
            MTTableTextFieldEventListener textKeyListener = new MTTableTextFieldEventListener(); 	 //driven by user keyboard events
            ActionListener stopEditingActionListener = new MTStopTableEditorListener(); 	 //driven by clicking on combo box

            // renderer for dynamic POS-based choices
            DefaultTableCellRenderer cellRenderer = new MTDefaultTableCellRenderer(table);

            // create editor/renderer for each column
            for(int i= 0; i< col2AttribKey.length; i++)
            {
                if("sa".equals(col2AttribKey[i]))
                {
                    Object[] choices = subjectAreaForAllPOS;
                    MTComboBoxSA comboBox = new MTComboBoxSA(choices);
                    comboBox.setKeyStrokeActionAndEscapeHandler(stopEditingActionListener);
                    MTDynamicCellEditor cellEditor = new MTDynamicCellEditor(comboBox);
                    cellEditor.setClickCountToStart(2);
                    tableColumnModel.getColumn(i).setCellEditor(cellEditor);
                }
                else if("sem".equals(col2AttribKey[i]))
                {
                    Object[] choices = semanticsForEachPOS[0];	 //temp Object for now
                    MTComboBoxSA comboBox = new MTComboBoxSA(choices);
                    comboBox.setKeyStrokeActionAndEscapeHandler(stopEditingActionListener);
                    MTDynamicCellEditor cellEditor = new MTDynamicCellEditor(comboBox);
                    cellEditor.setClickCountToStart(2);
                    tableColumnModel.getColumn(i).setCellEditor(cellEditor);
                }
                else if(editableColumns[0][i] == -1)	   // free-form text column
                {
                    JTextField textField = new JTextField();
                    textField.addKeyListener(textKeyListener);
                    textField.addFocusListener(textKeyListener);
                    textField.addActionListener(textKeyListener);
                    DefaultCellEditor cellEditor = new DefaultCellEditor(textField);
                    cellEditor.setClickCountToStart(2);
                    tableColumnModel.getColumn(i).setCellEditor(cellEditor);
                }
                else if(editableColumns[0][i] != -2)  // do NOT set editor for uneditable attributes
                {
                    MTMetalComboBox comboBox = new MTMetalComboBox(DUMMY_CHOICE);
                    comboBox.setKeyStrokeActionAndEscapeHandler(stopEditingActionListener);
                    MTDynamicCellEditor cellEditor = new MTDynamicCellEditor(comboBox);
                    cellEditor.setClickCountToStart(2);
                    TableColumn tableColumn = tableColumnModel.getColumn(i);
                    tableColumn.setCellEditor(cellEditor);
                    tableColumn.setCellRenderer(cellRenderer);
                }
            }
      }
      else if(panelID != 1)  // set renderer for all columns except:
      {									 //	editor panel (handled above)
                                                      //	Lex panel (specially handled below)
          DefaultTableCellRenderer cellRenderer = new MTDefaultTableCellRenderer(table);
          MTEditEventInterceptOnlyCellEditor cellEditor = new MTEditEventInterceptOnlyCellEditor();
          cellEditor.setClickCountToStart(2);

          for(int i=0; i<col2AttribKey.length; i++)
          {
              if(editableColumns[0][i] != -2)  // do NOT set editor/renderer for uneditable attributes
              {
                  TableColumn tableColumn = tableColumnModel.getColumn(i);
                  tableColumn.setCellEditor(cellEditor);
                  tableColumn.setCellRenderer(cellRenderer);
              }
          }
      }
      else  // Lex panel
      {
         //special setup for Lex panel
          TableColumn tableColumn = tableColumnModel.getColumn(4);
          tableColumn.setCellRenderer(new MTCheckBoxCellRenderer());
          tableColumn = tableColumnModel.getColumn(3);
          tableColumn.setCellRenderer(new MTRightJustifiedTableCellRenderer());
      }
  }

	/**
	 * Updates column choices for those columns containing user defined entries.
	 * Should be called whenever these choices change.
	 *
	 */
	protected void updateColumnChoices()
	{
	    // only the editor panel has choice columns
	    if(panelID != 0)
	        return;

	    // only must update if none
	    if(semanticsForEachPOS != null && subjectAreaForAllPOS != null)
	    {
	        return;
	    }
	    else
	    {
		TableColumnModel columnModel=table.getColumnModel();
		int size=col2AttribKey.length;
		for(int i=0;i < size; i++)
		{
			String key = col2AttribKey[i];

			// Semantics?
			if(semanticsForEachPOS == null && "sem".equals(key))
			{
				setUpSemanticChoices();
			}
			// Subject Areas?
			else if(subjectAreaForAllPOS == null && "sa".equals(key))
			{
				setUpSubjectAreaChoices();
			}
		}
	    }
	}

  /**
   * Initializes the Table Columns to their appropriate size based on the column header properties
   * Also initializes the columnSize array
   */
  protected void initColumnSizes()
  {
    TableColumnModel columnModel=table.getColumnModel();
    TableColumn column;
    TableCellRenderer headerRenderer;
    Component component;
    int headerWidth;

    int size=table.getColumnCount();
    for(int i=0;i < size; i++)	   //for each column
    {
      column = columnModel.getColumn(i);

      if(panelID == 1 || !col2AttribKey[column.getModelIndex()].startsWith("tmp_") ||
            (panelID == 5 && col2AttribKey[column.getModelIndex()].equals("tmp_dict")))
      {
          headerRenderer=column.getHeaderRenderer();  //get renderer
          component=headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, 0);  //find width of text without clipping
          headerWidth=component.getPreferredSize().width;
          if(columnSizes[column.getModelIndex()].getValue() > 0)  //set to remembered size if available
            column.setPreferredWidth(columnSizes[column.getModelIndex()].getValue());  //minWidth and maxWidth not set here!
          else
            column.setPreferredWidth(headerWidth + 8);  //add some space so sort icons aren't cut off
      }
      else //narrow temp column
      {
          column.setMaxWidth(23);
          column.setPreferredWidth(23);
      }
    }
  }

  /**
   * Moves the Table Columns to their remembered positions
   */
  protected void initColumnPositions()
  {
    TableColumnModel columnModel=table.getColumnModel();
    TableColumn column;
    int columnNum;

    //move columns from temp location to their desired location
    column = null;
    for(int i=0;i < table.getColumnCount(); i++)  //go through columns 0..n
    {
      columnNum=i;
      while(columnNum < table.getColumnCount())  //find the column that belongs at position i
      {
        column = columnModel.getColumn(columnNum);
        if(i == columnOrder[column.getModelIndex()].getValue())
        {
          if(i != columnNum)  //move unless already in correct position
            columnModel.moveColumn(columnNum, columnOrder[column.getModelIndex()].getValue());  //move column from temp position to it's rightful home
          break;
        }
        columnNum++;
      }
    }

    table.columnMoved(new TableColumnModelEvent(table.getColumnModel(), 0, table.getRowCount()-1));  //hack!  should do this from ColumnModelListener

  }


  /**
   * saves the column sizes to the dictAttrib description array.  this is typically done
   * when saving preferences information
   */
  protected void saveColumnSizesAndOrder()
  {
     TableColumnModel columnModel=table.getColumnModel();
     TableColumn column=null;
     int modelIndex;

     //initialize temp holders for column sizes
     for(int i=0;i< columnOrder.length;i++)
        columnOrder[i].setValue(-1);  //-1 means no more columns in temp holder

     //save sizes and order
     int size=table.getColumnCount();
     for(int i=0;i < size; i++)
     {
          column=columnModel.getColumn(i);
          modelIndex = column.getModelIndex();

          //save preferred width
          columnSizes[modelIndex].setValue(column.getPreferredWidth());

          //save order
          columnOrder[modelIndex].setValue(i); //ties MTMutableInteger to MTPreferences object
     }
  }


   protected void setHeaderButtons()
   {
      TableColumnModel columnModel=table.getColumnModel();
      TableColumn column;

      int size=table.getColumnCount();
      for(int i=0;i < size; i++)
      {
         column=columnModel.getColumn(i);
         if(panelID == 0 || panelID == 1)		//Lex panel should be treated like Edit panel
         {			//Sort Button for Sortable Headers
            column.setHeaderRenderer(new MTSortButtonRenderer(i));
         }
         else
         {			//Special case for panel 3
            column.setHeaderRenderer(new MTTableDefaultHeaderCellRenderer());
            if(panelID == 3 && "tmp_o".equals(col2AttribKey[i]))
               col2AttribKey[i] = "tmp_dup";
         }
      }

      updateShowHeaderHints(MTPreferences.showToolTipTable); 	 //will always start blank
   }


   /** applies the grid line preferences to the table
   */
   public void updateShowGrid()
   {
      table.setShowVerticalLines(MTPreferences.showGridVertical);
      table.setShowHorizontalLines(MTPreferences.showGridHorizontal);
   }


   /** attaches or removes tool tip text from the table headers
    * this method makes the most sense in most user contexts when the mouse is button 3 clicked.
    *
    * @param	showHints	whether to show the header hints
    */
   public void updateShowHeaderHints(boolean showHints)
   {
       String hint1;
       String hint2;
       TableColumnModel columnModel=table.getColumnModel();
       JComponent renderer;
       int colViewIndex;

       //get number of columns in table model
       int colCount=table.getColumnCount();

       if(showHints)
       {
           for(int colModelIndex=0; colModelIndex < table.getModel().getColumnCount(); colModelIndex++)
           {
               //get view index (table order is not equal to data order)
               colViewIndex = table.convertColumnIndexToView(colModelIndex);

               if(colViewIndex > -1)  //hidden columns have index of -1
               {
                   renderer=(JComponent)columnModel.getColumn(colViewIndex).getHeaderRenderer();

                   if(panelID == 0)
                   {
                       // you can modify the column
                       renderer.setToolTipText(new StringBuffer(String.valueOf(colHeaderHints[colModelIndex])).append(' ').append(colHeaderHints2[colHeaderHints2Indices[colModelIndex]]).append(' ').append(MTNLS.getString("Hint_ClickToSort")).toString());
                   }
                   else if(panelID == 3 || panelID == 4)
                   {
                       if(panelID == 3 && "tmp_dup".equals(col2AttribKey[colModelIndex]))
                       {
                           hint1 = MTNLS.getString("Hint_DupGroup");
                           hint2 = colHeaderHints2[colHeaderHints2Indices[colModelIndex]];
                       }
                       else  //you can modify the whole entry
                       {
                            hint1 = colHeaderHints[colModelIndex];
                            if(col2AttribKey[colModelIndex].equals("tinfl") || col2AttribKey[colModelIndex].equals("sinfl") || col2AttribKey[colModelIndex].equals("cntxt"))
                                hint2 = MTNLS.getString("Hint_ModSpecEntry");
                            else
                                hint2 = MTNLS.getString("Hint_ModWholeEntry");
                       }
                       renderer.setToolTipText(new StringBuffer(String.valueOf(hint1)).append(' ').append(hint2).toString());
                   }
                   else if(panelID == 1)
                   {
                       renderer.setToolTipText(new StringBuffer(String.valueOf(colHeaderHints[colModelIndex])).append(' ').append(MTNLS.getString("Hint_ClickToSort")).toString());
                   }
                   else  //no hint info available for this panel
                       renderer.setToolTipText(colHeaderHints[colModelIndex]);
               }
           }
       }
       else
       {
           for(int colModelIndex=0; colModelIndex < colCount; colModelIndex++)
           {
               renderer = (JComponent)columnModel.getColumn(colModelIndex).getHeaderRenderer();
               renderer.setToolTipText(null);
           }
       }
   }

   /**
    * Updates the table's mode to scroll horizontally
    */
   public void updateScrollHorizontally()
   {
       if(MTPreferences.scrollTableHorizontal)
           table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  //turn off auto-resize for horizontal scrolling
       else
           table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);  //turn on auto-resize for vertical scrolling
   }

   /** returns a sorted list of translated column strings, including only those displayed
    * used for search dialog where only those columns displayed should be included as possible column search choices
    */
   public Vector getShowingSortableColumnNames()
   {
       if(searchableColumns == null)  //special case for LEX panel
           return EMPTY_VECTOR;

       int colModelIndex;
       Vector vect = new Vector();

       //get number of columns in table model
       int colCount = table.getColumnCount();

       for(int colViewIndex = 0; colViewIndex < colCount; colViewIndex++)
       {
           //get view index (table order is not equal to data order)
           colModelIndex = table.convertColumnIndexToModel(colViewIndex);

           //if hidden columns are ignored
           if(colModelIndex > -1 && searchableColumns[colModelIndex])
               vect.addElement(columnNames[colModelIndex]);
       }
       MTSort.sortStrings(vect, null, false, true);

       return vect;
   }


   /** controls visibility of the given column name
   */
   public void showColumn(String col, boolean show)
   {
      if(show)
         showColumn(col);
      else
         hideColumn(col);
   }


   /**
   * Shows a column name in string form
   * uses the internal hiddenColumns array
   * @param	col	The column name to add to the table's view
   */
   private void showColumn(String col)
   {
      if(col == null)
         return;

      TableColumn column;
      int size = columnNames.length;
      for(int i=0; i<size; i++)   //search for column index
      {
         if(!col.equals(columnNames[i]))
            continue;

         if(hiddenColumns[i] != null)	//if column was hidden, add to table
         {
            column = (TableColumn)hiddenColumns[i];
            table.addColumn(column);
            hiddenColumns[i] = null;
            table.getTableHeader().resizeAndRepaint();
            table.sizeColumnsToFit(-1);
         }

         break;
      }
   }


   /**
   * Hides the column with title col
   *
   * @param	col The column name to hide
   */
   private void hideColumn(String col)
   {
      if(col == null)
         return;

      int size;
      int viewIndex;
      TableColumn column;
      TableColumnModel columnModel = table.getColumnModel();
      size = columnNames.length;

      for(int i=0; i<size; i++)   //search for column
      {
         if(!col.equals(columnNames[i]))
            continue;

         // is it currently showing?
         viewIndex = table.convertColumnIndexToView(i);

         // already hidden
         if(viewIndex < 0) //hidden columns have index of -1
            return;

         column = columnModel.getColumn(viewIndex);
         hiddenColumns[i]=column;		//save column
         table.removeColumn(column); 	 //remove from view
         table.getTableHeader().resizeAndRepaint();
         table.sizeColumnsToFit(-1);
         break;
      }
   }

   public void preferencesChanged(MTPreferencesEvent e)
   {
      // fail safe
      if(table == null)
         return;

      // if editing with the table, stop editing
      if(table.isEditing())
            table.getCellEditor().stopCellEditing();

      int id = e.getID();

      // special change of Preference ID subset
      if (id == 100 || id == 1)
      {
         if(panelID == 5)
         {
            showColumn(STAT1_COL_NAME_TRANS, false);
            showColumn(STAT2_COL_NAME_TRANS, false);
            showColumn(DICT_COL_NAME_TRANS, true);
         }
         else
         {
            showColumn(STAT1_COL_NAME_TRANS, MTPreferences.viewStatus1);
            showColumn(STAT2_COL_NAME_TRANS, MTPreferences.viewStatus2);
            showColumn(DICT_COL_NAME_TRANS, false);
         }

         showColumn(SRC_COL_NAME_TRANS, MTPreferences.viewSRC);
         showColumn(TAR_COL_NAME_TRANS, MTPreferences.viewTAR);
         showColumn(POS_COL_NAME_TRANS, MTPreferences.viewPOS);

         if(MTDM.getDict().getDictHeader().getSrcLangID() == 0)
         {
            // E-J customized structure
            showColumn(SRCINFL_COL_NAME_TRANS, MTPreferences.viewSrcInfl);
            showColumn(TARINFL_COL_NAME_TRANS, MTPreferences.viewTarInfl);
            showColumn(MEAN_COL_NAME_TRANS, MTPreferences.viewMean);
            showColumn(FTR_COL_NAME_TRANS, MTPreferences.viewFtr);
            showColumn(UNIT_COL_NAME_TRANS, MTPreferences.viewUnit);
            showColumn(SA_COL_NAME_TRANS, MTPreferences.viewSubjectArea);
         }
         else   //J--E
         {
            // J-E customized structure
            showColumn(SINFL_COL_NAME_TRANS, MTPreferences.viewSinfl);
            showColumn(SFTRS_COL_NAME_TRANS, MTPreferences.viewSftrs);
            showColumn(TPOS_COL_NAME_TRANS, MTPreferences.viewTPOS);
            showColumn(COUNT_COL_NAME_TRANS, MTPreferences.viewCount);
            showColumn(GENDER_COL_NAME_TRANS, MTPreferences.viewGender);
            showColumn(CFR_COL_NAME_TRANS, MTPreferences.viewCfr);
            showColumn(INTENT_COL_NAME_TRANS, MTPreferences.viewIntent);
            showColumn(TEIRU_COL_NAME_TRANS, MTPreferences.viewTeiru);
            showColumn(SA_COL_NAME_TRANS, MTPreferences.viewSubjectArea);

         }
      }

      if(id == 100 || id == 2)
         updateShowHeaderHints(MTPreferences.showToolTipTable);

      if(id == 100 || id == 3)
         updateShowGrid();

      if(id == 100 || id == 4)
         updateScrollHorizontally();

      if(id == 100 || id == 8 || 
              id == 7)
      {
          semanticsForEachPOS = null;
          subjectAreaForAllPOS = null;
          updateColumnChoices();
      }
   }


   /**
    * Searches for any entry in the table that starts with the given string and selects that cell
    * @param	string	The search string
    * @param	colName	The name of the column to check for the initial string
    * @param	bStartAtBeginning Whether to begin the search at the beginning of the table
    */
   public void search(String string, String colName, boolean bStartAtBeginning)
   {
      if(colName == null)
         return;

      // if search columns have been set up
      if(searchableColumns == null || panelID != 0)
         return;

      int index=-1;
      TableColumnModel columnModel=table.getColumnModel();

      for(int i=0; i<columnNames.length; i++)
      {
         int viewIndex = table.convertColumnIndexToView(i);
         if (viewIndex > -1)	//skip hidden columns
         {
            TableColumn column=columnModel.getColumn(viewIndex);
            if(column.getMaxWidth() <= 0)  //skip hidden column
               continue;

            // is it searchable?
            if (searchableColumns[i] && columnNames[i].equals(colName))
            {
               index = i;
               break;
            }
         }
      }

      // not found
      if(index == -1)
         return;

      // start at beginning
      if(bStartAtBeginning)
         previousSearchRow = -1;

      // search for index of next matching string
      int row = model.search(string, index, previousSearchRow+1);

      // was one found?
      if(row >= 0 && row <= table.getRowCount())
      {
         previousSearchRow = row;

         // scroll to row
         showCellAt(row, table.convertColumnIndexToView(index), true, true);

         // select row
         table.setRowSelectionInterval(row, row);
      }
      else // nothing found
      {
         table.clearSelection();
      }
   }

   /**
    * Searches for all entries in the table that starts with the given string and returns their rows
    * @param	string	The search string
    * @param	colName	The name of the column to check for the initial string
    * @return	row numbers in the table (view index)
    */
   public int[] searchAll(String string, String colName)
   {
      if(colName == null)
         return null;

      // only the editor panel is searched
      if(panelID != 0)
         return null;

      int index=-1;
      TableColumnModel columnModel=table.getColumnModel();

      for(int i=0; i<columnNames.length; i++)
      {
         int viewIndex = table.convertColumnIndexToView(i);
         if (viewIndex > -1)	//skip hidden columns
         {
            TableColumn column=columnModel.getColumn(viewIndex);
            if(column.getMaxWidth() <= 0)  //skip hidden column
               continue;

            // is it searchable?
            if (searchableColumns[i] && columnNames[i].equals(colName))
            {
               index = i;
               break;
            }
         }
      }

      // not found
      if(index == -1)
         return null;

      int row = -1;
      Vector vect = new Vector();
      while(row < table.getRowCount())
      {
         // search for index of next matching string
         row = model.search(string, index, row+1);

         // was one found?
         if(row > -1)
         {
            vect.addElement(new Integer(row));
         }
         else // nothing found
            break;
      }

      int size = vect.size();
      if(size < 1)
         return null;

      int[] results = new int[size];
      for(int i=0; i<size; i++)
         results[i] = ((Integer)vect.elementAt(i)).intValue();

      return results;
    }

    /**
    * Shows the selected entry with the appropriate number of other visible
    *  cells. (including or excluding the first column)
    */
    public void showSelectedRow(int row, boolean rowCountTheSame)
    {
      // scroll first cell into view
      // Don't change column view by hiding or showing columns
      // Only affects rows.
      showCellAt(row, 0, rowCountTheSame, true);
    }


    /**
    * Makes sure the cell at the given row and column is in view
    *
    * @param	row	the table row
    * @param	col	the table column
    * @return	boolean whether the display has been changed
    */
    public boolean showCellAt(final int row, final int col, boolean sameRowCount, boolean sameColCount)
    {
      // Return if already in view
      JViewport viewPort = scrollPane.getViewport();
      Rectangle viewRect = viewPort.getViewRect();
      Rectangle cellRect = table.getCellRect(row, col, true);
      if (SwingUtilities.isRectangleContainingRectangle(viewRect, cellRect))
         return false;

      if(sameRowCount && sameColCount)
      {
         boolean scrollingVertical = scrollPane.getVerticalScrollBar().isShowing();
         boolean scrollingHorizontal = scrollPane.getHorizontalScrollBar().isShowing();

         // view is already within its boundaries
         if(!scrollingVertical && !scrollingHorizontal)
            return false;

         // we know there are view boundaries in place
         if(scrollingVertical)
            scrollingVertical = (cellRect.y < viewRect.y ||
            (cellRect.y + cellRect.height) > (viewRect.y + viewRect.height));
         if(scrollingHorizontal)
            scrollingHorizontal = (cellRect.x < viewRect.x ||
            (cellRect.x + cellRect.width) > (viewRect.x + viewRect.width));

         // currently out of view
         if(scrollingVertical && scrollingHorizontal)
         {
            int x, y;
            if(viewRect.x > cellRect.x)
               x = cellRect.x;
            else
               x = cellRect.x + cellRect.width - viewRect.width;

            if(viewRect.y > cellRect.y)
               y = cellRect.y;
            else
               y = cellRect.y + cellRect.height - viewRect.height;
            viewPort.setViewPosition(new Point(x, y));
         }
         else if(scrollingVertical)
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
         return true;
      }
      else
      {
         // scroll it into view
         viewPort.scrollRectToVisible(cellRect);
         return true;
      }
    }


  /**
   * Adds the appropriate selection, and keyboard listeners to the table
   * this method ends up dealing with a large amount of inner classes
   *
   * @param	needsKeyListener	Whether the table needs a keyListener (true for editor)
   * @param	columnsSortable	whether the table columns are sortable
   */
  private void addListenersToTable(boolean needsKeyListener, boolean columnsSortable)
  {
      // Selection Listener to update the editor panel when selection changes
      // explore: should the editor table not respond to selection changes in other panels? that would mean that hyperlinks do not work...
      ListSelectionModel selModel = table.getSelectionModel();
      selModel.addListSelectionListener(new ListSelectionListener()
      {
          public void valueChanged(ListSelectionEvent e)
          {
              if(panelID == 3 || panelID == 4)
              {
                  int dictIndex = table.getSelectedRow();
                  if(dictIndex < 0 | dictIndex >= table.getRowCount())
                      return;

                  MTDictionary mainDict = MTDM.getDict();
                  MTTable mainTable = mainDict.getTable();

                  // find corresponding index in main
                  dictIndex = mainDict.getIndexOfDictEntry(dictionary.getDictEntry(dictIndex));
                  // find corresponding table row to the dictIndex
                  int mainTableRowToBeSelected = ((MTTableModel)mainTable.getModel()).dictIndexToTableRow(dictIndex);
                  // select this new row in main
                  mainTable.setRowSelectionInterval(mainTableRowToBeSelected, mainTableRowToBeSelected);

                  // Should we scroll the display in main panel?
                  MTDM.getTablePanel().showSelectedRow(mainTableRowToBeSelected, true);

                  MTDM.getFrame().repaint();
              }
              else if(panelID == 2 || panelID == 5)
              {
                  // deselect rows in this table
                  table.clearSelection();
              }

          }
      }
      );


      // Mouse Listener
      table.addMouseListener(new MouseAdapter()
      {
          public void mouseClicked(MouseEvent e)
          {
              if(panelID == 2 || panelID == 5)
              {
                  ; // do nothing
              }
              else if(panelID == 1)
              {
                  int row=table.getSelectedRow();
                  int col=table.convertColumnIndexToModel(table.getSelectedColumn());

                  if(col == 4)	  //check box column
                  {
                      int dictIndex=((MTTableModel)table.getModel()).tableRowToDictIndex(row);
                      Boolean bool = (Boolean)dictionary.getDictEntryAttribute("tmp_i", dictIndex);
                      if(bool != null && bool.booleanValue())
                          dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, dictIndex);
                      else
                          dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_TRUE, dictIndex);

                      model.fireTableRowsUpdated(row,row);  //update values in class's table model
                  }
              }
              else if(SwingUtilities.isLeftMouseButton(e))
              {
                  if(e.getClickCount() == 2)  //double click
                  {
                      if(table.isEditing())
                            table.getCellEditor().stopCellEditing();
                      int row = table.getSelectedRow();
                      int col = table.getSelectedColumn();

                      // on an invalid row or column?
                      if(row < 0 || col < 0)
                         return;

                      // on an editableCell?
                      if(table.isCellEditable(row, col) && panelID == 0)
                         return;

                      MTEntry entry = dictionary.getDictEntry(model.tableRowToDictIndex(row));
                      int posID = entry.getPosID();

                      String colName = table.getColumnName(col);

                      if (MTTablePanelConst.CONTEXT_COL_NAME_TRANS.equals(colName))	
                          //double click on Context (opens MTDialogContext)
                      {
                          if(dialogContexts == null)
                              dialogContexts = (MTDialogContexts)MTDialogManager.getDialog(8);
                          else
                            dialogContexts.resetDialog();

                          // set dialog data
                          dialogContexts.setPosID(posID);
                          dialogContexts.resetContexts(entry.getInflectingWord((String)entry.getAttribute("src"), "src", posID), null, null);

                          // get context data
                          MTEntryContext currentContext = (MTEntryContext) entry.getAttribute("cntxt");
                          MTEntryContextVerbSlot currentSubject = null;
                          if(currentContext != null)
                             currentSubject = currentContext.getSelectedSubject();

                          // fill the dialog with the data
                          dialogContexts.fillAttributes(currentContext);

                          // display dial
                          dialogContexts.displayDialog();
                          if(dialogContexts.wasOK())
                          {
                              dialogContexts.saveAttributes();
			
                              // did we modify a verb?
                              if(posID == 4)
                              {
                                 currentContext = (MTEntryContext)entry.getAttribute("cntxt");

                                 // add selected subject (old one)
                                 if(currentSubject != null)
                                 {
                                    if(currentContext == null)
                                        currentContext = new MTEntryContext(null, posID);

                                    currentContext.setSelectedSubject(currentSubject);
                                    entry.setAttribute("cntxt", currentContext, true, false);
                                 }

                                 // if a found verb, update semantic, subject area and feature exceptions
                                 if(currentContext != null && currentContext.isFoundVerb())
                                 {
                                    // set Semantic
                                    String val = currentContext.getSemantic();
                                    if(val != null)
                                        entry.setAttribute("sem", val, true, false);
                                
                                    // set Subject Area
                                    val = currentContext.getSubjectArea();
                                    if(val != null)
                                        entry.setAttribute("sa", val, true, false);
                                
                                    // set Feature Exceptions
                                    val = currentContext.getFeatureExceptions();
                                    if(val != null)
                                        entry.setAttribute("sexpt", val, true, false);
                                 }
                              }
                          }
                      }
                      else if (MTTablePanelConst.SRC_INFLECTION_COL_NAME_TRANS.equals(colName) && editableColumns[posID][table.getColumnModel().getColumn(col).getModelIndex()] == -3)
                      {
                          if(dialogInflections == null)
                              dialogInflections = (MTDialogInflections)MTDialogManager.getDialog(10);
                          else
                            dialogInflections.resetDialog();

                          // display dial
                          dialogInflections.fillAttributes();
                          dialogInflections.displayDialog();
                          if(dialogInflections.getInflectionObject() != null)
                              dialogInflections.saveAttributes();
                      }
                      else if (MTTablePanelConst.TAR_INFLECTION_COL_NAME_TRANS.equals(colName) && editableColumns[posID][table.getColumnModel().getColumn(col).getModelIndex()] == -3)
                      {
                          if(dialogInflections == null)
                              dialogInflections = (MTDialogInflections)MTDialogManager.getDialog(10);
                          else
                            dialogInflections.resetDialog();

                          // display dial
                          dialogInflections.fillAttributes();
                          dialogInflections.displayDialog();
                          if(dialogInflections.getInflectionObject() != null)
                              dialogInflections.saveAttributes();
                      }
                      else if (MTTablePanelConst.SRCINFL_COL_NAME_TRANS.equals(colName))	
                          //double click on SRC Inflection
                      {
                          // single word??
                          String src = (String)entry.getAttribute("src");
                          if(src.indexOf(' ') == -1)
                          {
                              if(posID == 0 || posID == 1) 	 //noun answer box
                              {
                                  if(dialogNounInfl == null)
                                      dialogNounInfl = (MTDialogNounInfl)MTDialogManager.getDialog(51);
                                  else
                                      dialogNounInfl.resetDialog();

                                  dialogNounInfl.fillAttributes();
                                  dialogNounInfl.displayDialog();
                                  dialogNounInfl.saveAttributes();
                              }
                              else if(posID == 4)	 //verb answer box
                              {
                                  if(dialogVerbInfl == null)
                                      dialogVerbInfl = (MTDialogVerbInfl)MTDialogManager.getDialog(52);
                                  else
                                      dialogVerbInfl.resetDialog();

                                  dialogVerbInfl.fillAttributes();
                                  dialogVerbInfl.displayDialog();
                                  dialogVerbInfl.saveAttributes();
                              }
                          }
                      }
                      else if ((!MTTablePanelConst.TARINFL_COL_NAME_TRANS.equals(colName) || posID == 4 || posID == 2)
                              && !MTTablePanelConst.MEAN_COL_NAME_TRANS.equals(colName))  // do nothing for TAR Infl or MEAN Cols
                      {
                          if(MTTablePanelConst.FTR_COL_NAME_TRANS.equals(colName))
                          {
                              // single word??
                              String src = (String)entry.getAttribute("src");
                              if(src.indexOf(' ') == -1 && posID == 4)
                              {
                                  if(dialogCaseFrame == null) 	 //case frame answer box
                                    dialogCaseFrame=(MTDialogCaseFrame)MTDialogManager.getDialog(53);

                                  dialogCaseFrame.resetDialog();
                                  dialogCaseFrame.fillAttributes();
                                  dialogCaseFrame.displayDialog();
                                  dialogCaseFrame.saveAttributes();
                              }
                          }
                          else if ((!MTTablePanelConst.UNIT_COL_NAME_TRANS.equals(colName) || posID == 0 || posID == 1) &&
                                  (!MTTablePanelConst.SINFL_COL_NAME_TRANS.equals(colName) || posID == 4) &&
                                  !MTTablePanelConst.SFTRS_COL_NAME_TRANS.equals(colName) &&
                                  !MTTablePanelConst.COUNT_COL_NAME_TRANS.equals(colName) &&
                                  !MTTablePanelConst.GENDER_COL_NAME_TRANS.equals(colName))
                          {
                              if(MTTablePanelConst.CFR_COL_NAME_TRANS.equals(colName))
                              {
                                  if(posID == 4 || 
                                     posID == 2 ||
                                     posID == 5)
                                  {
                                      if(dialogCfr == null)
                                          dialogCfr = (MTDialogCfr)MTDialogManager.getDialog(54); 

                                      // fill dialog
                                      String cfr = (String)entry.getAttribute("cfr");
                                      String pos = (String)entry.getAttribute("pos");
                                      dialogCfr.displayDialog(cfr, pos);
                                      dialogCfr.saveAttributes();
                                  }
                              }
                              else if (!MTTablePanelConst.INTENT_COL_NAME_TRANS.equals(colName) &&
                                      !MTTablePanelConst.TEIRU_COL_NAME_TRANS.equals(colName))
                              {

                                  if(dialogAddModify == null)
                                      dialogAddModify = (MTDialogAddModifyEntry)MTDialogManager.getDialog(3);
                                  else
                                      dialogAddModify.resetDialog();

                                  if(panelID == 3 || panelID == 4)    //deactivate the first button row in these panels
                                  {
                                      dialogAddModify.disableFirstButtonRow();
                                      dialogAddModify.displayDialog(false);
                                      dialogAddModify.enableFirstButtonRow();
                                  }
                                  else //keep buttons live in other panels
                                  {
                                      dialogAddModify.displayDialog(false);
                                  }
                              }
                          }
                      }
                      model.fireTableRowsUpdated(row,row);  //update values in class's table model
                      if(panelID == 3 || panelID == 4)
                      {  //also update the main dictionary table
                          MTTable dictTbl = MTDM.getDict().getTable();
                          if(dictTbl!=null)
                          {
                              int dictRow = ((MTTableModel)dictTbl.getModel()).dictIndexToTableRow(MTDM.getDict().getIndexOfDictEntry(entry));
                              if(dictRow!=-1)  {
                                  TableModel dictTM = dictTbl.getModel();
                                  ((MTTableModel)dictTM).fireTableRowsUpdated(dictRow, dictRow);
                              }
                              MTDM.getFrame().repaint();
                          }
                      }
                  }
              }
          }
      }
      );

      // Key Listener
      if(needsKeyListener)
          table.addKeyListener(new MTTableKeyListener());


      // Header Listener
      if(columnsSortable)
      {
          JTableHeader header = table.getTableHeader();
          header.addMouseListener(
          new MouseAdapter()
          {
              public void mousePressed(MouseEvent e)
              {
                  if(SwingUtilities.isLeftMouseButton(e))
                  {
                      int col = header.columnAtPoint(e.getPoint());
                      if(col > -1)
                      {
                          MTSortButtonRenderer r = (MTSortButtonRenderer)table.getColumnModel().getColumn(col).getHeaderRenderer();
                          r.setPressedColumn();
                          header.repaint();
                          if(table.isEditing()) //cancel current edit
                                table.getCellEditor().stopCellEditing();
                      }
                  }
              }

              public void mouseReleased(MouseEvent e)
              {
                  if(SwingUtilities.isLeftMouseButton(e))
                  {
                      int col = header.columnAtPoint(e.getPoint());
                      TableColumnModel columnModel=table.getColumnModel();
                      MTSortButtonRenderer r = null;
                      if(col > -1)
                          r = (MTSortButtonRenderer)columnModel.getColumn(col).getHeaderRenderer();
                      if(r == null || !r.getModel().isPressed()) //for case where user releases mouse button outside button area
                      {
                          int size=table.getColumnCount();
                          for(int i=0;i < size; i++) 	 //for each column
                          {
                              r=(MTSortButtonRenderer)columnModel.getColumn(i).getHeaderRenderer();
                              if(r.getModel().isPressed()) 	 //Find which button is pressed
                                break;
                          }
                      }

                      if(r != null)
                         r.setReleasedColumn();
                      header.repaint();
                  }
              }

              public void mouseClicked(MouseEvent e)
              {
                  if(SwingUtilities.isLeftMouseButton(e))
                  {
                      int viewIndex = header.columnAtPoint(e.getPoint());
                      int modelIndex = table.convertColumnIndexToModel(viewIndex);
                      if(e.getClickCount() == 1 && modelIndex != -1)
                      {
                          // show wait cursor
                          header.setCursor(CURSOR_WAIT);

                          //Is sort forwards or backwards?
                          TableColumnModel columnModel = table.getColumnModel();
                          MTSortButtonRenderer r = (MTSortButtonRenderer)columnModel.getColumn(viewIndex).getHeaderRenderer();
                          r.setPressedColumn();
                          r.changeButtonDirection();

                          //save selection
                          int[] selectedIndicesDict = model.tableRowsToDictIndices(table.getSelectedRows());
                          int lengthIndices = selectedIndicesDict.length;

                          //sort
                          if(r.isAscending())
                              model.sortByColumn(modelIndex, true);
                          else if(r.isDescending())
                              model.sortByColumn(modelIndex, false);
                          else
                              model.setData();  //return to random sort

                          //restore selection
                          if(lengthIndices > 0)
                          {
                              table.clearSelection();
                              int[] selectedIndicesTable = model.dictIndicesToTableRows(selectedIndicesDict);
                              table.setRowSelectionInterval(selectedIndicesTable[0], selectedIndicesTable[0]);
                              for(int i = 1; i < lengthIndices; i++)
                                  table.addRowSelectionInterval(selectedIndicesTable[i], selectedIndicesTable[i]);
                          }

                          // is the column header in view?
                          showCellAt(table.getSelectedRow(), viewIndex, true, true);

                          r.setReleasedColumn();

                          // show default cursor
                          header.setCursor(CURSOR_DEFAULT);

                          header.repaint();
                          MTDM.getFrame().repaint();

                      }
                  }
              }
          } //anonymous class
          ); //addMouseListener

      }//if columnsSortable


  }


  /**
   * Default Cell Renderer Class for Table Header Cells
   * Handles the setting of text and tool tips
   */
  private static class MTTableDefaultHeaderCellRenderer extends JButton implements TableCellRenderer
  {

     public MTTableDefaultHeaderCellRenderer()
     {
        super();
        super.setMargin(INSETS_NONE);
        super.setHorizontalTextPosition(SwingConstants.LEFT);
     }

     public Component getTableCellRendererComponent(JTable table, Object value,
     boolean isSelected, boolean hasFocus, int row, int column)
     {
        String string = value == null ? "" : value.toString();
        setText(string);
        return this;
     }
  }



  /**
   * MTTableTextFieldEventListener is the class responsible for handling Key Listening for the edit panel
   */
  class MTTableTextFieldEventListener extends KeyAdapter implements ActionListener, FocusListener
  {
     private MTEntry saveEntry;
     private boolean saveEntryDictMod;
     private int dictionaryIndex = -1;

     private MTTableTextFieldEventListener()
     {
        super();
        saveEntry = null;
        saveEntryDictMod = true;
        dictionaryIndex = -1;
     }

     /**
     * Users can press escape to revert to the previous contents of the field
     */
     public void keyPressed(KeyEvent ke)
     {
        // listen to the ESC key
        if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
          // update dictionary
          int row = table.getSelectedRow();
          if(saveEntry != null && dictionaryIndex != -1)
          {
             dictionary.setDictEntry(saveEntry, dictionaryIndex, false);
             dictionary.setModified(saveEntryDictMod);
             saveEntry = null;

             model.fireTableRowsUpdated(row,row);  //update values in class's table model
          }

          // scroll to show the selected cell
          showCellAt(row, table.getSelectedColumn(), true, true);

          // repaint
          MTDM.getFrame().repaint();
        }
     }

     public void keyReleased(KeyEvent ke)
     {
        if(ke.getKeyCode() == KeyEvent.VK_DELETE)
           keyTyped(ke);
     }

    /**
    * This method updates Inflection/initials in case the entry is changed.
    * For example, si->shi etc
    */
    public void keyTyped(KeyEvent ke)
    {
        final char typedChar = ke.getKeyChar();
        
        // Filter out undefined chars
        if(!Character.isDefined(typedChar))
            return;
        
        // ESC key handled in keyPressed
        if(typedChar == (char)KeyEvent.VK_ESCAPE)
           return;
        
        // Special Case: CTL-C causes copy to clipboard
        if(typedChar == '\u0003' && ke.isControlDown())
           return;
        
        final JTextField textF = (JTextField)ke.getComponent();
        if(textF == null)
           return;
        final int col=table.getSelectedColumn();
        final int row=table.getSelectedRow();
        
        // if off screen, scroll cell into view
        showCellAt(row, col, true, true);
        
        final String colName = table.getColumnName(col);
        
        // Run later---else we fool the caret
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                String text = textF.getText(); 	 //almost OK except for problem with union of selected text and cursor
                final int dictIndex = model.tableRowToDictIndex(row);
                final MTEntry entry = dictionary.getDictEntry(dictIndex);
                if(entry == null)
                    return;

                    // trap invalid characters---restore old string---and keep caret sane
                    int langID;
                    if(MTTablePanelConst.SRC_COL_NAME_TRANS.equals(colName))
                        langID = entry.getSrcLangID();
                    else
                        langID = entry.getTarLangID();
                    boolean bAllowSpaces = (langID == 2 || entry.getPosID() != 4);
                    if(!MTUtils.isUserInputValid(text, 0, false, false, true))
                    {
                        text = MTUtils.removeInvalidCharacters(text, 0, true);
                        textF.setText(text);
                    }

                // are we in the SRC column---updated changed value
                if(MTTablePanelConst.SRC_COL_NAME_TRANS.equals(colName))
                {

                    // update inflections
                    MTInflections.updateEntry(0, dictionary, dictIndex, text, false, false);
            
                    // update verb lookup
                    MTVerbLookup.updateEntry(dictionary, dictIndex, text);
            
                    // update entry
                    model.fireTableRowsUpdated(row,row);  //update values in class's table model
                }
                // are we in the TAR column---updated changed value
                else if(MTTablePanelConst.TAR_COL_NAME_TRANS.equals(colName))
                {
                    // update inflections
                    MTInflections.updateEntry(1, dictionary, dictIndex, text, false, false);
            
                    // update entry
                    model.fireTableRowsUpdated(row,row);  //update values in class's table model
                }

            }
        });
    }

     public void actionPerformed(ActionEvent ae)
     {  return; }
	
     public void focusGained(FocusEvent fe)
     {
        int row=table.getEditingRow();
        dictionaryIndex = model.tableRowToDictIndex(row);
        saveEntry = dictionary.getDictEntry(dictionaryIndex).cloneEntry(false);
        saveEntryDictMod = dictionary.isModified();
     }

     public void focusLost(FocusEvent e)
     {
        saveEntry = null;
     }
  }


  /**
   * MTTableKeyListener handles all keyboard control of the editor table
   */
  class MTTableKeyListener extends KeyAdapter implements ActionListener
  {
     private MTTableKeyListener()
     { super(); }


     public void keyPressed(KeyEvent ke)
     {
        int row, col, newRow, newCol;
        int keyCode = ke.getKeyCode();
        if(keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT)
        {
           // get current location
           col = table.getSelectedColumn();
           row = table.getSelectedRow();

           // a cell being edited??
           if(table.isEditing())
           {
              TableCellEditor ce = table.getCellEditor(row, col);
              if (ce != null)
              {
                    ce.stopCellEditing();	//stop editing twice b/c cell editor may be reading from one location and putting into another, when both the editor triggering stopCellEditing() and another location.  If editor triggering the stop is not the one intended to get the value, it take more than one stop before the value is actually transferred to the intended cell
                    ce.stopCellEditing();
              }
              table.editingStopped(new ChangeEvent(ke.getSource()));   //required in tables where row count remains the same
           }

           int[] newRowCol = new int[2];
           getNextCellLocation(row, col, keyCode == KeyEvent.VK_RIGHT, false, newRowCol);
           newRow = newRowCol[0];
           newCol = newRowCol[1];

           if(row != newRow)
              table.setRowSelectionInterval(newRow, newRow);
           table.setColumnSelectionInterval(newCol, newCol);

           // is the cell in view?
           if(showCellAt(newRow, newCol, true, true))
           {
              MTDM.getFrame().repaint();
           }

           ke.consume();  //prevents next column down
                                                  //from also being selected
        }
        else if(keyCode == KeyEvent.VK_ENTER)
        {
            // pressing enter brings you down to the field and to same column
            col = table.getSelectedColumn();
            row = table.getSelectedRow();

            TableColumnModel tableColumnModel = table.getColumnModel();

            // column going in reverse, moving up
            if(ke.isShiftDown())
            {
                // row --x
                row--;
                if(row < 0)
                {
                    row = table.getRowCount() - 1;
                    col--;
                    if(col < 0)
                    {
                        col = table.getColumnCount() - 1;
                        while(tableColumnModel.getColumn(col).getMaxWidth() == 0)
                            col--;
                    }
                    table.setColumnSelectionInterval(col, col);
                }
            }
            // move DOWN
            else
            {
                // row ++x
                ++row;
                if(table.getRowCount() == row)
                {
                    row = 0;
                    col++;
                    if(col == table.getColumnCount())
                    {
                        col = 0;
                        while(tableColumnModel.getColumn(col).getMaxWidth() == 0)
                            col++;
                    }
                    table.setColumnSelectionInterval(col, col);
                }
            }
            table.setRowSelectionInterval(row, row);

            // is the cell in view?
            if(showCellAt(row, col, true, true))
               MTDM.getFrame().repaint();

            ke.consume();
        }
        else
        {
           // Consume the TAB key
           // (otherwise the user tabs to the next component)
           if(keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_F2)
           {
              ke.consume();
           }
        }
     }



    public void keyReleased(KeyEvent ke)
    {
        Component keySrcComp = ke.getComponent();
        if(keySrcComp == null)
           return;
        
        int newRow, newCol;
        int keyCode = ke.getKeyCode();

        // handles special Lex panel check box toggle with the spacebar
        if(panelID == 1)
        {
            if(keyCode == KeyEvent.VK_SPACE)
            {
                int row=table.getSelectedRow();
                int col=table.convertColumnIndexToModel(table.getSelectedColumn());

                if(col == 4)	  // check box column
                {
                    int dictIndex=((MTTableModel)table.getModel()).tableRowToDictIndex(row);
                    Boolean bool = (Boolean)dictionary.getDictEntryAttribute("tmp_i", dictIndex);
                    if(bool != null && bool.booleanValue())
                        dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, dictIndex);
                    else
                        dictionary.setDictEntryAttribute("tmp_i", BOOLEAN_TRUE, dictIndex);
        
                    model.fireTableRowsUpdated(row,row);  //update values in class's table model
                }
            }
        }

        // editing is not allowed --- skip editor fields
        if(keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT)
        {
            // get current location
            int col = table.getSelectedColumn();
            int row = table.getSelectedRow();

            // if in a non-editable box, move on to the next cell
            int posID = dictionary.getDictEntry(model.tableRowToDictIndex(row)).getPosID();
            int modelIndex = table.convertColumnIndexToModel(col);
            if(editableColumns[posID][modelIndex] == -4)
            {
                // a cell being edited??
                if(table.isEditing())
                {
                   TableCellEditor ce = table.getCellEditor(row, col);
                   if (ce != null)
                   {
                        ce.stopCellEditing();	//stop editing twice b/c cell editor may be reading from one location and putting into another, when both the editor triggering stopCellEditing() and another location.  If editor triggering the stop is not the one intended to get the value, it take more than one stop before the value is actually transferred to the intended cell
                        ce.stopCellEditing();
                   }
                   table.editingStopped(new ChangeEvent(ke.getSource()));   //required in tables where row count remains the same
                }

                int[] newRowCol = new int[2];
                getNextCellLocation(row, col, keyCode == KeyEvent.VK_RIGHT, false, newRowCol);
                newRow = newRowCol[0];
                newCol = newRowCol[1];

                if(row != newRow)
                   table.setRowSelectionInterval(newRow, newRow);
                table.setColumnSelectionInterval(newCol, newCol);

                // is the cell in view?
                if(showCellAt(newRow, newCol, true, true))
                   MTDM.getFrame().repaint();

                ke.consume();  //prevents next column down from also being selected
                return;
            }
        }


        //Legal, Navigational Keys

        if(keyCode == KeyEvent.VK_TAB)   //Tab and Tab+Shift have same key code, but check with isShiftDown to tell them apart
        {
            // pressing tab brings you down to the field and to same column
            int col = table.getSelectedColumn();
            int row = table.getSelectedRow();

            // does anyone else need to be performing cell edits??
            if(table.isEditing())
            {
                TableCellEditor ce = table.getCellEditor(row, col);
                if (ce != null)
                {
                  ce.stopCellEditing();	//stop editing twice b/c cell editor may be reading from one location and putting into another, when both the editor triggering stopCellEditing() and another location.  If editor triggering the stop is not the one intended to get the value, it take more than one stop before the value is actually transferred to the intended cell
                  ce.stopCellEditing();
                }
                table.editingStopped(new ChangeEvent(keySrcComp));   //required in tables where row count remains the same
            }   

            int[] newRowCol = new int[2];
            getNextCellLocation(row, col, !ke.isShiftDown(), true, newRowCol);
            newRow = newRowCol[0];
            newCol = newRowCol[1];

            // is the cell not is view?
            boolean isVisible = !showCellAt(newRow, newCol, true, true);

            // fetch the cell editor
            TableColumnModel tableColumnModel = table.getColumnModel();
            TableCellEditor cellEditor = tableColumnModel.getColumn(newCol).getCellEditor();

            if(cellEditor != null)
            {
                // cell not showing &&
                if(!isVisible && ((DefaultCellEditor)cellEditor).getComponent() instanceof JComboBox)
                {
                  // save variables for Thread
                  final int saveRow = newRow;
                  final int saveCol = newCol;
                  // run later after onscreen
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        table.editCellAt(saveRow, saveCol, new EventObject(table));

                        Component editorComp = table.getEditorComponent();
                        if (editorComp != null)
                        {
                           if(editorComp instanceof JComboBox)
                             ((MTMetalComboBox)editorComp).showPopup();
                           editorComp.requestFocus(); //need to do this in addition to calling showPopup() since the editor keyboard action is invoked on KeyReleased
                        }


                        table.setEditingRow(saveRow);
                        table.setEditingColumn(saveCol);
                        table.setRowSelectionInterval(saveRow, saveRow);
                        table.setColumnSelectionInterval(saveCol, saveCol);

                     }
                  });

                  return;
                }

                table.editCellAt(newRow, newCol, new EventObject(keySrcComp));	//cell isn't editable if same as current (as in the case of a colum where there is only one editable row)
                Component editorComp = table.getEditorComponent();
                if (editorComp != null)
                {
                   if(editorComp instanceof JComboBox)
                      ((JComboBox)editorComp).showPopup();
                   editorComp.requestFocus(); //need to do this in addition to calling showPopup() since the editor keyboard action is invoked on KeyReleased
                }


                table.setEditingRow(newRow);
                table.setEditingColumn(newCol);
            }

            if(row != newRow)
                table.setRowSelectionInterval(newRow, newRow);
            table.setColumnSelectionInterval(newCol, newCol);
            if(!isVisible)
                MTDM.getFrame().repaint();
        }
        // Pressing F2 brings up and sets the focus on cell editor
        else if(keyCode == KeyEvent.VK_F2)
        {
            int col = table.getSelectedColumn();
            int row = table.getSelectedRow();

            // is there an editor associated with the currently selected cell?
            if(table.getColumnModel().getColumn(col).getCellEditor() != null)
            {
                table.editCellAt(row, col, new ChangeEvent(keySrcComp));

                Component editorComp = table.getEditorComponent();
                if (editorComp != null)
                {
                   if(editorComp instanceof JComboBox)
                      ((JComboBox)editorComp).showPopup();
                   editorComp.requestFocus(); //need to do this in addition to calling showPopup() since the editor keyboard action is invoked on KeyReleased
                }
            }
            else
            {
                Rectangle rect = table.getCellRect(row, col, false);
                final int x = rect.x + (rect.width >> 1);
                final int y = rect.y + (rect.height >> 1);
                // simulate a double click in the middle of the cell
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, x, y, 2, false));
                    }
                });
            }
        }
    }

    public void actionPerformed(ActionEvent ae)
     { return; }
  }


  /**
   * Fills in returnValues with the row and column of the next editable cell
   */
  private void getNextCellLocation(int row, int col, boolean forward, boolean spanRow, int[] returnValues)
  {
     int saveRow = row;
     int saveCol = col;
     int adjust = forward ? 1 : -1;
     int realCol;

     // get pos ID
     int posID = dictionary.getDictEntry(model.tableRowToDictIndex(row)).getPosID();

     do
     {
        col += adjust;

        if(col < 0)
        {
           if(!spanRow)
           {
              for(col=0; col<table.getColumnCount(); col++)
              {
                 int modelCol = table.convertColumnIndexToModel(col);
                 if(editableColumns[posID][modelCol] != -4)
                 {
                    returnValues[0] = row;
                    returnValues[1] = col;
                    return;
                 }
              }
           }
           else
           {
              row--;
              col = table.getColumnCount() - 1;
           }
        }
        else if(col == table.getColumnCount())
        {
           if(!spanRow)
           {
              for(col= table.getColumnCount()-1; col>-1; col--)
              {
                 int modelCol = table.convertColumnIndexToModel(col);
                 if(editableColumns[posID][modelCol] != -4)
                 {
                    returnValues[0] = row;
                    returnValues[1] = col;
                    return;
                 }
              }
           }
           else
           {
              row++;
              col = 0;
           }
        }

        // row going in reverse, moving up
        if(row < 0)
        {
           row = table.getRowCount() - 1;
           col = table.getColumnCount() - 1;
        }
        else if(row == table.getRowCount())
        {
           row = 0;
           col = 0;
        }

        // skip non-editable cells
        posID = dictionary.getDictEntry(model.tableRowToDictIndex(row)).getPosID();
        realCol = table.convertColumnIndexToModel(col);
     }
     // stop after one whole iteration or at an editable cell
     while((saveRow != row || saveCol != col) && editableColumns[posID][realCol] == -4);

     returnValues[0] = row;
     returnValues[1] = col;
  }


  /**
   * stop editor when user clicks in a different combo box. Exiting editing mode sends the activity at that cell back to the table model.
   */
  private class MTStopTableEditorListener implements ActionListener
  {

     public void actionPerformed(ActionEvent e)
     {
        if(table.isEditing())
        {
           DefaultCellEditor dce = (DefaultCellEditor)table.getCellEditor();
           if(dce != null)
           {
              if(e.getID() < 0)			 // from arrow-key
              {	 //need to take combo box out of focus somehow so that it lets the table know it's done editing
                  int col=table.getSelectedColumn();
                  int row=table.getSelectedRow();
                  JComboBox cbox=(JComboBox)e.getSource();
                  cbox.setSelectedItem(table.getValueAt(row,col));
              }
              dce.stopCellEditing();
           }
        }
        // leave row and column selec in place
     }
  }



  /**
  * Renders cell values as a centered check box
  */
  private static final class MTCheckBoxCellRenderer extends DefaultTableCellRenderer
  {
    private final Border focusBorder;
    private final Border noFocusBorder;
    private Color selectedForeground;
    private Color selectedBackground;
    private Color unselectedForeground;
    private Color unselectedBackground;
    private JCheckBox cBox;

    private MTCheckBoxCellRenderer()
    {
        super();
        focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        selectedForeground=null;
        selectedBackground=null;
        unselectedForeground=null;
        unselectedBackground=null;
        cBox=null;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(cBox==null)
        {
            cBox=new JCheckBox("", true);
            cBox.setHorizontalAlignment(JLabel.CENTER);
            cBox.setBorderPainted(true);
            cBox.setOpaque(true);
            cBox.setFont(table.getFont());
        }

        if(value != null && !value.toString().equalsIgnoreCase("false"))
            cBox.setSelected(true);
        else
            cBox.setSelected(false);

        if (isSelected)
        {
              if(selectedForeground == null)
                 selectedForeground= table.getSelectionForeground();
              if(selectedBackground == null)
                 selectedBackground= table.getSelectionBackground();
              cBox.setForeground(selectedForeground);
              cBox.setBackground(selectedBackground);
        }
        else
        {
              if(unselectedForeground == null)
                 unselectedForeground= table.getForeground();
              if(unselectedBackground == null)
                 unselectedBackground= table.getBackground();
              cBox.setForeground(unselectedForeground);
              cBox.setBackground(unselectedBackground);
        }

        if (hasFocus)
            cBox.setBorder(focusBorder);
        else
            cBox.setBorder(noFocusBorder);

        return cBox;
    }
  }

  /**
  * Renders cell values right-aligned
  */
  private static final class MTRightJustifiedTableCellRenderer extends DefaultTableCellRenderer
  {

    private MTRightJustifiedTableCellRenderer()
    { super(); }

    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component comp=super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
        ((JLabel)comp).setHorizontalAlignment(JLabel.RIGHT);

        if (isSelected)
              comp.setBackground(table.getSelectionBackground());
        else
              comp.setBackground(table.getBackground());

        return comp;
    }
  }


  private class MTDefaultTableCellRenderer extends DefaultTableCellRenderer
  {

      private final static String DASHES = " - - - ";

      private Color COLOR_INVALID_SELECTED = null;
      private Color COLOR_INVALID_NOT_SELECTED = null;
      private Color COLOR_TABLE_BACKGROUND_SELECTED = null;
      private Color COLOR_TABLE_BACKGROUND_NOT_SELECTED = null;

      public MTDefaultTableCellRenderer(JTable table)
      {
          super();

          COLOR_TABLE_BACKGROUND_SELECTED = table.getSelectionBackground();
          COLOR_TABLE_BACKGROUND_NOT_SELECTED = table.getBackground();
          COLOR_INVALID_SELECTED = new Color(COLOR_TABLE_BACKGROUND_SELECTED.getRed() + 15, COLOR_TABLE_BACKGROUND_SELECTED.getGreen() + 15, COLOR_TABLE_BACKGROUND_SELECTED.getBlue() - 10);
          COLOR_INVALID_NOT_SELECTED = new Color(235, 235, 235);
      }



      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
          Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

          // must set foreground really values can be null---this is a problem with JTextFields
          setOpaque(true);

          int col = table.convertColumnIndexToModel(column);

          // lookup the dictionary entry row
          row = model.tableRowToDictIndex(row);

          if(editableColumns[dictionary.getDictEntry(row).getPosID()][col] == -4)
          {
              ((JLabel)comp).setHorizontalAlignment(JLabel.CENTER);
              ((JLabel)comp).setText(DASHES);
              if (isSelected)
                  comp.setBackground(COLOR_INVALID_SELECTED);
              else
                  comp.setBackground(COLOR_INVALID_NOT_SELECTED);
          }
          else
          {
              if (isSelected)
                  comp.setBackground(COLOR_TABLE_BACKGROUND_SELECTED);
              else
                  comp.setBackground(COLOR_TABLE_BACKGROUND_NOT_SELECTED);

              ((JLabel)comp).setHorizontalAlignment(JLabel.LEFT);
          }

          return comp;
      }
  }


  private static class MTEditEventInterceptOnlyCellEditor extends DefaultCellEditor
  {
      public MTEditEventInterceptOnlyCellEditor()
      {
         super(new JTextField());
     }

   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
   {
       //do nothing
        return null;
   }
 }


  private class MTDynamicCellEditor extends DefaultCellEditor
  {
    public MTDynamicCellEditor(JComboBox comboBox)
    {
        super(comboBox);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        Object []choices = null;
        Object []newChoices = null;

        // make combo box
        Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

        int col = table.convertColumnIndexToModel(column);

        // lookup the dictionary entry row
        MTEntry entry = dictionary.getDictEntry(model.tableRowToDictIndex(row));
        int posID = entry.getPosID();

        // setup choice
        if(editableColumns[posID][col] == -4)
        {
            // just return saying we should do nothing
            return null;
        }

        int choiceID= editableColumns[posID][col];

        if(choiceID == 1001)
          choices=semanticsForEachPOS[posID];  //choices are selected by pos
        else if(choiceID == 2)
          choices=subjectAreaForAllPOS;
        else
        {
          // get the right langID
          int langID = entry.getLangIdFromAttribute(col2AttribKey[col]);

          // special case for inflection columns
          if("sinfl".equals(col2AttribKey[col]))
              langID = entry.getLangIdFromAttribute("sicode");
          else if("tinfl".equals(col2AttribKey[col]))
              langID= entry.getLangIdFromAttribute("ticode");

          // get choices for translated langID
          choices=MTChoices.getTranslatedChoices(choiceID, langID, posID);

        }

        // if using English as source get JP POS list (unique case)
        if(MTDM.getDict().getDictHeader().getSrcLangID() == 0)
        {
            // set up for POS
            if(choiceID == 1)
            {
                String src = (String)MTTablePanel.this.model.getValueAt(row, 2);
            
                // single word?
                if(src.indexOf(' ') == -1)
                {
                    choices = posChoice2;
                }
                else
                    choices=posChoice;
            }
        }
        else // use the target POS to determine which choices are allowed
        {
            String tpos = (String)entry.getAttribute("tpos");
            int tposID = MTChoices.getPosIDFromTranslated((String)entry.getAttribute("tpos"));

            if((choiceID == 10) && (posID != 0 || tposID != 0))
                choices = DUMMY_CHOICE;

            else if((choiceID == 8) && (tposID != 0))
                choices = DUMMY_CHOICE;
        }

        // semantics and subject area of a found verb are restricted by its context
        if(posID == 4 && (choiceID == 1001 || choiceID == 2))
        {
            MTEntryContext currentContext = (MTEntryContext)entry.getAttribute("cntxt");
            if(currentContext != null && currentContext.isFoundVerb())
            {
                // if semantics
                if(choiceID == 1001)
                {
            
                    // default to old semantic
                    String currSem = (String)entry.getAttribute("sem");
            
                    newChoices = new Object[1];
            
                    // unspecified
                    if(currSem == null)
                        newChoices[0] = "";
                    else
                        newChoices[0] = currSem;
                }
                // a subject area must be set
                else if(currentContext.isSaRequired())
                {
                    if(choices.length < 2)
                    {
                        // set up new array
                        newChoices = new Object[1];
                        newChoices[0] = value.toString();
                    }
                    else
                    {
                        // don't allow them to select blank
                        newChoices = new Object[choices.length - 1];
                        System.arraycopy(choices, 1, newChoices, 0, newChoices.length);
                    }
                }
            }
        }


         if(newChoices != null)
         {  // dynamic model---NEVER cache new---else renderer gets confused since
                // it makes only onement for each value in the column
            ((MTMetalComboBox)comp).setDataModel(newChoices);
            ((MTMetalComboBox)comp).setSelectedItem(value);
         }
         else
         {
            if(!((MTMetalComboBox)comp).isDataModelSame(choices))
            {  // cached model---CACHE it later
                ((MTMetalComboBox)comp).setDataModel(choices);
                ((MTMetalComboBox)comp).setSelectedItem(value);
            }
         }

        return comp;
    }
  }


}
