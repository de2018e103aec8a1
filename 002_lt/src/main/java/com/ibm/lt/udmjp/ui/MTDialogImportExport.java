/*
 * Provides a modal dialog that imports delimited text or XML files into the current dictionary, or
 * exports its entries to a delimited text file. The constructor reads the dictionary's source
 * language ID, which selects one row of the parallel label and key tables; buildDialog then
 * creates one checkbox per attribute column. Text edits, Browse and checkbox clicks all end in
 * updateActive, which enables OK only for a usable path and at least one checked column. OK runs
 * ok(), which sends export to nonXmlExport, and import to MTXMLParser or nonXmlImport depending on
 * a sniff of the file. A field column in a text file maps by position to one attribute key,
 * escaped with toEscapedString and unescaped with toUnescapedString.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictHeader;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTException;
import com.ibm.lt.udmjp.base.MTInflections;
import com.ibm.lt.udmjp.base.MTUtils;
import com.ibm.lt.udmjp.base.MTXMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MTDialogImportExport
    extends
        JDialog
    implements
        MTConst,
        ActionListener,
        ItemListener,
        MTPreferencesListener
{
  /**
   * Mode selector: 17 builds the import variant (title, help page, existence checks), and isFileOK
   * accepts a not-yet-existing file only when it is 18.
   */
  int dialogID;
  private String title;
	private JButton buttonOK = new JButton( MTNLS.getString("OK"));
	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");
	JTextField textFile = new JTextField();
  private JButton buttonBrowse = new JButton(MTNLS.getString("Browse") + "(B)");
	private JFileChooser fileChooser = null;
  private JComboBox cbEncoding = null;
  private JComboBox cbDelimiter = null;
  private JPanel mainPanel = null;
  private MTResizablePanel panelCols = null;
  private int lang;
  /**
   * Display names for the encoding combo; entry i must describe ENCODINGS_JVM[i], because ok()
   * maps the combo's selected index straight into that array.
   */
  private static String[] ENCODINGS = 
    { MTNLS.getString("ENC_SJIS"), MTNLS.getString("ENC_ISO88591"), 
      MTNLS.getString("ENC_ASCII"), MTNLS.getString("ENC_UTF8"),
      MTNLS.getString("ENC_UTF16"), MTNLS.getString("ENC_UTF16BE"),
      MTNLS.getString("ENC_UTF16LE"), MTNLS.getString("ENC_CP1252") };
  private static String[] ENCODINGS_JVM = 
    { "SJIS", "ISO8859_1", 
      "ASCII", "UTF8",
      "UTF-16", "UnicodeBig",
      "UnicodeLittle", "Cp1252" };
  /**
   * Field separators offered in the combo; only the first character of the selected item is used,
   * and each has a matching entity in toEscapedString.
   */
  private static String[] DELIMITERS = { ",", ">", "<" };
  JCheckBox[] cbAttribs;
  /**
   * Checkbox labels in file column order; label i must line up with INDEXES_KEYS_PALMTREE[i],
   * since the checkbox index is also the column and key index.
   */
  private static final String[] ATTRIBS_LABELS_PALMTREE =
    { MTTablePanelConst.SRC_COL_NAME_TRANS,
      MTTablePanelConst.TAR_COL_NAME_TRANS,
      MTTablePanelConst.POS_COL_NAME_TRANS,
      MTTablePanelConst.SA_COL_NAME_TRANS,
      MTTablePanelConst.SRCINFL_COL_NAME_TRANS,
      MTTablePanelConst.TARINFL_COL_NAME_TRANS,
      MTTablePanelConst.MEAN_COL_NAME_TRANS,
      MTTablePanelConst.FTR_COL_NAME_TRANS,
      MTTablePanelConst.UNIT_COL_NAME_TRANS };
  private static final String[] ATTRIBS_LABELS_MAPLE =
    { MTTablePanelConst.SRC_COL_NAME_TRANS,
      MTTablePanelConst.TAR_COL_NAME_TRANS,
      MTTablePanelConst.POS_COL_NAME_TRANS,
      MTTablePanelConst.SA_COL_NAME_TRANS,
      MTTablePanelConst.SINFL_COL_NAME_TRANS,
      MTTablePanelConst.SFTRS_COL_NAME_TRANS,
      MTTablePanelConst.TPOS_COL_NAME_TRANS,
      MTTablePanelConst.COUNT_COL_NAME_TRANS,
      MTTablePanelConst.GENDER_COL_NAME_TRANS,
      MTTablePanelConst.CFR_COL_NAME_TRANS,
      MTTablePanelConst.INTENT_COL_NAME_TRANS,
      MTTablePanelConst.TEIRU_COL_NAME_TRANS };
  /**
   * Indexed by lang, so row 0 or 1 is used; rows here, in INDEXES_KEYS and in INDEX_VALUES_MAX
   * must stay in the same order.
   */
  private static final String[][] ATTRIBS_LABELS =
    { ATTRIBS_LABELS_PALMTREE, ATTRIBS_LABELS_MAPLE };
  /**
   * Set from the label row for lang before buildDialog runs, as it sizes cbAttribs; 9 for the
   * first row, 12 for the second, equal to INDEX_VALUES_MAX[lang].
   */
  int ATTRIBS_LENGTH;
  private static final int INDEX_SRC_WORD = 0, INDEX_TAR_WORD = 1, INDEX_POS = 2,
    INDEX_SA = 3, INDEX_SRC_INFL = 4, INDEX_TAR_INFL = 5, INDEX_MEAN_KEY = 6,
    INDEX_FTR_KEY = 7, INDEX_UNIT_KEY = 8;
  /**
   * Column indexes for the second table; values 4 to 7 reuse the numbers of the first table's
   * SRC_INFL to FTR_KEY, so which set applies depends on lang.
   */
  private static final int INDEX_SINFL_KEY = 4, INDEX_SFTRS_KEY = 5,
    INDEX_TPOS_KEY = 6, INDEX_COUNT_KEY = 7, INDEX_GENDER_KEY = 8,
    INDEX_CFR_KEY = 9, INDEX_INTENT_KEY = 10, INDEX_TEIRU_KEY = 11;
  /**
   * Column counts per lang: UNIT_KEY + 1 = 9 and TEIRU_KEY + 1 = 12, the lengths of the matching
   * key and label rows.
   */
  private static final int[] INDEX_VALUES_MAX =
    { INDEX_UNIT_KEY + 1, INDEX_TEIRU_KEY + 1 };
  /**
   * Attribute keys passed to the dictionary and entries; position i is file column i on both
   * import and export.
   */
  private static final String[] INDEXES_KEYS_PALMTREE =
    { "src", "tar", "pos", "sa",
      "srcinfl", "tarinfl",
      "mean", "ftr", "unit" };
  private static final String[] INDEXES_KEYS_MAPLE =
    { "src", "tar", "pos", "sa",
      "sinfl", "sftrs", "tpos",
      "count", "gender", "cfr",
      "intent", "teiru" };
  private static final String[][] INDEXES_KEYS =
    { INDEXES_KEYS_PALMTREE, INDEXES_KEYS_MAPLE };
  /**
   * While true, updateActive returns at once, so programmatic changes to fields do not trigger
   * checks on half-set state.
   */
  private boolean bSuspendUpdateEvents = false;

  public MTDialogImportExport(final JFrame parentFrame, int _dialogID)
  {
		super(parentFrame, "", true);
    dialogID = _dialogID;
    if(dialogID == 17)
    {
      title = MTNLS.getString("Import");
    }
    else
    {
      title = MTNLS.getString("Export");
    }
    updateWindowTitle();
		// The chooser starts in the user dictionary directory and accepts only files, not folders.
		fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);	
		fileChooser.setDialogTitle(title);
    // Needs a loaded dictionary: its source language ID indexes the two-row tables, so it must be
    // 0 or 1.
    MTDictionary dictionary = MTDM.getDict();
    MTDictHeader header = dictionary.getDictHeader();
    lang = header.getSrcLangID();
    // Must precede buildDialog, which allocates and loops over cbAttribs by this length.
    ATTRIBS_LENGTH = ATTRIBS_LABELS[lang].length;
		buildDialog();
		setLocationRelativeTo(parentFrame);
		// Registered so that preferencesChanged can refresh tool tips while the dialog lives.
		MTPreferences.addMTPreferencesListener(this);
    updateToolTips();
	}

  private void buildDialog() 
  {
    mainPanel = new JPanel();
    MTLayout lay = new MTLayout(mainPanel);
    buttonBrowse.addActionListener(this);
    // Each control overrides setEnabled so its tool tip shows only while it is enabled and the
    // preference allows dialog tips.
    cbEncoding = new JComboBox(ENCODINGS) {
      public void setEnabled( boolean b) {
        super.setEnabled( b);
        if(b && MTPreferences.showToolTipDialogs)
          setToolTipText( MTNLS.getString( "Hint_ImpExpEncodings"));
        else
          setToolTipText( null);
      }
    };
    cbDelimiter = new JComboBox(DELIMITERS) {
      public void setEnabled( boolean b) {
        super.setEnabled( b);
        if(b && MTPreferences.showToolTipDialogs)
          setToolTipText( MTNLS.getString( "Hint_ImpExpDelimiters"));
        else
          setToolTipText( null);
      }
    };
    // One checkbox per attribute column, all checked by default below, and each wired to
    // actionPerformed so toggling re-runs updateActive.
    cbAttribs = new JCheckBox[ATTRIBS_LENGTH];
    for(int i=0; i<ATTRIBS_LENGTH; i++)
    {
      cbAttribs[i] = new JCheckBox(ATTRIBS_LABELS[lang][i]) {
        public void setEnabled( boolean b) {
          super.setEnabled( b);
          if(b && MTPreferences.showToolTipDialogs)
          {
            if(dialogID==17)
              setToolTipText(MTNLS.getString("Hint_ImpExpImpAttribs"));
            else
              setToolTipText( MTNLS.getString("Hint_ImpExpExpAttribs"));
          }
          else
            setToolTipText( null);
        }
      };
    }
    // Enabling or disabling this panel cascades to every attribute checkbox, which lets
    // updateActive switch all of them with one call.
    panelCols = new MTResizablePanel() {
      public void setEnabled( boolean b) {
        super.setEnabled( b);
        for(int i=0; i<ATTRIBS_LENGTH; i++) {
          cbAttribs[i].setEnabled( b);
        }
      }
    };
    MTLayout layCols = new MTLayout(panelCols);
    int numberColumns = 2;
    // Rounded-up division: 9 attributes give (9 + 1) / 2 = 5 per group, 12 give 6.
    int itemsPerColumn = (ATTRIBS_LENGTH + numberColumns -1) / numberColumns;
    layCols.setMargins( -layCols.getLabelHeight(), -layCols.getColInset(), 0
      , -layCols.getColInset());
    layCols.addHeading( null, numberColumns);
    layCols.addItem(cbAttribs[0], null);
    for(int i=1; i<ATTRIBS_LENGTH; i++)
    {
      // Starts a new layout row at each multiple of itemsPerColumn, e.g. at index 5 for 9
      // attributes.
      if(i % itemsPerColumn == 0)
        layCols.addRow(cbAttribs[i], null);
      else
        layCols.addItem(cbAttribs[i], null);
    }
    for(int i=0; i<ATTRIBS_LENGTH; i++)
    { cbAttribs[i].setSelected(true);
      cbAttribs[i].addActionListener(this);
    }

    lay.addHeading( null, 4);
    lay.addItem(textFile, MTNLS.getString("File"), 1, 3);
    lay.addItem(buttonBrowse, null, 1, 1);
    lay.addRow(cbEncoding, MTNLS.getString("Encoding"), 1, 2);
    lay.addItem(cbDelimiter, MTNLS.getString("Delimiter"), 1, 2);
    // The panel spans itemsPerColumn + 1 layout rows, making room for the heading row added above.
    lay.addRow( panelCols, MTNLS.getString("Attributes"), itemsPerColumn+1, 4);

    // In the file field, Enter triggers an action; any other key refreshes
    // the enabled state of the dialog.
    KeyAdapter ka = new KeyAdapter() {
      private boolean wasPressed;
      public void keyPressed(KeyEvent ke) { wasPressed = true; }
      public void keyReleased(KeyEvent ke) {
        // Acts only on a release whose press this field also saw, so a key pressed elsewhere and
        // released here is ignored.
        if(!wasPressed)
          return;
        wasPressed = false;
        if(ke.getComponent() == null || !ke.getComponent().isEnabled())
          return;
        if(ke.getKeyCode() != KeyEvent.VK_ENTER)
          updateActive();
        else
          actionPerformed( new ActionEvent(ke.getSource(), 0, ""));
      }
    };
    textFile.addKeyListener( ka);

    buttonOK.setMargin( BUTTON_TEXT_INSETS);
    buttonCancel.setMargin( BUTTON_TEXT_INSETS);
    buttonHelp.setMargin( BUTTON_TEXT_INSETS);
    JButton[] buttons = { buttonOK, buttonCancel, buttonHelp};
    lay.addButtonArea( buttons);
    buttonOK.addActionListener( this);
    buttonCancel.addActionListener( this);
    buttonHelp.addActionListener( this);
    // Each mnemonic is the first character of its localized string, so those strings must not be
    // empty.
    buttonBrowse.setMnemonic(MTNLS.getString("Mnc_Browse").charAt(0));
    buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
    buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
    buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

    // F1 opens help whichever child has the focus
    MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
    // Same press/release pairing as the file field listener, here for F1 on the dialog itself.
    addKeyListener(new KeyAdapter() {
      private boolean wasPressed;
      public void keyPressed(KeyEvent ke) {
        wasPressed = true;
      }

      public void keyReleased(KeyEvent ke) {
        if(!wasPressed) return;
        wasPressed = false;
        if(ke.getKeyCode() == KeyEvent.VK_F1) { // help
          actionPerformed( new ActionEvent(buttonHelp, 0, ""));
        }
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        textFile.requestFocus();
      }
      // Closing the window is handled as Cancel, then the dialog is hidden rather than disposed,
      // so it can be shown again.
      public void windowClosing(WindowEvent e) {
        cancel();
        setVisible(false);
      }
    });

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

    int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		int windowWidth = Math.max(400, 0 - buttonOK.getBounds().x + 30);
    setSize(windowWidth, windowHeight);
		setVisible(false);
	}

  public final void displayDialog() 
  {
    // Focus is requested with updates suspended; updateActive then runs once so the OK state and
    // text color match the current path before the modal dialog blocks in setVisible.
    bSuspendUpdateEvents = true;

    textFile.requestFocus();

    bSuspendUpdateEvents = false;

    updateActive();
		setVisible(true);
	}

  /**
   * Clears the path and rechecks every attribute without running updateActive; the next
   * displayDialog call recomputes the button states.
   */
  public final void resetDialog() 
  {
    bSuspendUpdateEvents = true;

    updateWindowTitle();
    textFile.setText("");
    for(int i=0; i<ATTRIBS_LENGTH; i++)
      cbAttribs[i].setSelected(true);

    bSuspendUpdateEvents = false;
  }

  public void updateWindowTitle() 
  {
    setTitle(MTUtils.getTitleWithLangs(title));
  }

  public void actionPerformed(ActionEvent e) 
  {
    Object source = e.getSource();
    // The previous flag is kept and restored for the branches that fall through, so a nested call
    // does not clear a suspension set by its caller.
    boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
    bSuspendUpdateEvents = true;

    // OK and Cancel hide the dialog and return without updateActive, leaving the flag cleared for
    // the next showing.
    if(source.equals(buttonOK)) {
      ok();
      setVisible(false);
      bSuspendUpdateEvents = false;
      return;
    }
    else if(source.equals(buttonCancel)) {
      cancel();
      setVisible(false);
      bSuspendUpdateEvents = false;
      return;
    }
    else if(source.equals(buttonHelp))
    {
      if( dialogID==17)
        MTDM.help("import_file.html");
      else
        MTDM.help("export_file.html");
    }
    else if(source.equals(buttonBrowse))
    {
 			File file = null;
      fileChooser.setDialogTitle(title);
			// Reopens the chooser until the user cancels or picks a file whose name is valid and,
			// in import mode, already exists; error messages loop back here.
			while(true)
      {
 				file = null;
 				int action = fileChooser.showDialog(this, title);	
 				if(action == JFileChooser.APPROVE_OPTION)
        {
 					file = fileChooser.getSelectedFile();
 					if(file != null)
          {
            if(!MTUtils.isFileNameValid(file.getName()))
            {
              JOptionPane.showMessageDialog( this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
              continue;
            }
 						if(dialogID == 17 && !file.exists())
            {
 							JOptionPane.showMessageDialog( this, MTNLS.getString("MSG_FileNotFound") + '\n' + file, MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
 							continue;
 						}
 					}
 				} // if(action == JFileChooser.APPROVE_OPTION)
 				break;
 			} // while(true)
 			
 			// A cancelled chooser leaves file null, so the text field keeps its old path.
 			if(file != null)
 				textFile.setText(file.toString());
    }

    bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
    updateActive();
  }

  /**
   * Only refreshes the enabled state; the suspend flag is saved and restored unchanged around it.
   */
  public void itemStateChanged(ItemEvent e) 
  {
    Object source = e.getSource();
    boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
    bSuspendUpdateEvents = true;

    bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
    updateActive();
  }

	public final void ok() 
  {
    setCursor(CURSOR_WAIT);
    if(dialogID != 17)
    {
			try
      {
        MTDictionary dictionary = MTDM.getDict();
        File file = new File(textFile.getText());
        // An existing target needs explicit Yes; any other answer returns with focus back on the
        // path field and nothing written.
        if(file.exists())
        {
          if(JOptionPane.showConfirmDialog(this, "\"" + file + "\" " + MTNLS.getString("MSG_FileAlreadyExists") + "\n" + MTNLS.getString("MSG_OverwriteExistingFile"), MTNLS.getString("MSG_FileAlreadyExists"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
          {
            textFile.requestFocus();
            setCursor(CURSOR_DEFAULT);
            return;
          }
        }
        boolean[] includeAttribs = new boolean[ATTRIBS_LENGTH];
        for(int i=0; i<ATTRIBS_LENGTH; i++)
          includeAttribs[i] = cbAttribs[i].isSelected();
				// The combo index picks the JVM encoding name from the parallel array, and only
				// the first character of the delimiter item is passed on.
				nonXmlExport(dictionary, file, ENCODINGS_JVM[cbEncoding.getSelectedIndex()], ((String)cbDelimiter.getSelectedItem()).charAt(0), includeAttribs);
			}
			catch(MTException mte)
      {
        setCursor(CURSOR_DEFAULT);
				JOptionPane.showMessageDialog(this, mte.getMessage(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				MTUtils.log("MTDialogImportExport.ok() - MTException caught: " + mte,null);						
			}
			catch(Exception e)
      {
        setCursor(CURSOR_DEFAULT);
				JOptionPane.showMessageDialog(this, e.getMessage() + '\n' + e.toString(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				MTUtils.log("MTDialogImportExport.ok() - Exception:", e);						
			}
    }
    else
    {
			try
      {
        MTDictionary dictionary = MTDM.getDict();
        File file = new File(textFile.getText());

        // The count before import is also the index of the first new entry if entries are
        // appended, used below to select it.
        int lastEntry = dictionary.getEntryCount();
        String fileEncoding = MTUtils.sniffXmlFileEncoding( file);
        // A file goes to the delimited reader unless it looks like XML and an encoding can be
        // sniffed from it; that XML path ignores the encoding, delimiter and column choices.
        if(!MTUtils.isXmlFormattedFile( file)
          || fileEncoding == null)
        {
          boolean[] includeAttribs = new boolean[ATTRIBS_LENGTH];
          for(int i=0; i<ATTRIBS_LENGTH; i++)
            includeAttribs[i] = cbAttribs[i].isSelected();
          nonXmlImport(dictionary, file, ENCODINGS_JVM[cbEncoding.getSelectedIndex()], ((String)cbDelimiter.getSelectedItem()).charAt(0), includeAttribs);
        }
        else
        {
          MTXMLParser parser = new MTXMLParser();
          parser.importDict( dictionary, file, fileEncoding);
        }

        int lastEntryAfterImport = dictionary.getEntryCount();
        // Selection happens only when the entry count changed; e.g. 120 entries before and 135
        // after selects the table row for dictionary index 120.
        if(lastEntry >= 0 && lastEntry != lastEntryAfterImport)
        {
          int tableRow = ((MTTableModel)
            dictionary.getTable().getModel()).dictIndexToTableRow(lastEntry);
          // dictIndexToTableRow may return -1 or a row out of range, e.g. if the new entry is not
          // shown in the table, so both bounds are checked.
          if(tableRow > -1 && tableRow < dictionary.getTable().getRowCount())
          {
            dictionary.getTable().setRowSelectionInterval(tableRow, tableRow);

            // Show the first imported row in the table panel.
            MTDM.getTablePanel().showSelectedRow( tableRow, false);
            MTDM.getTablePanel().showSelectedRow( tableRow, true);
          }
        }    
			}
			catch(MTException mte)
      {
        setCursor(CURSOR_DEFAULT);
				JOptionPane.showMessageDialog(this, mte.getMessage(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				MTUtils.log("MTDialogImportExport.ok() - MTException caught: " + mte,null);						
			}
			catch(Exception e)
      {
        setCursor(CURSOR_DEFAULT);
				JOptionPane.showMessageDialog(this, e.getMessage() + '\n' + e.toString(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				MTUtils.log("MTDialogImportExport.ok() - Exception:", e);						
			}	
    }
    setCursor(CURSOR_DEFAULT);
  }

	/**
	 * Called on Cancel and on window close; it currently does nothing beyond letting the caller
	 * hide the dialog.
	 */
	public final void cancel() 
  {
	}

  /**
   * Reads one entry per non-empty line, splitting fields on the delimiter; field i fills attribute
   * key i when its checkbox is set. Lines with every used field empty are skipped. Invalid POS
   * values are counted and reported in one exception after all lines are read.
   */
  private void nonXmlImport(MTDictionary dictionary, File file, String _encoding, char delimiter, boolean[] includeAttribs) throws MTException
  {
    if(dictionary == null || file == null)
      return;
    int errorCount = 0;
    int prefillIndex = -1;
    LineNumberReader in = null;
    String line = null;
    // Reused for every line; each slot is overwritten or set to null below, so no value leaks from
    // one line to the next.
    String[] importValues = new String[INDEX_VALUES_MAX[lang]];
    Vector tokens = new Vector();
    try
    {
      if(_encoding == null)
        _encoding = "Shift_JIS";
      try
      { in = new LineNumberReader( new InputStreamReader(new FileInputStream(file), _encoding));
      }
      catch(UnsupportedEncodingException uee)
      {
        // An unsupported encoding name falls back to the platform default reader rather than
        // failing the import.
        MTUtils.log("MTUtils.nonXmlImport() - encoding " + _encoding
          + " is not supported so we will try to use the default encoding:", uee);
        in = new LineNumberReader( new FileReader(file));
      }
      // A template entry filled with plain defaults; lines without a POS are created as copies of
      // it, and finally deletes it so it never stays in the dictionary.
      prefillIndex = dictionary.addDictEntry(3);
      dictionary.getDictEntry( prefillIndex).fillEntryWithDefaults();
      while(true)
      {
        line = in.readLine();
        if(line == null)
          break;
        if(line.length() == 0)
          continue;
        tokens = MTUtils.tokenizeString( line, delimiter);
        int tokenCount = tokens.size();
        boolean noValues = true;
        // Slots past the number of fields on the line, or for unchecked columns, become null; e.g.
        // "dog,inu" with 9 columns fills src and tar and nulls the other 7.
        for(int i=0; i<INDEX_VALUES_MAX[lang]; i++)
        {
          if(i < tokenCount && includeAttribs[i])
          {
            importValues[i] = toUnescapedString( (String)tokens.elementAt(i),
              delimiter);
            // Only the source and target words have invalid characters removed; an empty result
            // becomes null and does not count as a value.
            if(i == 0 || INDEX_TAR_WORD == i)
            {
              importValues[i] = MTUtils.removeInvalidCharacters(importValues[i],
                0, true);
            }
            if(importValues[i].length()==0)
              importValues[i] = null;
            if(noValues && importValues[i] != null) noValues = false;
          }
          else
          {
            importValues[i] = null;
          }
        }
        if(noValues) continue;
        int dictIndex = -1;
        // With a POS, the entry's defaults are built for that POS first, so the other fields are
        // then set on a suitable base.
        if(importValues[INDEX_POS] != null)
        {
          dictIndex = dictionary.addDictEntry(3);
          MTEntry entry = dictionary.getDictEntry(dictIndex);
          // Figure out entry defaults based on POS so that we can put the
          // contents of the non-POS fields on top of a correct entry, even if
          // the POS field has invalid information.
          try
          {
            dictionary.setDictEntryAttributeWithValidateAndTranslate("pos",
              importValues[INDEX_POS], dictIndex, false, 0);
            // this will clear everything not already correct for the pos
            entry.fillEntryWithDefaults( entry.getPosID());
          }
          catch( MTException mte)
          { errorCount++;
            // fall back to plain defaults for an invalid pos
            entry.fillEntryWithDefaults();
          }
        }
        else
        {
          dictIndex = dictionary.copyDictEntry( prefillIndex);
        }
        if(dictIndex != -1)
        {
          // POS is skipped here because it was already applied above; each remaining non-null
          // value is validated and translated under its key.
          for(int i=0; i<INDEX_VALUES_MAX[lang]; i++)
          {
            if(i != INDEX_POS && importValues[i] != null)
            {
              dictionary.setDictEntryAttributeWithValidateAndTranslate(
                INDEXES_KEYS[lang][i], importValues[i], dictIndex, false, 0);
            }
          }
          // After all fields are set, inflections are recomputed and the entry's "tmp_o" attribute
          // set to ORIGIN_STATUS_ICONS[3].
          MTInflections.updateEntry(2
            , dictionary.getDictEntry(dictIndex), true, true);
          dictionary.setDictEntryAttribute("tmp_o",
            ORIGIN_STATUS_ICONS[3], dictIndex, false, false);
        }
      }
    }
    catch(IOException e)
    { throw new MTException(MTNLS.getString("MSG_ErrImporting") + "  "
        + file.getName() + '\n' + e, "MTUtils.nonXmlImport().10", e); }
    finally
    { if(prefillIndex != -1)
        dictionary.deleteDictEntry(prefillIndex, -1, false);
      if(in != null) try { in.close();} catch(IOException e){}
      if(errorCount > 0)
        throw new MTException(MTNLS.getString("MSG_ErrImporting") + '\n' 
          + MTNLS.getString("MSG_UnformatImportError") + ' ' + errorCount
          , "MTUtils.nonXmlImport().20");
    }
  }

  /**
   * Writes one line per dictionary entry in index order with exactly INDEX_VALUES_MAX[lang]
   * fields; unchecked or empty attributes yield empty fields, so columns stay aligned for a later
   * import.
   */
  private void nonXmlExport(MTDictionary dictionary, File file, String _encoding, char delimiter, boolean[] includeAttribs) throws MTException
  {
    if(dictionary == null || file == null)
      return;
    OutputStreamWriter out = null;
    String line = null;
    try
    {
      if(_encoding == null)
        _encoding = "Shift_JIS";
      try
      { out = new OutputStreamWriter( new FileOutputStream(file), _encoding);
        
      }
      catch(UnsupportedEncodingException uee)
      { MTUtils.log("MTUtils.nonXmlExport() - encoding " + _encoding
          + " is not supported so we will try to use the system default encoding:",
          uee);
        // Like import, an unsupported encoding name falls back to the platform default writer.
        out = new OutputStreamWriter( new FileOutputStream(file));
      }
      int entryCount = dictionary.getEntryCount();
      MTEntry entry = null;
      StringBuffer sb = new StringBuffer(200);
      for(int i=0; i<entryCount; i++)
      {
        // Clears the buffer for each entry; the buffer is reused to avoid a new allocation per
        // line.
        sb.delete( 0, sb.capacity());
        entry = dictionary.getDictEntry(i);
        int posID = entry.getPosID();
        for(int j=0; j<INDEX_VALUES_MAX[lang]; j++)
        {
          if(includeAttribs[j])
          {
            String value = (String)entry.getAttribute( INDEXES_KEYS[lang][j]);
            if(value != null && value.length() > 0)
            {
              // A result of -1 means the value is written as stored; other results are turned back
              // into their untranslated text before escaping.
              int choiceID = entry.needsTranslation( INDEXES_KEYS[lang][j]);
              // Untranslate the value here rather than in toEscapedString(),
              // which only escapes characters.
              if(choiceID != -1)
              {
                // Results of 1000 or more are treated as a comma-separated list, untranslated with
                // choice ID minus 1000; smaller ones untranslate a single value unless it starts
                // with a double quote.
                int newTranslate = choiceID - 1000;
                if(newTranslate >= 0)
                  value = MTChoices.untranslateList( value, newTranslate
                    , entry.getLangIdFromAttribute( INDEXES_KEYS[lang][j]), posID
                    , ',', null);
                else if(value.charAt(0) != '"')
                { value = MTChoices.toUntranslatedString( value, choiceID
                    , entry.getLangIdFromAttribute( INDEXES_KEYS[lang][j]), posID);
                }
              }
							if(value != null && value.length() > 0) {
								sb.append( toEscapedString( value, delimiter) );
							}
            }
          }
          // A delimiter follows every column, checked or not; e.g. src "a,b", empty tar and pos
          // "n" with ',' begin the line "a&#x2C;b,,n,".
          sb.append( delimiter);
        }
        // Drops the trailing delimiter, so 9 columns give 8 separators per line.
        sb.deleteCharAt( sb.length()-1);
        out.write(sb.toString());
        out.write( NEW_LINE);
      }
    }
    catch(IOException e)
    { throw new MTException(MTNLS.getString("MSG_ErrExporting") + "  "
        + file.getName() + '\n' + e, "MTUtils.nonXmlExport().10", e); }
    finally
    { if(out != null) try{ out.close();} catch(IOException e){} }
  }

  /**
   * Replaces only the active delimiter with an entity, e.g. "a,b" with ',' becomes "a&#x2C;b". All
   * other characters, '&' included, are copied as they are.
   */
  private String toEscapedString(String str, char delimiter)
  {
    if(str == null)
      return( null);
    int size = str.length();
    StringBuffer sb = new StringBuffer( size + 20);
    for(int i=0; i<size; i++)
    {
      char ch = str.charAt(i);
      if(delimiter == ch)
      {
        switch(delimiter)
        {
          case ',':
            sb.append( "&#x2C;");
            break;
          case '<':
            sb.append( "&lt;");
            break;
          case '>':
            sb.append( "&gt;");
            break;
        }
      }
      else
        sb.append(ch);
    }
    return( sb.toString());
  }

  /**
   * Reverses toEscapedString for the given delimiter only, matching the entity name
   * case-insensitively. Any other "&...;" sequence is copied unchanged, and an '&' with no later
   * ';' is kept. For example, "a&#x2C;b" with ',' gives "a,b".
   */
  private String toUnescapedString(String str, char delimiter)
  {
    if(str == null)
      return( null);
    int value = -1;
    int _index = -1;
    int end = str.length();
		StringBuffer sb = new StringBuffer( end);
    for(int i=0; i<end; i++)
    {
      char ch = str.charAt(i);
      if(ch=='&')
      {
        // Looks for the first ';' at or after the '&' to bound the entity name.
        _index = str.indexOf( ';', i);
        if(_index < 0)
          sb.append(ch);
        else
        { String escapedCode = str.substring( i+1, _index);
          if(delimiter==',' && "#x2C".equalsIgnoreCase( escapedCode))
						sb.append( ',');
          else if(delimiter=='<' && "lt".equalsIgnoreCase( escapedCode))
            sb.append( '<');
          else if(delimiter=='>' && "gt".equalsIgnoreCase( escapedCode))
            sb.append( '>');
          else
            sb.append( str.substring( i, _index+1));
          // Jumps to the ';' so the loop resumes after the whole entity, whether or not it was
          // decoded.
          i = _index;
        }
      }
      else
        sb.append(ch);
    }
    return( sb.toString());
  }

  /**
   * Recomputes enabled states and the path color from the current text. In import mode an XML file
   * disables the encoding, delimiter and column controls; OK then needs a usable path plus either
   * an XML import or at least one checked column.
   */
  final void updateActive() 
  {
    if(bSuspendUpdateEvents)
      return;
    boolean fileIsUDS = false;
    if(dialogID == 17)
    {
      File file = new File( textFile.getText());
      // Sniffing only happens for an existing regular file; any error is logged and the file is
      // treated as delimited text.
      if(file != null && file.exists() && file.isFile())
      {
        try
        { 
          String fileEncoding = MTUtils.sniffXmlFileEncoding( file);
          if(MTUtils.isXmlFormattedFile( file) && fileEncoding != null)
            fileIsUDS = true;
        }
        catch(MTException mte)
        {
          MTUtils.log("MTDialogImportExport.updateActive() - MTException caught: " + mte,null);						
        }
      }
      panelCols.setEnabled( !fileIsUDS);
      mainPanel.repaint();
  		cbEncoding.setEnabled( !fileIsUDS);
      cbDelimiter.setEnabled( !fileIsUDS);
    }
    // Red text marks a path that isFileOK rejects, and OK stays disabled until it is accepted.
    boolean fileOK = isFileOK( null);
		if(fileOK)
    {
			textFile.setForeground(Color.black);
      boolean allowOk = false;
      if(!fileIsUDS)
      {
        for(int i=0; i<ATTRIBS_LENGTH; i++)
        {
          if(cbAttribs[i].isSelected())
          {
            allowOk = true;
            break;
          }
        }
      }
      else
      { allowOk = true;
      }
      buttonOK.setEnabled( allowOk);
    }
    else
    {
      textFile.setForeground(Color.red);
      buttonOK.setEnabled( false);
    }
  }

  public void preferencesChanged(MTPreferencesEvent e) 
  {
    int id = e.getID();
		// Only preference events with ID 100 or 2 refresh the tool tips; other IDs are ignored.
		if(id == 100 || id == 2)
			updateToolTips();
  }

  /**
   * Sets or clears every tool tip at once from the current preference, matching the per-control
   * setEnabled overrides.
   */
  private void updateToolTips() 
  {
		if(MTPreferences.showToolTipDialogs) {
			textFile.setToolTipText(MTNLS.getString("Hint_ImpExpFileText"));
      cbEncoding.setToolTipText(MTNLS.getString("Hint_ImpExpEncodings"));
      cbDelimiter.setToolTipText(MTNLS.getString("Hint_ImpExpDelimiters"));
      for(int i=0; i<ATTRIBS_LENGTH; i++)
      {
        if(dialogID==17)
          cbAttribs[i].setToolTipText(MTNLS.getString("Hint_ImpExpImpAttribs"));
        else
          cbAttribs[i].setToolTipText(MTNLS.getString("Hint_ImpExpExpAttribs"));
      }
    }
    else {
			textFile.setToolTipText(null);
      cbEncoding.setToolTipText(null);
      cbDelimiter.setToolTipText( null);
      for(int i=0; i<ATTRIBS_LENGTH; i++)
      {
        cbAttribs[i].setToolTipText(null);
      }
    }
  }

	/**
	 * Accepts any existing non-directory path. A missing path is accepted only in mode 18, and
	 * only if its name is valid and its parent, when given, exists; null means check the trimmed
	 * text field.
	 */
	private boolean isFileOK( String fileNameToCheck) 
  {
		if(fileNameToCheck == null) { fileNameToCheck = textFile.getText().trim(); }
		File file = new File(fileNameToCheck);
 		if(file != null && !file.isDirectory())
    {
      if(file.exists())
        return(true);
      else if(!MTUtils.isFileNameValid(file.getName()))
        return( false);
      else if(file.getParent() != null && !MTUtils.parentExists( file))
        return( false);
      else if(dialogID == 18)
        return( true);
    }
    return( false);
	}
}
