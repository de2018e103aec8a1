package com.ibm.lt.udmjp.ui;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEngine;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTRestrictedWords;
import com.ibm.lt.udmjp.base.MTSort;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog displays the lexical analysis dictionary. Includes analysis engine
 * calls in a separate thread.
 * 
 */
public class MTDialogLexAnalysis extends JFrame implements MTConst, ActionListener, ListSelectionListener, MTPreferencesListener, MTDialogEventListener {

    private static JFrame frame = null;

    private JButton buttonCheckNotFound = null;

    private JButton buttonClearChecks = null;

    private JButton buttonLoadAnalysis = null;

    private JButton buttonSaveAnalysis = null;

    private JButton buttonImport = null;

    private JButton buttonAnalyze = null;

    JButton buttonClose = null;

    JButton buttonHelp = null;

    private JButton buttonAdd = null;

    JButton buttonModify = null;

    JButton buttonDelete = null;

    private JCheckBox cbAppendResults = null;

    private MTLayout lay;

    private MTResizablePanel lexEntriesPanel;

    /** the dialogs "dictionary" */
    private MTDictionary lexAnalysisDict = null;

    /** the current main dictionary. */
    private MTDictionary mainDict = null;

    /** vector of file and dir entries all of which need to be analyzed */
    private Vector vectFiles = null;

    /** the list for displaying Files/Dirs */
    JList listFiles = null;

    /** Options button to invoke dialog with engine options. */
    private JButton buttonOptions = null;

    /** Options text areas follow */
    private JTextArea textAreaDicts = new JTextArea();

    private JTextArea textAreaSAs = new JTextArea();

    /** dialog that allows changing all engine options */
    private MTDialogEngineOptions dialogLexOptions = null;

    /** The file chooser for loading and saving analysis results */
    private JFileChooser fileChooser = null;

    /** the file add dialog. */
    private MTDialogLexAnalysisAdd dialogAdd = null;

    private static final char DELIMITER = '<';

    /* the lex analysis input file passed to the engine */
    private static final String FILE_LEX_ANALYSIS_IN = "com/ibm/lt/udmjp/MTUDM_lex_input.txt";

    /* the lex analysis output file written by the engine */
    private static final String FILE_LEX_ANALYSIS_OUT = "com/ibm/lt/udmjp/MTUDM_lex_output.txt";

    /** icons assigned when a word has been found */
    private static final ImageIcon ICON_FOUND = new ImageIcon(IMAGE_ICON_BUILD_YES.getImage());

    /** icons assigned when a word has not been found */
    private static final ImageIcon ICON_NOT_FOUND = new ImageIcon(IMAGE_ICON_BUILD_NO.getImage());

    /** unknown POS value assigned in MT engine routines */
    private static final String UNKNOWN_POS = "unk";

    /**
     * a flag used to tell if the analysis is done or not. This is one of the few that isn't a dialog operated boolean.
     */
    private volatile boolean doneAnalyzing = false;

    /** A wait dialog displayed while the analysis runs */
    private MTLexWaitDialog waitDialog = null;

    /**
     * a flag used to suspend activation of other options and buttons while updating dialog fields in a method
     */
    private boolean bSuspendUpdateEvents = false;

    /* the main constructor */
    public MTDialogLexAnalysis() {

        super("");

        // Must be set before the add dialog and the wait dialog are built, because both use
        // getFrame() as their owner.
        frame = this;

        ImageIcon newIcon = new ImageIcon(MTUtils.getURLName("udmjp/images/mt_window_icon.gif"));
        if (newIcon != null)
            setIconImage(newIcon.getImage());
        ICON_FOUND.setDescription(MTNLS.getString("WordFound"));
        ICON_NOT_FOUND.setDescription(MTNLS.getString("WordNotFound"));

        // Created before buildDialog, which builds the result table from this dictionary.
        lexAnalysisDict = new MTDictionary(MTDM.getDict().getDictHeader(), 1);

        fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
        fileChooser.setFileFilter(FILE_FILTER_LEX_ANALYSIS);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        buildDialog();

        // Registered after buildDialog, because updateToolTips needs all buttons to exist.
        MTPreferences.addMTPreferencesListener(this);
        updateToolTips();

        // The add dialog is built after frame is set and reads vectFiles and listFiles from this
        // instance.
        dialogAdd = new MTDialogLexAnalysisAdd(this);

        dialogLexOptions = (MTDialogEngineOptions)MTDialogManager.getDialog(21);
        MTDialogEngineOptions.addDialogEventListener(this);

    }

    /**
     * get the Analysis frame
     * 
     * @return the available frame or null
     */
    public static JFrame getFrame() {
        return frame;
    }

    /** Build this dialog. called only once from the constructor */
    private void buildDialog() {

        JPanel lexAnalysisPanel = new JPanel();
        lay = new MTLayout(lexAnalysisPanel);

        /*
         * add, modify, and delete buttons for the Files and Dirs are
         */
        buttonAdd = new JButton(MTNLS.getString("Add") + "(A)");
        buttonModify = new JButton(MTNLS.getString("Modify") + "(M)") {

            // The hint is shown only while the button is enabled and the preference is on, so
            // disabling a button in updateActive also clears its tool tip.
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexModify"));
                else
                    setToolTipText(null);
            }
        };
        buttonDelete = new JButton(MTNLS.getString("Delete") + "(D)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexDelete"));
                else
                    setToolTipText(null);
            }
        };
        buttonOptions = new JButton(MTNLS.getString("Options") + "(O)");

        buttonCheckNotFound = new JButton(MTNLS.getString("CheckNotFound") + "(N)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexCheckNotFound"));
                else
                    setToolTipText(null);
            }
        };
        buttonClearChecks = new JButton(MTNLS.getString("ClearChecks") + "(K)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexClearChecks"));
                else
                    setToolTipText(null);
            }
        };
        buttonLoadAnalysis = new JButton(MTNLS.getString("LoadAnalysis") + "(L)");
        buttonSaveAnalysis = new JButton(MTNLS.getString("SaveAnalysis") + "(S)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexSave"));
                else
                    setToolTipText(null);
            }
        };
        cbAppendResults = new JCheckBox(MTNLS.getString("AppendResults"), false);

        buttonImport = new JButton(MTNLS.getString("Import") + "(I)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexImport"));
                else
                    setToolTipText(null);
            }
        };
        buttonAnalyze = new JButton(MTNLS.getString("Analyze") + "(Z)") {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs)
                    setToolTipText(MTNLS.getString("Hint_BtnLexAnalyze"));
                else
                    setToolTipText(null);
            }
        };
        buttonClose = new JButton(MTNLS.getString("Close") + "(C)");
        buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

        // listFiles displays this Vector, and every change to it is followed by setListData or
        // repaint so the list shows it.
        vectFiles = new Vector<MTLexFileDirAnalysisObject>();

        listFiles = new JList<MTLexFileDirAnalysisObject>(vectFiles);
        listFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        MTUtils.chooseFirst(listFiles);
        listFiles.addListSelectionListener(this);
        listFiles.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A double-click goes through the same path as the Modify button.
                if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2))
                    actionPerformed(new ActionEvent(buttonModify, 0, ""));
            }
        });
        // the panel for List and File Add/Modify/Delete buttons
        JPanel lexAnalysisFilesPanel = new JPanel();
        lexAnalysisFilesPanel.setLayout(new BorderLayout());
        lexAnalysisFilesPanel.add(new JScrollPane(listFiles), BorderLayout.CENTER);

        JPanel lexAnalysisFilesButtonsPanel = new JPanel();
        MTLayout layLexAnalysisFilesButtons = new MTLayout(lexAnalysisFilesButtonsPanel);
        layLexAnalysisFilesButtons.setColInset(0);
        layLexAnalysisFilesButtons.setMargins(-layLexAnalysisFilesButtons.getLabelHeight(), 0, 0, 0);
        layLexAnalysisFilesButtons.addHeading(null, 1);
        layLexAnalysisFilesButtons.addItem(buttonAdd, null, 1, 1);
        layLexAnalysisFilesButtons.addRow(buttonModify, null, 1, 1);
        layLexAnalysisFilesButtons.addRow(buttonDelete, null, 1, 1);

        /*
         * We will use text areas so that their label height is not affected rather than text fields.
         */
        textAreaDicts = new JTextArea();
        // Read-only display. The text is set only from the options dialog's current values.
        textAreaDicts.setEnabled(false);
        textAreaDicts.setWrapStyleWord(true);
        textAreaDicts.setLineWrap(true);
        textAreaDicts.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
        textAreaDicts.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);

        textAreaSAs = new JTextArea();
        textAreaSAs.setEnabled(false);
        textAreaSAs.setWrapStyleWord(true);
        textAreaSAs.setLineWrap(true);
        textAreaSAs.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
        textAreaSAs.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);

        /*
         * we will use MTToolTipDisplayPanel which returns the ToolTipText like the dictionary we use in other dialogs.
         * The table panel in the lexical analysis dialog is used only to show entries found
         */
        MTToolTipDisplayPanel cellDisplayPanel = new MTToolTipDisplayPanel();
        MTTablePanel lexAnalysisTablePanel = new MTTablePanel(lexAnalysisDict, 1, cellDisplayPanel);

        MTTable lexAnalysisTable = lexAnalysisDict.getTable();
        lexAnalysisTable.setRowSelectionAllowed(true);
        lexAnalysisTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Table selections and file list selections share valueChanged, which refreshes the
        // buttons.
        lexAnalysisTable.getSelectionModel().addListSelectionListener(this);

        lexEntriesPanel = new MTResizablePanel();
        lexEntriesPanel.setLayout(new BorderLayout());
        lexEntriesPanel.add(lexAnalysisTablePanel, BorderLayout.CENTER);
        lexEntriesPanel.add(cellDisplayPanel, BorderLayout.SOUTH);

        // the pnael for laoding and saving results buttons
        JPanel lexAnalysisEntriesButtonsPanel = new JPanel();
        MTLayout layLexAnalysisEntriesButtons = new MTLayout(lexAnalysisEntriesButtonsPanel);
        layLexAnalysisEntriesButtons.setColInset(0);
        layLexAnalysisEntriesButtons.setMargins(-layLexAnalysisEntriesButtons.getLabelHeight(), 0, 0, 0);
        layLexAnalysisEntriesButtons.addHeading(null, 1);
        layLexAnalysisEntriesButtons.addItem(buttonLoadAnalysis, null, 1, 1);
        layLexAnalysisEntriesButtons.addRow(buttonSaveAnalysis, null, 1, 1);
        layLexAnalysisEntriesButtons.addRow(buttonCheckNotFound, null, 1, 1);
        layLexAnalysisEntriesButtons.addRow(buttonClearChecks, null, 1, 1);
        layLexAnalysisEntriesButtons.addRow(cbAppendResults, null, 1, 1);

        // Set the button margins and add the button listeners.
        buttonAdd.setMargin(BUTTON_TEXT_INSETS);
        buttonModify.setMargin(BUTTON_TEXT_INSETS);
        buttonDelete.setMargin(BUTTON_TEXT_INSETS);
        buttonOptions.setMargin(BUTTON_TEXT_INSETS);
        buttonCheckNotFound.setMargin(BUTTON_TEXT_INSETS);
        buttonClearChecks.setMargin(BUTTON_TEXT_INSETS);
        buttonLoadAnalysis.setMargin(BUTTON_TEXT_INSETS);
        buttonSaveAnalysis.setMargin(BUTTON_TEXT_INSETS);
        buttonImport.setMargin(BUTTON_TEXT_INSETS);
        buttonAnalyze.setMargin(BUTTON_TEXT_INSETS);
        buttonClose.setMargin(BUTTON_TEXT_INSETS);
        buttonHelp.setMargin(BUTTON_TEXT_INSETS);

        buttonAdd.addActionListener(this);
        buttonModify.addActionListener(this);
        buttonDelete.addActionListener(this);
        buttonOptions.addActionListener(this);
        buttonCheckNotFound.addActionListener(this);
        buttonClearChecks.addActionListener(this);
        buttonLoadAnalysis.addActionListener(this);
        buttonSaveAnalysis.addActionListener(this);
        buttonImport.addActionListener(this);
        buttonAnalyze.addActionListener(this);
        buttonClose.addActionListener(this);
        buttonHelp.addActionListener(this);

        buttonAdd.setMnemonic(MTNLS.getString("Mnc_Add").charAt(0));
        buttonModify.setMnemonic(MTNLS.getString("Mnc_Modify").charAt(0));
        buttonDelete.setMnemonic(MTNLS.getString("Mnc_Delete").charAt(0));
        buttonOptions.setMnemonic(MTNLS.getString("Mnc_Lex_Options").charAt(0));
        buttonCheckNotFound.setMnemonic(MTNLS.getString("Mnc_Lex_Check_Not_Found").charAt(0));
        buttonClearChecks.setMnemonic(MTNLS.getString("Mnc_Lex_Clear_Checks").charAt(0));
        buttonLoadAnalysis.setMnemonic(MTNLS.getString("Mnc_Lex_Load_Analysis").charAt(0));
        buttonSaveAnalysis.setMnemonic(MTNLS.getString("Mnc_Lex_Save_Analysis").charAt(0));
        buttonImport.setMnemonic(MTNLS.getString("Mnc_Lex_Import").charAt(0));
        buttonAnalyze.setMnemonic(MTNLS.getString("Mnc_Lex_Analyze").charAt(0));
        buttonClose.setMnemonic(MTNLS.getString("Mnc_Close").charAt(0));
        buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

        JButton[] buttons = {buttonImport, buttonAnalyze, buttonClose, buttonHelp};

        lay.addHeading(null, 4);
        lay.addItem(lexAnalysisFilesPanel, MTNLS.getString("DirFilesToAnalyze"), 4, 3);
        lay.addItem(lexAnalysisFilesButtonsPanel, null, 4, 1);
        lay.addRow(new JScrollPane(textAreaDicts), MTNLS.getString("OptionsDicts"), 1, 3);
        lay.addItem(buttonOptions, null, 1, 1);
        lay.addRow(new JScrollPane(textAreaSAs), MTNLS.getString("OptionsSAs"), 1, 3);
        lay.addRow(lexEntriesPanel, MTNLS.getString("AnalysisResults"), 8, 3);
        lay.addItem(lexAnalysisEntriesButtonsPanel, null, 7, 1);
        lay.addButtonArea(buttons);

        // F1 opens help whichever child has the focus
        MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
        /*
         * The following KeyListener is added so that when the user presses F1 a help dialog corresponding to the
         * current dialog is opened, and Delete removes the selected files from the list.
         */
        addKeyListener(new KeyAdapter() {

            // A release counts only after a press seen by this listener, so a key pressed
            // elsewhere and released here is ignored.
            private boolean wasPressed = false;

            public void keyPressed(KeyEvent ke) {
                wasPressed = true;
            }

            public void keyReleased(KeyEvent ke) {
                if (!wasPressed)
                    return;
                wasPressed = false;
                if (ke.getKeyCode() == KeyEvent.VK_F1)
                    actionPerformed(new ActionEvent(buttonHelp, 0, ""));
                else if ((ke.getKeyChar() == KeyEvent.VK_DELETE)
                    && (listFiles != null)
                    && listFiles.hasFocus()
                    && buttonDelete.isEnabled())
                    actionPerformed(new ActionEvent(buttonDelete, 0, ""));
            }
        });

        addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent e) {
                MTDialogManager.checkWindowActivation(20);
            }

            public void windowOpened(WindowEvent e) {
                buttonClose.requestFocus();
            }

            public void windowClosing(WindowEvent e) {
                // Closing the window takes the same path as the Close button, so the dialog is
                // only hidden.
                actionPerformed(new ActionEvent(buttonClose, 0, ""));
            }
        });

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(lexAnalysisPanel, BorderLayout.CENTER);
        setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("Lex")));

        // set the dialog size
        int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
        // The width is at least 590 pixels. The second term wins only when the Import button's x
        // is below -560.
        int windowWidth = Math.max(590, -1 * buttonImport.getBounds().x + 30);
        setSize(windowWidth, windowHeight);

        // the dialog stays invisible until used
        setVisible(false);

    }

    /**
     * builds or re-builds the entire lex analysis dialog. Does a lot of work to get the most current entries, sas, etc.
     * selections into place
     */
    public void rebuildDialog() {

        // Clears the suspend flag first so that the updateActive call at the end is not skipped.
        resetDialog();

        setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("Lex")));

        // delete Lexical Analysis Dict entries
        lexAnalysisDict.deleteAllEntries();
        // The analysis dictionary takes the header of the current main dictionary, after its
        // entries are cleared.
        lexAnalysisDict.setDictHeader(MTDM.getDict().getDictHeader());

        dialogLexOptions.resetDialog();

        String subjectAreasForDisplay = dialogLexOptions.getSAsString(false);
        if (subjectAreasForDisplay != null)
            textAreaSAs.setText(subjectAreasForDisplay);
        else
            textAreaSAs.setText("");

        String dictSequence = dialogLexOptions.getDictSequence();
        if (dictSequence != null)
            textAreaDicts.setText(dictSequence);
        else
            textAreaDicts.setText("");

        updateActive();

    }

    /** allows displaying the dialog */
    public final void displayDialog() {

        // Imports go to the dictionary that is current when the dialog is shown, not to one
        // fetched again at import time.
        mainDict = MTDM.getDict();

        String subjectAreasForDisplay = dialogLexOptions.getSAsString(false);
        if (subjectAreasForDisplay != null)
            textAreaSAs.setText(subjectAreasForDisplay);
        else
            textAreaSAs.setText("");

        String dictSequence = dialogLexOptions.getDictSequence();
        if (dictSequence != null)
            textAreaDicts.setText(dictSequence);
        else
            textAreaDicts.setText("");

        updateActive();

        buttonClose.requestFocus();
        setVisible(true);

    }

    /** allows resetting the dialog if necessary */
    public final void resetDialog() {
        // Only the suspend flag is reset, so that button updates are not blocked.
        bSuspendUpdateEvents = false;
    }

    /** used to possibly close this dialog from another as if the Dismiss button was pressed. */
    public void closeDialog() {
        actionPerformed(new ActionEvent(buttonClose, 0, ""));
    }

    /** Update the tool tips when a related preference changes */
    @Override
    public void preferencesChanged(MTPreferencesEvent e) {
        int id = e.getID();
        if (id == 100 || id == 2)
            updateToolTips();
    }

    /**
     * enables/disables Tool Tips based on preference
     */
    private void updateToolTips() {

        if (MTPreferences.showToolTipDialogs) {
            buttonAdd.setToolTipText(MTNLS.getString("Hint_BtnLexAdd"));
            buttonDelete.setToolTipText(MTNLS.getString("Hint_BtnLexDelete"));
            buttonModify.setToolTipText(MTNLS.getString("Hint_BtnLexModify"));
            buttonOptions.setToolTipText(MTNLS.getString("Hint_BtnOptions"));
            buttonCheckNotFound.setToolTipText(MTNLS.getString("Hint_BtnLexCheckNotFound"));
            buttonClearChecks.setToolTipText(MTNLS.getString("Hint_BtnLexClearChecks"));
            buttonLoadAnalysis.setToolTipText(MTNLS.getString("Hint_BtnLexLoad"));
            buttonSaveAnalysis.setToolTipText(MTNLS.getString("Hint_BtnLexSave"));
            cbAppendResults.setToolTipText(MTNLS.getString("Hint_LexAppendResults"));
            buttonImport.setToolTipText(MTNLS.getString("Hint_BtnLexImport"));
            buttonAnalyze.setToolTipText(MTNLS.getString("Hint_BtnLexAnalyze"));
            buttonClose.setToolTipText(MTNLS.getString("Hint_BtnClose"));
            buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));

        }
        else {
            buttonAdd.setToolTipText(null);
            buttonDelete.setToolTipText(null);
            buttonModify.setToolTipText(null);
            buttonOptions.setToolTipText(null);
            buttonCheckNotFound.setToolTipText(null);
            buttonClearChecks.setToolTipText(null);
            buttonLoadAnalysis.setToolTipText(null);
            buttonSaveAnalysis.setToolTipText(null);
            cbAppendResults.setToolTipText(null);
            buttonImport.setToolTipText(null);
            buttonAnalyze.setToolTipText(null);
            buttonClose.setToolTipText(null);
            buttonHelp.setToolTipText(null);
        }

    }

    /**
     * Reset the lexical analysis table to uncheck all checked entries.
     */
    private void clearImportMarks() {
        // get total attributes and number checked
        int size = lexAnalysisDict.getEntryCount();

        // "tmp_i" is the import check that importSelectedEntries reads.
        for (int i = 0; i < size; i++)
            lexAnalysisDict.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, i);

        // Repaints so the cleared checks show at once.
        repaint();

    }

    /**
     * When the Mark NotFound button is clicked on the analyze dialog, this method is called to check all entries
     * marked with the not found icon.
     */
    private void markNotFound() {

        int size = lexAnalysisDict.getEntryCount();

        for (int i = 0; i < size; i++) {
            // Compares against the same icon instance the loader assigns to "unk" entries. Checks
            // already set on other entries stay.
            if (MTDialogLexAnalysis.ICON_NOT_FOUND.equals(lexAnalysisDict.getDictEntryAttribute("tmp_fo", i))) {
                lexAnalysisDict.setDictEntryAttribute("tmp_i", BOOLEAN_TRUE, i);
            }
        }
        repaint();
    }

    /**
     * executes an analysis with all specified options and input files; called by actionPerformed in a separate thread
     * after loading the wait dialog
     */
    private void analyze() {

        // turn the cursor to busy while analyzing
        setCursor(CURSOR_WAIT);

        // This runs on AnalyzeThread, not the event thread. The wait dialog is modal and is shown
        // by actionPerformed just after this thread starts.
        waitDialog.updateLabel(MTNLS.getString("MSG_BuildingFileList"));
        // On failure the cursor is reset here. When no files were found, buildFileInputListFile
        // has already hidden the wait dialog and set doneAnalyzing.
        if (buildFileInputListFile() == false) {
            setCursor(CURSOR_DEFAULT);
            return;
        }

        // The input list file must be written before the engine runs, because the engine reads
        // FILE_LEX_ANALYSIS_IN.
        waitDialog.updateLabel(MTNLS.getString("MSG_RunningAnalysis"));
        if (runAnalysis() == false) {
            setCursor(CURSOR_DEFAULT);
            return;
        }

        waitDialog.updateLabel(MTNLS.getString("MSG_LoadingResults"));
        // Results are read from the engine's output file, and only after runAnalysis succeeds.
        loadAnalysisResults(MTDialogLexAnalysis.FILE_LEX_ANALYSIS_OUT);

        waitDialog.updateLabel(MTNLS.getString("MSG_AnalysisComplete"));

        setCursor(CURSOR_DEFAULT);

    } // END analyze()

    /**
     * Builds the String-Vector list of Files to be passed to engine input from the Files Panel directly since unless
     * recursion is needed using a List is easier
     */
    private boolean buildFileInputListFile() {

        /*
         * we assume an intial abount of 4000 files before a Vector increase is needed
         */
        Vector files = new Vector<String>(4000);
        {
            MTLexFileDirAnalysisObject fdao;
            Vector foundFiles;
            MTLexFileCrawler fc = new MTLexFileCrawler();

            for (int i = 0; i < vectFiles.size(); i++) {
                fdao = (MTLexFileDirAnalysisObject)(vectFiles.elementAt(i));

                // An entry that is neither recursive nor contains '*' is passed on as written.
                // Anything else is expanded through the crawler.
                if (!fdao.isRecursive() && !(fdao.getFileDirName().indexOf('*') > -1))
                    files.addElement(fdao.getFileDirName());
                else {
                    fc.startSearch(fdao.getFileDirName(), fdao.isRecursive());
                    foundFiles = fc.getFiles();

                    if (files != null || foundFiles.size() > 0) {

                        for (int j = 0, size = foundFiles.size(); j < size; j++)
                            files.addElement(foundFiles.elementAt(j));

                    }
                }
            } // END for
        }
        // Removes duplicates, so a file reached through two list entries, for example a file and a
        // wildcard covering it, is analyzed once.
        MTUtils.removeDuplicateVectorEntries(files);

        if (files.size() < 1) {

            // Setting the flag here lets the watcher thread end the wait dialog even though no
            // analysis runs.
            doneAnalyzing = true;

            // The modal wait dialog is hidden first so that it does not sit over the error
            // message.
            waitDialog.setVisible(false);
            JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_LexNoFiles"), MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE, null);
            return false;
        }

        // Open the file containing the list of files to be included in the indexing
        PrintWriter fileList = null;

        try {
            // Overwrites, rather than appends to, the relative input path, one file name per line.
            fileList = new PrintWriter(new BufferedWriter(new FileWriter(MTDialogLexAnalysis.FILE_LEX_ANALYSIS_IN, false)));

            for (int i = 0, size = files.size(); i < size; i++)
                fileList.println(files.elementAt(i).toString());

            fileList.close();

            return true;

        }
        catch (Exception e) {
            fileList = null;
            MTUtils.log("MTDialogLexAnalysis.buildFileInputListFile() - fileList file could not be opened for writing or there was a writing error:", e);
            return false;
        }

    }

    /**
     * After the filelist to index input option is written, in a separate thread from analyze() execute the lexical
     * analysis engine including adding all needed options. Output goes to FILE_LEX_ANALYSIS_OUT.
     */
    private boolean runAnalysis() {

        Object ltInterface = null;
        Object handle = null;

        try {

            // begin lexical translation
            ltInterface = MTEngine.createEngineInterface(MTDM.getDict().getDictHeader().getLangPairAbbrev(), this, true);
            if (ltInterface == null)
                return false;

            String beginText;
            // The begin text is "*path=" plus the system dictionary directory, followed by the
            // engine options when there are any. For example, options "-x" with directory "/dicts"
            // give "*path=/dicts -x".
            if ((beginText = dialogLexOptions.getAllOptions(false)) != null)
                beginText = "*path=" + MTPreferences.dirSystemDicts + ' ' + beginText;
            else
                beginText = "*path=" + MTPreferences.dirSystemDicts;
            MTUtils.log("MTDialogLexAnalysis.analyze() -- calling begin translation(" + beginText + ")", null);

            handle = ((LTinterface)ltInterface).jltBeginTranslation(beginText);
            if (handle == null) {
                MTUtils.log("MTDialogLexAnalysis.analyze() -- handle was null", null);
                return false;
            }

            if (handle != null) {

                // User dictionaries are passed before the analysis request, and only when a
                // sequence is set.
                try {
                    String userDicts = dialogLexOptions.getDictSequence();
                    if (userDicts != null)
                        ((LTinterface)ltInterface).jltInformation(handle, "udf", userDicts);

                    ((LTinterface)ltInterface).jltInformation(
                        handle,
                        "analysis",
                        "*inputlist="
                            + MTDialogLexAnalysis.FILE_LEX_ANALYSIS_IN
                            + " *outputfile="
                            + MTDialogLexAnalysis.FILE_LEX_ANALYSIS_OUT);
                }
                finally {
                    ((LTinterface)ltInterface).jltEndTranslation(handle);
                }

            }
            return true;

        }
        catch (Error e) {
            // An Error, unlike an Exception, is reported as the engine failing to load, with a
            // hint to check PATH.
            JOptionPane.showMessageDialog(
                this,
                MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n' + MTNLS.getString("MSG_CheckPath"),
                MTNLS.getString("Error"),
                JOptionPane.INFORMATION_MESSAGE,
                null);
            MTUtils
                .log(
                    "MTDialogLexAnalysis.analyze() -- Engine could not be loaded.  This is most likely caused by the PATH variable being set incorrectly (not including the engines directory). Error is "
                        + e,
                    null);
            return false;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(
                this,
                MTNLS.getString("MSG_LoadEngineFailed") + '\n' + '\n' + MTNLS.getString("MSG_CheckDictPath"),
                MTNLS.getString("Error"),
                JOptionPane.INFORMATION_MESSAGE,
                null);
            MTUtils
                .log(
                    "MTDialogLexAnalysis.analyze() -- Engine could not be loaded.  This is most likely caused by the *path variable being set incorrectly.  It is currently ["
                        + MTPreferences.dirSystemDicts
                        + "]:",
                    e);
            return false;
        }

    } // END runAnalysis()

    /**
     * Load the specified lexical analysis based on a set file format.
     * 
     * @param fileName
     *            null to use the dialog file chooser to get a file name else the name of the file to load
     * 
     */
    private boolean loadAnalysisResults(String fileName) {

        String line = null;
        BufferedReader in = null;
        boolean rv = true;
        boolean bAppend = cbAppendResults.isSelected(); // user preference
        // A null file name means the user picks a previously saved file. This is also what
        // switches on duplicate merging below.
        boolean bLoadSavedResults = (fileName == null);

        // show dialog to get file name if fileName==null
        if (fileName == null) {
        	fileChooser.setDialogTitle(MTNLS.getString("Open"));
            fileChooser.setSelectedFile(new File("*.lexan"));
            File file = null;

            while (true) {

            	if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                    file = null;
                    break;
                }

            	file = fileChooser.getSelectedFile();

                if (file == null)
                    break;

                if (MTUtils.isFileNameValid(file.getName()) == false) {
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                if (file.exists())
                    break;
                else
                    JOptionPane.showMessageDialog(
                        this,
                        MTNLS.getString("MSG_FileNotFound") + '\n' + file,
                        MTNLS.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);

            }

            if (file == null)
                return false;

            fileName = file.getAbsolutePath();

            setCursor(CURSOR_WAIT);
        }

        /*
         * open dict file for reading user entries and create new entries with those already existing in memory for this
         * source language
         */
        int langID;
        try {

            in = new BufferedReader(new FileReader(fileName));
            String word;

            // The result panel is hidden and table updates are suspended during the bulk load. The
            // finally block restores both, even after a read error.
            lexEntriesPanel.setVisible(false);
            // Remove entries if not append mode
            if (!bAppend) {
                lexAnalysisDict.deleteAllEntries();
            }
            lexAnalysisDict.suspendTableUpdates(true);
            // The source language of the analysis dictionary is the one used for the restricted
            // word check on every line.
            langID = lexAnalysisDict.getDictHeader().getSrcLangID();

            while ((line = in.readLine()) != null) {

                line = line.trim();

                if (line.length() == 0) {
                    // skip any blank lines.
                    continue;
                }

                // Each line is split on '<'. The first token is the word and the rest are POS and
                // frequency tokens. A line whose first token is blank after trimming adds nothing.
                Vector tokens = MTUtils.tokenizeString(line, DELIMITER);
                int tokenCount = tokens.size();

                word = null;
                if (tokenCount > 0) {
                    word = (String)tokens.elementAt(0);
                }

                if (word != null && (word = word.trim()).length() >= 1) {

                    String pos = null; // POS value for word
                    String freq = null; // Freq value for word
                    int dictIndex = -1; // index of newly created entry

                    // parse any tokens corresponding POS
                    for (int i = 1; i < tokenCount; i++) {
                        // Every token after the word is tried as a POS in turn, with the following
                        // token, if any, taken as its frequency. A token for which
                        // toTranslatedString returns null adds no entry.
                        pos = (String)tokens.elementAt(i);
                        // Pick freq only if followed by another token
                        if (i < tokenCount - 1)
                            freq = (String)tokens.elementAt(i + 1);
                        else
                            freq = null;
                        
                        if (pos == null || pos.length() == 0)
                            continue;
                        // the unknown POS is kept untranslated
                        if (pos.equals("unk") == false) {
                            pos = MTChoices.toTranslatedString(pos, 1, 1, 8);
                        }

                        if (pos != null) {
                            // The entry is created before the restriction check because the check
                            // needs the entry's POS ID. A restricted word is removed again right
                            // after.
                            dictIndex = lexAnalysisDict.addDictEntry(3);
                            if (pos.equals("unk") == true) {
                                lexAnalysisDict.setDictEntryAttribute("tmp_fo", ICON_NOT_FOUND, dictIndex);
                            }
                            else {
                                // set the POS attribute
                                lexAnalysisDict.setDictEntryAttribute("pos", pos, dictIndex);
                                lexAnalysisDict.setDictEntryAttribute("tmp_fo", ICON_FOUND, dictIndex);
                            }

                            // restricted words are not kept
                            if (MTRestrictedWords.isWordRestricted(word, langID, lexAnalysisDict.getDictEntry(dictIndex).getPosID(), false)) {
                                // Passing -1 and false here matches the other deletions in this
                                // dialog.
                                lexAnalysisDict.deleteDictEntry(dictIndex, -1, false);
                            }
                            else {
                                // set the src word
                                lexAnalysisDict.setDictEntryAttribute("src", word, dictIndex);
                                if (freq != null && freq.length() > 0) {
                                    try {
                                        // A missing or non-numeric frequency becomes 1. For
                                        // example "abc" gives 1, and "12" gives 12.
                                        lexAnalysisDict.setDictEntryAttribute("tmp_fr", new Integer(Integer.parseInt(freq)), dictIndex);
                                    }
                                    catch (NumberFormatException nfe) {
                                        lexAnalysisDict.setDictEntryAttribute("tmp_fr", new Integer(1), dictIndex);
                                    }
                                }
                                else
                                    lexAnalysisDict.setDictEntryAttribute("tmp_fr", new Integer(1), dictIndex);
                                // New entries are not checked by default.
                                lexAnalysisDict.setDictEntryAttribute("tmp_i", BOOLEAN_FALSE, dictIndex);
                            }
                        }

                    }
                }
            }

            // Duplicates are merged only when appending or when loading a saved file chosen by the
            // user. A fresh engine output loaded without append is kept as read.
            if ((bAppend || bLoadSavedResults) && lexAnalysisDict.getEntryCount() > 0) {

                Vector keys = new Vector<String>(2);
                keys.addElement("src");
                keys.addElement("pos");

                // sort in the source language value
                boolean[] ascending = {true, true};
                // Sorts by source word, then by POS, both ascending, so that equal pairs end up
                // next to each other for the merge below.
                int[] sortedIndices = MTSort.sortDictEntries(lexAnalysisDict, null, keys, null, ascending);
                if (sortedIndices != null) {
                    int size = sortedIndices.length;
                    if (size > 0) {
                        int[] deleteIndices = new int[size];
                        // Slot 0 is never written by the merge loop, so it stays -1. After the
                        // ascending sort, at least one -1 therefore lands in slot 0, and the
                        // delete loop's i > 0 bound skips nothing real.
                        deleteIndices[0] = -1;
                        // merge the frequencies of equal src/pos entries and remember the duplicates
                        for (int i = size - 1; i > 0; i--) {

                            // Entries are compared in sorted order, so equal src/pos pairs are
                            // neighbours here. The Integer casts rely on every entry kept by the
                            // loader carrying a "tmp_fr" value.
                            MTEntry entry1 = lexAnalysisDict.getDictEntry(sortedIndices[i]);
                            MTEntry entry2 = lexAnalysisDict.getDictEntry(sortedIndices[i - 1]);
                            if (MTUtils.isEquivalent(entry1.getAttribute("src"), entry2.getAttribute("src"))
                                && MTUtils.isEquivalent(entry1.getAttribute("pos"), entry2.getAttribute("pos"))) {
                                // Of two adjacent equal src/pos entries, the one with the lower
                                // dict index keeps the summed frequency and the higher index is
                                // queued for deletion. For example, "go"/verb at index 3 with
                                // frequency 2 and at index 8 with frequency 5 leaves index 3 with
                                // 7, and index 8 is deleted.
                                if (sortedIndices[i] < sortedIndices[i - 1]) {
                                    entry1.setAttribute(
                                        "tmp_fr",
                                        new Integer(((Integer)entry1.getAttribute("tmp_fr")).intValue()
                                            + ((Integer)entry2.getAttribute("tmp_fr")).intValue()),
                                        true,
                                        false);
                                    deleteIndices[i] = sortedIndices[i - 1];
                                }
                                else {
                                    entry2.setAttribute(
                                        "tmp_fr",
                                        new Integer(((Integer)entry1.getAttribute("tmp_fr")).intValue()
                                            + ((Integer)entry2.getAttribute("tmp_fr")).intValue()),
                                        true,
                                        false);
                                    deleteIndices[i] = sortedIndices[i];
                                }
                            }
                            else {
                                deleteIndices[i] = -1;
                            }
                        }
                        // delete from the highest index down so the remaining indices stay valid
                        MTSort.sortInts(deleteIndices);
                        // Walks the sorted indices from the top down, so each deletion leaves the
                        // lower indices still to be deleted unchanged. The -1 slots sort to the
                        // front and are skipped.
                        for (int i = size - 1; i > 0; i--) {
                            if (deleteIndices[i] != -1) {
                                lexAnalysisDict.deleteDictEntry(deleteIndices[i], -1, false);
                            }
                        }
                    }
                }
            }

        }
        catch (IOException e) {
            MTUtils.log("MTDialogLexAnalysis.loadAnalysisResults() - reading analysis output error:", e);
            rv = false;
        }
        catch (SecurityException e) {
            MTUtils
                .log(
                    "MTDialogLexAnalysis.loadAnalysisResults() - reading analysis output error:",
                    e);
            rv = false;
        }
        finally {
            // Runs on every path out of the try, so the table is never left suspended or hidden.
            lexAnalysisDict.suspendTableUpdates(false);
            lexEntriesPanel.setVisible(true);

            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception e2) {
                }
            }
        }

        return rv;

    }

    /**
     * Create an output file containing all current lexical analysis entries, one per line in the form
     * "term<POS<frequency" ("unk" is written when the POS is unknown).
     * 
     * @return true if created successfully
     * 
     */
    private boolean saveLexAnalysis() {

        // if there are no entries, simply exit
        if (lexAnalysisDict == null || lexAnalysisDict.getEntryCount() < 1)
            return false;

        File file = null;
        fileChooser.setDialogTitle(MTNLS.getString("SaveAs"));
        // Choosing No at the overwrite prompt, or giving an invalid name, returns to the chooser.
        // Cancel ends without writing.
        fileChooser.setSelectedFile(new File("*.lexan"));
        while (true) {

            if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                file = null;
                break;
            }

            file = fileChooser.getSelectedFile();

            if (file == null)
                break;
            else if (!MTUtils.isFileNameValid(file.getName())) {
                JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                continue;
            }

            if (!file.exists())
                break;

            if (JOptionPane.showConfirmDialog(
                this,
                "\"" + file + "\" " + MTNLS.getString("MSG_FileAlreadyExists") + '\n' + MTNLS.getString("MSG_OverwriteExistingFile"),
                MTNLS.getString("MSG_FileAlreadyExists"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                break;
        }

        if (file == null)
            return false;

        /*
         * now write the entries to the file
         */
        PrintWriter fileLexAnalysis=null;
        try {
            setCursor(CURSOR_WAIT);
            fileLexAnalysis = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath(), false)));

            // loop through entries and write them to a file
            int size = lexAnalysisDict.getEntryCount();
            MTEntry entry;
            String out = "";
            Object val = null;

            for (int i = 0; i < size; i++) {

                entry = lexAnalysisDict.getDictEntry(i);

                // Lines take the form term<POS<frequency, the format loadAnalysisResults reads.
                // For example, an unknown word with frequency 1 is written as "xyz<unk<1".
                out = entry.stripInflectionMarkers((String)entry.getAttribute("src"), "src");
                // The POS is converted back to its untranslated form. When it cannot be converted,
                // "unk" is written, so a reload marks the entry as not found.
                if ((val = MTChoices.toUntranslatedString((String)entry.getAttribute("pos"), 1, 2, 8)) != null)
                    out += DELIMITER + val.toString();
                else
                    out += "<" + UNKNOWN_POS;
                // The frequency is written only when the entry has one.
                if ((val = entry.getAttribute("tmp_fr")) != null)
                    out += DELIMITER + val.toString();
                fileLexAnalysis.println(out);
            }
            fileLexAnalysis.close();
            return true;

        }
        catch (Exception e) {
            setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(
                this,
                e.getMessage() + '\n' + e.toString(),
                MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDialogLexAnalysis.saveLexAnalysis() -- Exception:", e);
            return false;
        }
        finally {
            setCursor(CURSOR_DEFAULT);
        }


    }

    /**
     * import all checked lexical analysis entries into the main dictionary and remove them from the analysis results.
     */
    private void importSelectedEntries() {

        // get total attributes and number checked
        int size = lexAnalysisDict.getEntryCount();
        // Walks backwards so that deleting an entry does not shift the indices still to be
        // visited.
        for (int i = size - 1; i > -1; i--) {

            if (MTDialogLexAnalysis.BOOLEAN_TRUE.equals(lexAnalysisDict.getDictEntryAttribute("tmp_i", i))) { // checked
                // The entry is added to the main dictionary before it is removed from the results.
                // mainDict is the dictionary captured by the last displayDialog call.
                mainDict.addDictEntry(lexAnalysisDict.getDictEntry(i));
                lexAnalysisDict.deleteDictEntry(i, -1, false);
            }

        }

    } // END importSelectedEntries

    /** Method implementation for actions */
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        boolean bPreviousSuspendUpdateEventsState;

        /*
         * Save the previous suspend events state and suspend any other events
         */
        bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        // The previous state is restored at the end, so a nested call, such as the one from the
        // key or mouse handlers, does not re-enable buttons midway. updateActive runs only once,
        // after the action.
        bSuspendUpdateEvents = true;

        /*
         * process button events
         */
        if (source.equals(buttonClose)) {
            // Close returns before updateActive. Only the suspend state is restored.
            setVisible(false);
            bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
            return;
        }
        else if (source.equals(buttonAdd)) {
            dialogAdd.displayDialog(-1); // -1 indicates NEW
        }
        else if (source.equals(buttonModify)) {
            // getSelectedIndex gives the lowest selected index. The Modify button is enabled only
            // for a single selection, but a double-click reaches here with any selection. With
            // nothing selected it passes -1, which the add dialog treats as a new entry.
            dialogAdd.displayDialog(listFiles.getSelectedIndex()); // none possible if a range selected
        }
        else if (source.equals(buttonDelete)) {
            // must delete from beneath up or the indices will be wrong
            int[] indices = listFiles.getSelectedIndices();
            // getSelectedIndices is ascending, so removing from the last index down keeps the
            // earlier indices valid.
            if (indices != null) {
                for (int i = indices.length - 1; i > -1; i--)
                    vectFiles.removeElementAt(indices[i]);
                listFiles.setListData(vectFiles);
                MTUtils.chooseFirst(listFiles);
            }

            setCursor(CURSOR_DEFAULT);

        }
        else if (source.equals(buttonOptions)) {

            dialogLexOptions.displayDialog();

            // get the dict sequence selected
            String dictSequence = dialogLexOptions.getDictSequence();
            if (dictSequence != null)
                textAreaDicts.setText(dictSequence);
            else
                textAreaDicts.setText("");

            // get the subject areas selected
            String subjectAreasForDisplay = dialogLexOptions.getSAsString(false);
            if (subjectAreasForDisplay != null)
                textAreaSAs.setText(subjectAreasForDisplay);
            else
                textAreaSAs.setText("");

        }
        else if (source.equals(buttonCheckNotFound)) {
            setCursor(CURSOR_WAIT);
            markNotFound();
            setCursor(CURSOR_DEFAULT);
        }
        else if (source.equals(buttonClearChecks)) {
            setCursor(CURSOR_WAIT);
            clearImportMarks();
            setCursor(CURSOR_DEFAULT);
        }
        else if (source.equals(buttonLoadAnalysis)) {
            setCursor(CURSOR_WAIT);
            loadAnalysisResults(null);
            setCursor(CURSOR_DEFAULT);
        }
        else if (source.equals(buttonSaveAnalysis)) {
            saveLexAnalysis();
        }
        else if (source.equals(buttonImport)) {
            setCursor(CURSOR_WAIT);
            importSelectedEntries();
            setCursor(CURSOR_DEFAULT);
        }
        else if (source.equals(buttonAnalyze)) {

            // Created once on the first analysis and reused afterwards. analyze() needs it to
            // exist before the thread runs.
            if (waitDialog == null)
                waitDialog = new MTLexWaitDialog(this);

            // The thread is started before the wait dialog is shown because the dialog is modal.
            // setVisible(true) blocks this handler until the watcher thread disposes the dialog.
            doneAnalyzing = false;
            new AnalyzeThread(this).start();

            waitDialog.setVisible(true);

        }
        else if (source.equals(buttonHelp)) {
            MTDM.help("lexical_analysis_help.html");
        }

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
        updateActive();

    } // END actionPerformed

    /** Method implementation for selection events. */
    public void valueChanged(ListSelectionEvent e) {

        // Ignore extra messages.
        if (e.getValueIsAdjusting())
            return;

        updateActive();

    }

    /** Method implementation to update activity of all buttons */
    private void updateActive() {

        if (bSuspendUpdateEvents)
            return;

        // Add, Modify and Delete button availability.
        if (listFiles == null || listFiles.getSelectedIndex() == -1 || vectFiles == null || vectFiles.size() < 1) {
            // Analyze needs a selected list entry, not just a non-empty list.
            buttonModify.setEnabled(false);
            buttonDelete.setEnabled(false);
            buttonAnalyze.setEnabled(false);
        }
        else {

            // Modify is activated if only one item is selected.
            if (listFiles.getSelectedIndices().length < 2) {

                // A single selection enables Modify. Delete and Analyze work for any non-empty
                // selection.
                buttonModify.setEnabled(true);
                buttonDelete.setEnabled(true);
                buttonAnalyze.setEnabled(true);
            }
            else {
                buttonModify.setEnabled(false);
                buttonDelete.setEnabled(true);
                buttonAnalyze.setEnabled(true);
            }

        }

        if (lexAnalysisDict == null || lexAnalysisDict.getEntryCount() < 1) {
            buttonCheckNotFound.setEnabled(false);
            buttonClearChecks.setEnabled(false);
            buttonSaveAnalysis.setEnabled(false);
            buttonImport.setEnabled(false);
        }
        else {
            buttonCheckNotFound.setEnabled(true);
            buttonClearChecks.setEnabled(true);
            buttonSaveAnalysis.setEnabled(true);
            buttonImport.setEnabled(true);
        }
    }

    /**
     * Method to handle modelless (non blocking) dialog events
     */
    public void dialogEventHandler(MTDialogEvent e) {

        int id = e.getID();
        // Only event ID 3 is handled. It refreshes the dictionary sequence text, not the subject
        // areas.
        switch (id) {

        case 3:

            // get the dict sequence selected
            String dictSequence = dialogLexOptions.getDictSequence();
            if (dictSequence != null)
                textAreaDicts.setText(dictSequence);
            else
                textAreaDicts.setText("");
            break;

        default:

        }

    } // END dialogEventHandler

    /* thread that runs the analysis while the wait dialog is shown */
    private static final class AnalyzeThread extends Thread {

        final MTDialogLexAnalysis analysis;

        private AnalyzeThread(final MTDialogLexAnalysis analysis) {
            super();
            this.analysis = analysis;
        }

        public void run() {

            // Reset before the work starts, so the watcher thread waits for this run rather than
            // seeing a value left from an earlier one.
            analysis.doneAnalyzing = false;

            try {
                // A short pause before the analysis starts, while the calling thread goes on to
                // show the wait dialog.
                sleep(100);
            }
            catch (InterruptedException e) {
                MTUtils.log("MTDialogLexAnalysis.AnalyzeThread.run() -- Exception, AnalyzeThread:", e);
            }

            analysis.analyze();

            // Set after analyze returns, including its early return when no files were found.
            analysis.doneAnalyzing = true;

        } // END run()

    } // END AnalyzeThread

    /** A wait dialog shown while the analysis runs */
    private static final class MTLexWaitDialog extends JDialog {

        // the label and its icon used
        private JLabel msg;

        final MTDialogLexAnalysis analysis;

        MTLexWaitDialog(final MTDialogLexAnalysis analysis) {

            super(MTDialogLexAnalysis.getFrame(), MTNLS.getString("MSG_PleaseWait"), true);

            this.analysis = analysis;

            // The user cannot close the wait dialog. Only the watcher thread disposes it.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            // hourglass icon
            JPanel panel = new JPanel();
            msg = new JLabel(MTNLS.getString("MSG_BuildingFileList"), new ImageIcon(MTUtils.getURLName("udmjp/images/hour_glass.gif")), SwingConstants.LEFT);

            // put dialog contents together in a panel
            panel.setLayout(new BorderLayout());
            panel.add(msg, BorderLayout.WEST);
            panel.setBorder(BorderFactory.createEmptyBorder(20, 5, 20, 0));

            Container contentPane = getContentPane();
            contentPane.add(panel);

            Dimension prefSize = panel.getPreferredSize();
            prefSize.height += 25;
            prefSize.width += 50;

            setSize(prefSize);
            setResizable(false);

            setLocationRelativeTo(MTDialogLexAnalysis.getFrame());
            setVisible(false);

        }

        /** show of hide the dialog */
        public void setVisible(boolean b) {

            setLocationRelativeTo(MTDialogLexAnalysis.getFrame());
            if (b) {
                setCursor(MTDialogLexAnalysis.CURSOR_WAIT);

                // Each showing restarts at the first message and starts a new watcher thread. This
                // happens before super.setVisible, which blocks because the dialog is modal.
                updateLabel(MTNLS.getString("MSG_BuildingFileList"));

                // start a thread that will close the dialog when the analysis is done
                new SignalMTLexWaitDialogDone(this, this).start();
            }
            else {
                setCursor(MTDialogLexAnalysis.CURSOR_DEFAULT);
            }

            super.setVisible(b);

        }

        /**
         * Update the label text
         */
        public void updateLabel(String str) {

            // The label is written by the analysis thread and by the watcher thread. Both lock
            // msg, so the read-modify-write in updateLabelProgress is not interleaved with a new
            // message.
            synchronized (msg) {
                msg.setText(str);
            }

        }

        /**
         * Simple method to add and remove periods
         */
        public void updateLabelProgress() {

            synchronized (msg) {

                String str = msg.getText();

                // cut back to one period after three, else add one
                if (str.endsWith("...")) {
                    // Trims back to the text before the first period, plus one period. For example
                    // "Loading..." becomes "Loading.", so the dots cycle through one, two and
                    // three. A message that already holds a period earlier in its text is cut at
                    // that earlier period.
                    msg.setText(str.substring(0, str.indexOf('.') + 1));
                }
                else
                    msg.setText(msg.getText() + '.');

            }
        } // END updateLabelProgress

        /** internal class that closes the wait dialog once the analysis is done. */
        private final static class SignalMTLexWaitDialogDone extends Thread {

            private JDialog dialog;

            final MTLexWaitDialog owner;

            SignalMTLexWaitDialogDone(final MTLexWaitDialog owner, final JDialog d) {
                super();
                this.owner = owner;
                dialog = null;
                dialog = d;
            }

            public void run() {

                // Polls once a second until the modal dialog is actually on screen, so the dot
                // animation does not start early, or until the analysis has already ended.
                while (dialog.isShowing() == false && owner.analysis.doneAnalyzing == false)
                    try {
                        sleep(1000);
                    }
                    catch (InterruptedException e) {
                        MTUtils.log("MTDialogLexAnalysis.SignalMTLexWaitDialogDone.run() -- Exception, signalMonoDone wait #1:", e);
                    }

                // Adds a dot every 500 ms until AnalyzeThread or the empty-file path sets
                // doneAnalyzing.
                while (owner.analysis.doneAnalyzing == false) {

                    try {
                        ((MTLexWaitDialog)dialog).updateLabelProgress();
                        sleep(500);
                    }
                    catch (InterruptedException e) {
                        MTUtils.log("MTDialogLexAnalysis.SignalMTLexWaitDialogDone.run() -- Exception, SignalMTLexWaitDialogDone wait #3:", e);
                    }
                }

                // The final message stays visible for 1.5 seconds before the dialog goes away.
                try {
                    sleep(1500); // allow time for the user to see completed
                }
                catch (InterruptedException e) {
                    MTUtils.log("MTDialogLexAnalysis.SignalMTLexWaitDialogDone.run() -- Exception, SignalMTLexWaitDialogDone wait #4:", e);
                }

                // Disposing ends the modal setVisible(true) call in actionPerformed, which then
                // continues with updateActive.
                dialog.dispose();
            }

        } // END SignalMTLexWaitDialogDone

    } // END MTLexWaitDialog

    /* the add dialog for file and dir add/modify for lex analysis */
    final static class MTDialogLexAnalysisAdd extends JDialog implements MTConst, ActionListener, MTPreferencesListener {

        // checkbox for recursion for directories
        private JCheckBox checkBoxRec;

        // the text field for the actual name of the file or dir
        JTextField textFileDir;

        // the file chooser for browsing to get a directory or file
        private JFileChooser fileChooser;

        // button for invoking the dialog to get files and dirs
        private JButton buttonBrowse;

        private JButton buttonOK;

        private JButton buttonCancel;

        // the index of the selected file or dir if not NEW.
        private int index;

        final MTDialogLexAnalysis analysis;

        /**
         * A modal dialog that adds or edits one file or directory entry in the owner's vectFiles.
         */
        MTDialogLexAnalysisAdd(final MTDialogLexAnalysis analysis) {

            // Create the dialog.
            super(MTDialogLexAnalysis.getFrame(), MTUtils.getTitleWithLangs(MTNLS.getString("Add")), true);
            this.analysis = analysis;

            checkBoxRec = null;
            textFileDir = new JTextField();
            fileChooser = null;

            buttonBrowse = new JButton(MTNLS.getString("Browse") + "(B)");
            buttonOK = new JButton(MTNLS.getString("OK"));
            buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");

            index = -1;

            buildDialog();

            // Created after buildDialog. Both files and directories may be chosen here.
            fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

            MTPreferences.addMTPreferencesListener(this);
            updateToolTips();

        }

        private void buildDialog() {

            JPanel fileDirAddPanel = new JPanel();
            MTLayout lay = new MTLayout(fileDirAddPanel);

            checkBoxRec = new JCheckBox(MTNLS.getString("Recursive"), false) {
                public void setEnabled(boolean b) {
                    super.setEnabled(b);
                    if (b && MTPreferences.showToolTipDialogs)
                        setToolTipText(MTNLS.getString("Hint_LexFileRecursive"));
                    else
                        setToolTipText(null);
                }
            };

            buttonBrowse.setMargin(BUTTON_TEXT_INSETS);
            buttonOK.setMargin(BUTTON_TEXT_INSETS);
            buttonCancel.setMargin(BUTTON_TEXT_INSETS);
            buttonBrowse.addActionListener(this);
            buttonOK.addActionListener(this);
            buttonCancel.addActionListener(this);

            buttonBrowse.setMnemonic(MTNLS.getString("Mnc_Browse").charAt(0));
            buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
            buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));

            JButton[] buttons = {buttonBrowse, buttonOK, buttonCancel};

            lay.addHeading(null, 3);
            lay.addItem(textFileDir, MTNLS.getString("DirFilesToAnalyze"), 1, 2);
            lay.addItem(checkBoxRec, null, 1, 1);
            lay.addButtonArea(buttons);

            // Update when all app fields are entered dicts are selected
            final KeyAdapter ka = new KeyAdapter() {

                private boolean wasPressed = false;

                public void keyPressed(KeyEvent ke) {
                    wasPressed = true;
                }

                public void keyReleased(KeyEvent ke) {
                    if (wasPressed == false)
                        return;
                    wasPressed = false;
                    if (ke.getComponent() == null)
                        return;
                    // If control is disabled, just return
                    if (ke.getComponent().isEnabled() == false)
                        return;

                    // Enter acts like OK, with the text field as the source. actionPerformed
                    // accepts it only while OK is enabled. Any other key re-checks the name.
                    if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
                        updateActive();
                    }
                    else
                        actionPerformed(new ActionEvent(ke.getSource(), 0, ""));

                }
            };
            textFileDir.addKeyListener(ka);

            addWindowListener(new WindowAdapter() {

                public void windowOpened(WindowEvent e) {
                    textFileDir.requestFocus();
                }
            });

            Container contentPane = getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.add(fileDirAddPanel, BorderLayout.CENTER);

            int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
            int windowWidth = Math.max(500, -1 * buttonBrowse.getBounds().x + 30);

            setSize(windowWidth, windowHeight);
            setLocationRelativeTo(MTDialogLexAnalysis.getFrame());
            setVisible(false);

        }

        /** reset the dialog */
        public final void resetDialog() {

            textFileDir.setText("");
            checkBoxRec.setSelected(false);

        }

        /** Display dialog handling the display of buttons and other options disabling */
        public final void displayDialog(int _index) {

            index = _index;

            // -1 means a new entry, and any other value edits that element of vectFiles. For a new
            // entry the fields keep whatever they last held, and resetDialog clears them.
            if (index > -1) {
                MTLexFileDirAnalysisObject fdao = (MTLexFileDirAnalysisObject)(analysis.vectFiles.elementAt(index));
                textFileDir.setText(fdao.getFileDirName());
                checkBoxRec.setSelected(fdao.isRecursive());
            }
            textFileDir.requestFocus();
            updateActive();
            setLocationRelativeTo(MTDialogLexAnalysis.getFrame());
            setVisible(true);

        }

        /** Method implementation for actions */
        public void actionPerformed(ActionEvent e) {

            Object source = e.getSource();

            if (source.equals(buttonCancel)) {
                setVisible(false);
                return;
            }
            else if (source.equals(buttonOK) || (source.equals(textFileDir) && buttonOK.isEnabled())) {

                // The recursive flag is stored only when the checkbox is enabled and selected, so
                // an existing plain file is never stored as recursive.
                if (index == -1) {
                    // A new entry is appended and selected, so the owner's Modify, Delete and
                    // Analyze buttons apply to it.
                    analysis.vectFiles.addElement(new MTLexFileDirAnalysisObject(textFileDir.getText(), (checkBoxRec.isEnabled() && checkBoxRec.isSelected())));
                    analysis.listFiles.setListData(analysis.vectFiles);
                    analysis.listFiles.setSelectedIndex(analysis.vectFiles.size() - 1);
                }
                else {
                    MTLexFileDirAnalysisObject fdao = (MTLexFileDirAnalysisObject)(analysis.vectFiles.elementAt(index));
                    // An edit changes the stored object in place, so repainting the list is
                    // enough.
                    fdao.setFileDirName(textFileDir.getText());
                    fdao.setRecursive(checkBoxRec.isEnabled() && checkBoxRec.isSelected());
                    analysis.listFiles.repaint();
                }
                setVisible(false);
                return;
            }
            else if (source.equals(buttonBrowse)) {

                File file = null;

                while (true) {

                    if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                        file = null;
                        break;
                    }

                    file = fileChooser.getSelectedFile();

                    if (file == null)
                        break;
                    else if (!MTUtils.isFileNameValid(file.getName())) {
                        JOptionPane.showMessageDialog(
                            this,
                            MTNLS.getString("MSG_InvalidFileName"),
                            MTNLS.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                        continue;
                    }
                    if (!file.exists()) {
                        JOptionPane.showMessageDialog(
                            this,
                            MTNLS.getString("MSG_FileNotFound") + '\n' + file,
                            MTNLS.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                        continue;
                    }

                    break;

                }

                if (file != null) {

                    if (fileChooser.getSelectedFile().isDirectory())
                        textFileDir.setText(fileChooser.getSelectedFile().toString() + FILE_SEPARATOR + '*');
                    else
                        textFileDir.setText(fileChooser.getSelectedFile().toString());

                }

            }

            updateActive();

        } // END actionPerformed

        /** Method implementation to update activity of all buttons */
        final void updateActive() {

            // Evaluate the file or dir name
            String fileDirText = textFileDir.getText().trim();

            // Only if it checks out is the OK button active
            buttonOK.setEnabled(isFileDirOK(fileDirText));

            // Recursion can be chosen unless the text names an existing regular file. Wildcard
            // paths do not exist as files, so they allow it.
            File file = new File(fileDirText); // used to check the directory flag

            // don't allow specifying recursion when a file is selected assuming file or dir doesn't exist
            checkBoxRec.setEnabled(!file.exists() || file.isDirectory());

        } // END update active

        /** preference changed events are handled here */
        @Override
        public void preferencesChanged(MTPreferencesEvent e) {
            int id = e.getID();
            if (id == 100 || id == 2)
                updateToolTips();
        }

        /**
         * enables/disables Tool Tips based on preference
         */
        private void updateToolTips() {

            if (MTPreferences.showToolTipDialogs) {
                checkBoxRec.setToolTipText(MTNLS.getString("Hint_LexFileRecursive"));
                textFileDir.setToolTipText(MTNLS.getString("Hint_LexFileText"));
            }
            else {
                checkBoxRec.setToolTipText(null);
                textFileDir.setToolTipText(null);
            }
        } // END updateToolTips

        /**
         * Return true if the suggested name checks out to be a valid file or dir
         * 
         * @param fileDirNameToCheck
         *            the path to the file or dir to check; can be null
         */
        private boolean isFileDirOK(String fileDirNameToCheck) {

            if (fileDirNameToCheck == null)
                return false;

            boolean retVal = false;
            int indexOfWildCard;

            // First check to see if the file exists.
            File file = new File(fileDirNameToCheck);
            // An existing directory is rejected. Directories must be given with a wildcard file
            // part.
            if (file == null || file.isDirectory())
                retVal = false;

            else if (file.exists()) {
                retVal = true; // file found, name OK
            }

            else {

                // allow wildcards in files
                if ((indexOfWildCard = fileDirNameToCheck.indexOf('*')) > -1) {

                    // the wildcard must be in the file name part of an existing directory
                    int indexOfFileSeparator = fileDirNameToCheck.lastIndexOf(FILE_SEPARATOR);

                    // A name with a wildcard but no separator, such as "*.txt", is rejected.
                    if (indexOfFileSeparator < 0)
                        retVal = false;
                    else if (indexOfWildCard > indexOfFileSeparator) {
                        if (new File(fileDirNameToCheck.substring(0, indexOfFileSeparator + 1)).exists())
                            retVal = true;
                        else
                            retVal = false;
                    }
                    else
                        retVal = false;
                }
            }

            // Besides returning the result, this sets the text colour, black when valid and red
            // when not.
            if (retVal == true) {
                textFileDir.setForeground(Color.black);
                return true;
            }
            else {
                textFileDir.setForeground(Color.red);
                return false;
            }

        } // END isFileDirOK

    } // END MTDialogLexAnalysisAdd

} // END MTDialogLexAnalysis
