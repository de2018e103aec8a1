/*
 * Main window of a dictionary editor. It builds a Swing frame with a search bar, an entry table
 * panel, a one-line cell-value display and Add/Copy/Modify/Delete buttons, and it drives the
 * creation, opening, saving, building and closing of one dictionary at a time. The open dictionary
 * lives in the static field dictionary, which is shared with the nested MTMenuBar and with other
 * classes through getDict; newDict, openDict, setDict and the MTDictionary change listener replace
 * it, and closeDict clears it. The button, search and menu handlers end in updateActive, which
 * derives button and search-control states from the dictionary and the table selection and then
 * has the menu bar recompute its items through updateMenuActive. The visibility of panelFooter
 * marks whether a dictionary view is installed: newDict and openDict show it, and closeDict hides
 * it and puts the background icon back. After construction, init must be called once to choose
 * what to load at startup.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictHeader;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEngine;
import com.ibm.lt.udmjp.base.MTEntryContext;
import com.ibm.lt.udmjp.base.MTException;
import com.ibm.lt.udmjp.base.MTInflections;
import com.ibm.lt.udmjp.base.MTUtils;
import com.ibm.lt.udmjp.base.MTXMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.FontUIResource;

/**
 * The frame is its own listener for the four footer buttons, the two search buttons, the column
 * combo box, table selection changes and preference changes. Each handler tells its sources apart
 * by comparing the event source with the stored component references.
 */
public class MTDM extends JFrame
                                    implements MTConst,
                                               ActionListener,
                                               ItemListener,
                                               ListSelectionListener,
                                               MTPreferencesListener {

    /**
     * The dictionary being edited, or null when none is open. Because it is static, getDict, the
     * nested menu bar and other windows all read the same instance. newDict, openDict, setDict and
     * the MTDictionary change listener replace it, and closeDict sets it back to null.
     */
    static MTDictionary dictionary = null;
    /**
     * Set to this window at the start of the constructor and returned by getFrame, so dialogs and
     * message boxes elsewhere can use the main window as their parent without holding a reference
     * to it.
     */
    private static JFrame frame = null;
    /**
     * Sum of the frame's top and bottom insets, measured once just after the frame is first shown;
     * it stays 0 if getInsets returns null.
     */
    public static int frameMarginVertical = 0;
    /**
     * Menu bar whose item states are recomputed by updateMenuActive; the dictionary-changing
     * methods here call that directly or through updateActive and updateWindowTitle.
     */
    MTMenuBar menuBar = null;
    /**
     * One chooser is shared by openDict, saveDict and buildDictionary, so each of them sets its
     * own dialog title, file filter and suggested file before showing it; its starting folder
     * follows the user dictionary folder preference.
     */
    private JFileChooser fileChooser = null;
    /**
     * Result of the most recent checkForEngines call. updateMenuActive reads it to switch off the
     * save, build and testing items, and preferencesChanged compares it with a fresh check to
     * detect a change.
     */
    private boolean bEngineExists = false;

    private JButton buttonAddEntry = null;
    private JButton buttonCopyEntry = null;
    private JButton buttonModifyEntry = null;
    /**
     * Package-private, unlike the other footer buttons, so other classes in this package can reach
     * it directly.
     */
    JButton buttonDelEntry = null;

    /**
     * Package-private like buttonDelEntry; updateActive uses a null value as the sign that the
     * search panel has not been built yet.
     */
    JTextField searchTextField = null;
    private JLabel searchLabel = null;
    private JComboBox searchChoices = null;
    private JButton searchButtonNext = null;
    private JButton searchButtonFindAll = null;
    /**
     * True from the start of search until the finally block of actionPerformed or itemStateChanged
     * clears it. While it is set, updateActive does not move a missing selection to row 0, so a
     * search that matched nothing leaves the table without a selection.
     */
    boolean bSearching = false;
    /**
     * Holds the result dialog last fetched by findAll from the dialog manager under id 7.
     */
    private MTDialogFindAll dialogFindAll = null;
    private ImageIcon MTImageIcon = null;
    /**
     * Its contents are swapped as a whole: displayMTIconInBackground fills it with the icon alone,
     * while newDict and openDict fill it with the search panel, the table panel and the cell value
     * panel.
     */
    private JPanel panelCenter = null;  // holds search panel, table, and cellValuePanel
    private JPanel panelFooter = null;  // action buttons at bottom of MTDM window
    private JPanel searchPanel = null;  // holds searchLabel, searchChoices, searchTextField,
                                        // searchButtonNext, and searchButtonFindAll
    private MTToolTipDisplayPanel cellValuePanel = null;
    /**
     * View of the current dictionary's table, or null when no dictionary view is installed.
     * Several methods treat null as 'no view' and skip their table work; closeDict saves its
     * column sizes and order, then resets it to null.
     */
    private static MTTablePanel tablePanel = null;
    /**
     * Created on the first newDict call and reused afterwards, with resetDialog clearing it before
     * each display.
     */
    private MTDialogNewDictionary dialogNewDictionary = null;
    /**
     * Created the first time the Preferences menu item is chosen and reused for later displays.
     */
    private MTDialogPreferences dialogPreferences = null;

    /**
     * Builds the whole window, shows it and wires its listeners; any exception is logged and
     * leaves the frame partly built. The UIManager defaults and the tool tip delay changed here
     * are global to the JVM, so they affect every Swing component created afterwards, not just
     * this window.
     */
    public MTDM(String textTitle) {
        super(textTitle);

        try {
            // The wait cursor set here stays on until init resets it to the default at its end.
            this.setCursor(CURSOR_WAIT); // turn wait on
            // Assigned before anything else, so getFrame already returns this window if a dialog
            // is opened during construction, for example by checkForEngines from the change
            // listener below.
            frame = this;

            MTUtils.logOpen();
            // With DO_NOTHING_ON_CLOSE the close box does nothing by itself, so what happens on
            // closing depends on the window listener added next.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

            addWindowListener(new MTDM$2(this));

            ImageIcon newIcon = new ImageIcon(MTUtils.getURLName("udmjp/images/mt_window_icon.gif"));
            if (newIcon != null) setIconImage(newIcon.getImage());

            // Resize fonts specified in UIManager according to preference settings
            // This resizing must happen BEFORE components and component dialogs are created.
            FontUIResource fuir = null ;
            // Every defaults key whose name contains ".font" is assumed to hold a FontUIResource.
            // Each is replaced by a plain-style font of the same family whose size is shifted by
            // fontSizeAdjustment: a size 12 font with an adjustment of 2 becomes 14, and with an
            // adjustment of -1 becomes 11. Bold or italic defaults therefore become plain.
            for(Enumeration enumeration = UIManager.getDefaults().keys();enumeration.hasMoreElements();) {
                String key = enumeration.nextElement().toString();
                if(key.indexOf(".font") != -1) {
                	FontUIResource f = (FontUIResource) UIManager.get(key);
                	fuir = new FontUIResource(new Font(f.getName(), Font.PLAIN, f.getSize() + MTPreferences.fontSizeAdjustment));
                	UIManager.put(key  , fuir);
                }
            }
            // increase initial tool tip delay to make sure that tip is displayed
            ToolTipManager ttm = ToolTipManager.sharedInstance();
            // The initial delay is only ever raised: a current value of 750 ms becomes 2000, while
            // a current value of 3000 ms stays 3000.
            ttm.setInitialDelay(Math.max(ttm.getInitialDelay(), 2000));
            
            // increase ScrollBar width
            Integer scrollBarSize = (Integer)UIManager.get("ScrollBar.width");
            if(scrollBarSize != null){
                // Scroll bars are widened by the same adjustment as the fonts, so a width of 16
                // becomes 18 with an adjustment of 2; the step is skipped when the look and feel
                // defines no width.
                UIManager.put("ScrollBar.width", new Integer(scrollBarSize.intValue() + MTPreferences.fontSizeAdjustment));
            }
            // A pale yellow tool tip background, set before any component exists so that every
            // tool tip created later uses it.
            UIManager.put("ToolTip.background", new Color(255, 255, 200));

            // keep the current dictionary in sync and check for engines whenever the dictionary changes
            MTDictionary.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // The event source is taken as the new current dictionary, so any MTDictionary
                    // that fires a change replaces the shared field; the engine check then runs
                    // and may show its warning dialog.
                    dictionary = (MTDictionary) e.getSource();
                    checkForEngines();
                }
            });

            // early call into MTInflections, result is not used
            MTInflections.getInflection(0, "", -1, 0, "", false);
            // Registered now so preferencesChanged can later refresh the tool tips, the chooser
            // folder, the engine state and the search column list.
            MTPreferences.addMTPreferencesListener(this);

            panelCenter = new JPanel(new BorderLayout());
            cellValuePanel = new MTToolTipDisplayPanel();
            // The search panel is built once here but only added to panelCenter when newDict or
            // openDict installs a dictionary view.
            searchPanel = createSearchPanel();

            // The menu bar must exist before deactivateAll is called further down, since that
            // method also disables its menus.
            menuBar = new MTMenuBar(this);
            // All menus start disabled; the first updateActive call, at the end of init,
            // recomputes them.
            menuBar.deactivateAllMenus();
            setJMenuBar(menuBar);

            MTImageIcon = IMAGE_MT;
            if(MTImageIcon != null) {
                // setImage changes the icon object held in IMAGE_MT itself, so every user of that
                // constant sees the image scaled to 250 by 250 pixels.
                MTImageIcon.setImage(MTImageIcon.getImage().getScaledInstance(250, 250, Image.SCALE_SMOOTH));
                // Until a dictionary is opened, the center of the window shows only this icon.
                displayMTIconInBackground();
            }

            // action buttons at the bottom of the window
            buttonAddEntry = new MTDM$4(this, MTNLS.getString("Add") + "(A)...");
            buttonCopyEntry = new MTDM$5(this, MTNLS.getString("Copy") + "(C)");
            buttonModifyEntry = new MTDM$6(this, MTNLS.getString("Modify") + "(M)...");
            buttonDelEntry = new MTDM$7(this, MTNLS.getString("Delete") + "(D)");
            // All four footer buttons share the same text insets so they look alike in the button
            // panel.
            buttonAddEntry.setMargin(BUTTON_TEXT_INSETS);
            buttonCopyEntry.setMargin(BUTTON_TEXT_INSETS);
            buttonModifyEntry.setMargin(BUTTON_TEXT_INSETS);
            buttonDelEntry.setMargin(BUTTON_TEXT_INSETS);

            JButton[] buttons = {buttonAddEntry, buttonCopyEntry, buttonModifyEntry, buttonDelEntry};
            // Buttons and menus start inactive; they are turned on later by updateActive once a
            // dictionary view exists.
            deactivateAll();
            panelFooter = MTUtils.getButtonPanel(buttons);
            // The footer stays hidden until newDict or openDict shows it, and updateActive reads
            // its visibility as the sign that a dictionary view is installed.
            panelFooter.setVisible(false);

            JPanel finalPanel = new JPanel();
            finalPanel.setLayout(new BorderLayout());
            finalPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            finalPanel.add(panelCenter, BorderLayout.CENTER);
            finalPanel.add(panelFooter, BorderLayout.SOUTH);
            Container con = getContentPane();
            con.add(finalPanel);

            // Restores the saved bounds, clamped to at least x 0, y 0, width 100 and height 220; a
            // saved width of 50 opens as 100, and a saved position of -30 opens at 0.
            setBounds(Math.max(0, MTPreferences.windowPositionX), Math.max(0, MTPreferences.windowPositionY),
                      Math.max(100, MTPreferences.windowWidth), Math.max(220, MTPreferences.windowHeight));
            // The frame is shown before its insets are read, because a frame that is not yet
            // displayable usually reports zero insets.
            setVisible(true);

            Insets frameInsets = frame.getInsets();
            if(frameInsets != null) frameMarginVertical = frameInsets.top + frameInsets.bottom;

            // Each footer button reports to actionPerformed, which tells them apart by comparing
            // the event source with these fields.
            buttonAddEntry.addActionListener(this);
            buttonCopyEntry.addActionListener(this);
            buttonModifyEntry.addActionListener(this);
            buttonDelEntry.addActionListener(this);

            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Pressing the mouse anywhere on the frame commits a running cell edit, so a
                    // value typed into the table is not left half-edited.
                    stopTableEditing();
                }
            });
            addMouseListener(new MTDM$8(this));

            // The buttons stay disabled until updateActive finds a dictionary with the footer
            // shown.
            buttonAddEntry.setEnabled(false);
            buttonCopyEntry.setEnabled(false);
            buttonModifyEntry.setEnabled(false);
            buttonDelEntry.setEnabled(false);

            // Each mnemonic is the first character of its localized resource string, independent
            // of the letter shown in parentheses in the button label.
            buttonAddEntry.setMnemonic(MTNLS.getString("Mnc_Add").charAt(0));
            buttonCopyEntry.setMnemonic(MTNLS.getString("Mnc_Copy").charAt(0));
            buttonModifyEntry.setMnemonic(MTNLS.getString("Mnc_Modify").charAt(0));
            buttonDelEntry.setMnemonic(MTNLS.getString("Mnc_Delete").charAt(0));

            addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // Any key pressed while the frame has focus recomputes button, search and menu
                    // states.
                    updateActive();
                }
            });

            // The chooser starts in the user dictionary folder; preferencesChanged moves it there
            // again when that preference changes.
            fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        catch(Exception ecx) {MTUtils.log("MTDM.() - exception:", ecx);}
    }

    // open a recovery file, a new dictionary or the last used dictionary at startup
    public void init() {
        // checkRecoveryFile returns null when no recovery file exists or the user deletes or
        // ignores it, so the first-time and last-file branches only run in that case.
        File file = checkRecoveryFile();
        // Passing true lets openDict accept a name ending in .recovery and makes it call
        // openingBackupFile instead of adding the name to the recent-file list.
        if(file != null) openDict(file.getAbsolutePath(), true);
        else if(MTPreferences.isFirstTime) newDict();
        else if(MTPreferences.loadLastFile) {
            String fileName = MTPreferences.fileLast1;
            if(fileName != null) {
                file = new File(fileName);
                if(file.exists()) {
                    openDict(fileName, false);
                    // openDict resets the cursor to the default when it finishes, so the wait
                    // cursor is turned on again for the rest of init.
                    this.setCursor(CURSOR_WAIT);
                    // openDict leaves tablePanel or dictionary null when the open failed, and that
                    // is taken as the signal to drop the name from the recent-file list.
                    if(tablePanel != null && dictionary != null) {
                        dictionary.getTable().getTableHeader().invalidate();
                        repaint();
                    }
                    else MTPreferences.removeFileNameFromLastFileList(fileName);
                }
                else MTPreferences.removeFileNameFromLastFileList(fileName);
            }
        }
        // updateToolTips runs before updateActive, so tool tips follow the enabled states left by
        // whichever open or create step ran above.
        buttonAddEntry.requestFocus();
        updateToolTips();
        updateActive();
        // Ends the wait cursor turned on in the constructor.
        this.setCursor(CURSOR_DEFAULT);
    }

    public static MTDictionary getDict() {
        // Returns null while no dictionary is open.
        return (dictionary);
    }

    public static void setDict(MTDictHeader dh) {
        // Replaces the shared dictionary with a new one built on the given header, passing 0 as
        // the second argument as newDict does; no view, title, listener or engine check is updated
        // here.
        dictionary = new MTDictionary(dh, 0);
    }

    public static JFrame getFrame() {
        // Returns null until the constructor has run.
        return (frame);
    }

    // ---- contexts (MTDialogContexts, MTDialogContextSemantics, MTEntryContextPanel) ----

    /** Background of read-only display fields. */
    public static final Color READONLY = COLOR_DIALOG_DISABLED_BACKGROUND;

    /** The inflections dialog, which holds the context hierarchy preference. */
    public static MTDialogInflections getFrameInflect() {
        // The dialog is looked up through MTDialogManager by its constant and cast, so a different
        // type registered under that id would throw ClassCastException.
        return (MTDialogInflections) MTDialogManager.getDialog(DIALOG_INFLECTIONS);
    }

    /** Names of the context tabs for a source language, in node-list order. */
    public static String[] getContextNames(int langID) {
        // Returns the shared contextStringsShortNoLineFeeds array for every langID, so each caller
        // receives the same array object.
        return contextStringsShortNoLineFeeds;
    }

    /** Context index (into the contextStrings arrays) of the n-th node of a language's list. */
    public static int getContextIndexFromNodeList(int langID, int n) {
        // An identity mapping: for every language the n-th node has context index n.
        return n;
    }

    public static int getContextIndexFromContextObject(MTEntryContext mtec) {
        // Reads the "contextid" attribute as an int; a null context, a missing id or a non-numeric
        // id all give CX_E_MOR.
        return getIntId(mtec, "contextid", CX_E_MOR);
    }

    /** An attribute of a context read as an int, or def where it is missing or no number. */
    public static int getIntId(MTEntryContext mtec, String name, int def) {
        // getString never returns null, so only parsing can fail: " 12 " trims to 12, while "" or
        // "x1" throw NumberFormatException and yield def.
        try {
            return Integer.parseInt(getString(mtec, name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An attribute of a context ("contextid", "meaning", "lemma"), or "" where it has none. */
    public static String getString(MTEntryContext mtec, String name) {
        String val = null;
        if (mtec != null) {
            // Only these three names are recognised; any other name, like a null context or a null
            // attribute value, yields "".
            if ("contextid".equals(name)) val = mtec.getID();
            else if ("meaning".equals(name)) val = mtec.getSemantic();
            else if ("lemma".equals(name)) val = mtec.getOriginalString();
        }
        return (val == null) ? "" : val;
    }

    public static int findIndexInArray(String[] array, String s) {
        // Linear scan returning the first index whose element equals s. A null array, null
        // elements and a null s never match, so they give -1. For {"a", "b", "a"} and "a" the
        // result is 0.
        for (int n = 0; array != null && n < array.length; n++) {
            if (array[n] != null && array[n].equals(s)) return n;
        }
        return -1;
    }

    private File checkRecoveryFile() {
        // Returns the recovery file the user chose to open, or null when there is nothing to open.
        File recFile = null;
        if (dictionary != null) {  // see if current dict is a recovery file
            recFile = dictionary.getDictHeader().getBuildDictFile();
            // When the current dictionary's build file is itself a .recovery file, no prompt is
            // shown.
            if (recFile != null && recFile.getName().endsWith(".recovery")) return (null);  // already opened a recovery file
        }

        MTUtils.debug("MTDM.checkRecoveryFile()");
        try {
            File[] recoveryFiles = MTUtils.getRecoveryFile();
            if (recoveryFiles != null) {
                // Only the first file in the returned array is offered.
                recFile = recoveryFiles[0];
                if (recFile != null) {
                    int rc;
                    // Default button (the one chosen by pressing Enter) is always "Open", to allow the user to
                    // simply press Enter twice to recover the file.
                    Object[] optionsButtons = new Object[3];
                    optionsButtons[0] = MTNLS.getString("Open");  // make this the default object, so that it can be chosen by pressing enter
                    optionsButtons[1] = MTNLS.getString("Delete");
                    optionsButtons[2] = MTNLS.getString("Ignore");

                    do {
                        // showOptionDialog returns the index of the pressed button: 0 for Open, 1
                        // for Delete, 2 for Ignore, which equal YES_OPTION, NO_OPTION and
                        // CANCEL_OPTION. Closing the dialog returns CLOSED_OPTION, which matches
                        // none of them, so the loop shows the dialog again until a button is
                        // pressed.
                        rc = JOptionPane.showOptionDialog(this,
                                                          MTNLS.getString("MSG_RecoveryFile") + '\n' + recFile.getName(),
                                                          MTNLS.getString("MSG_RecoveryFileFound"),
                                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                                          JOptionPane.QUESTION_MESSAGE,
                                                          null,
                                                          optionsButtons,
                                                          optionsButtons[0]);

                        if (rc == JOptionPane.YES_OPTION) {
                            // A file that has vanished since it was listed gives null, so init
                            // moves on to its next startup case.
                            if (recFile.exists() == false) recFile = null;
                            return (recFile);
                        }
                        else if (rc == JOptionPane.NO_OPTION) {
                            // Deletes through MTUtils with a null argument and returns null, so
                            // startup continues without recovery.
                            MTUtils.deleteRecoveryFile(null);
                            recFile = null;
                            return (recFile);
                        }

                    } while (rc != JOptionPane.CANCEL_OPTION);

                    // Reached only on Ignore: the recovery file stays on disk and null is
                    // returned.
                    recFile = null;
                }
            }
            return (recFile);
        }
        catch(Exception e) {
            // Any failure while looking up or offering the file is treated as 'no recovery file'.
            return (null);
        }
    }

    public static MTTablePanel getTablePanel() {
        // Returns null while no dictionary view is installed.
        return (tablePanel);
    }

    /**
     * Replaces everything in panelCenter, including the search panel, table and cell value panel,
     * with a panel holding only the icon; newDict and openDict rebuild panelCenter afterwards.
     * Without an icon the method returns at once and the center keeps its current content.
     */
    private void displayMTIconInBackground() {
        if(MTImageIcon == null) return;
        // center label containing icon image on the center panel
    	 
        panelCenter.removeAll();		
    	JPanel panelImage = new JPanel();
        panelImage.setLayout(new BorderLayout());
        panelImage.add(new JLabel(MTImageIcon), BorderLayout.CENTER);
        panelCenter.add(panelImage);
    }

    public void actionPerformed(ActionEvent e) {

        try {
            Object source = e.getSource();
            if (source.equals(buttonAddEntry)) {
                // Add opens dialog 1 through callDialogManager, which first commits any running
                // cell edit.
                callDialogManager(1);
            }
            else if (source.equals(buttonCopyEntry)) {
                // Copies every selected entry; see copyEntry for the selection it leaves behind.
                copyEntry();
            }
            else if (source.equals(buttonModifyEntry)) {
                if(tablePanel != null) {
                    // The first selected row is passed to showSelectedRow with true before the
                    // dialog opens; getSelectedRow gives -1 when nothing is selected.
                    tablePanel.showSelectedRow(dictionary.getTable().getSelectedRow(), true);
                    repaint();
                }
                callDialogManager(3);
            }
            else if (source.equals(buttonDelEntry)) {
                if (tablePanel != null) {
                    tablePanel.showSelectedRow(dictionary.getTable().getSelectedRow(), true);
                    repaint();
                }
                ((MTDialogDeleteEntry) MTDialogManager.getDialog(5)).resetDialog();
                callDialogManager(5);
            }
            else if (source.equals(searchButtonNext)) {
                // Next continues from the current row, so repeated presses step through the
                // matches one by one.
                search(searchTextField.getText(), false); // false = don't start searching at beginning of the table
                // Focus moves to Next only when the search left a selection; when nothing matched,
                // search has already moved focus to the text field.
                if (dictionary.getTable().getSelectedRowCount() > 0) searchButtonNext.requestFocus();
            }
            else if (source.equals(searchButtonFindAll)) {
                // Find All searches the whole table in the chosen column and lists every match in
                // a separate dialog.
                findAll(searchTextField.getText());
            }
        }
        catch(Exception ecx) {MTUtils.log("MTDM.actionPerformed() - exception:", ecx);}
        finally {
            // Runs even after an exception, so button and menu states always match the final
            // selection, and the search flag is cleared before the next updateActive call.
            updateActive();
            bSearching = false;
        }
    }

    // process events generated when the user changes the selected column in the search choice menu
    public void itemStateChanged(ItemEvent e) {
    	try {
	        Object source = e.getSource();
	        if(source.equals(searchChoices)) { 
	            // A combo box change fires a DESELECTED event for the old item and a SELECTED
	            // event for the new one, so acting only on SELECTED runs one search per change.
	            if (e.getStateChange() == ItemEvent.SELECTED) { // execute a new search only if user changed selection and there is text to search
	            	if(searchTextField.getText().length() > 0 ) {
	            		// A column change restarts the search at the first row (true), unlike Next
	            		// and Enter, which continue from the current row.
	            		search(searchTextField.getText(), true);
	            		updateActive();
	            	}
	            }
	        }
    	}
    	catch(Exception ecx) {MTUtils.log("MTDM.itemStateChanged() - exception:", ecx);}
    	finally {
    		// Cleared here because search sets the flag and this handler, not actionPerformed,
    		// ends the search started by a column change.
    		bSearching = false;
    	} 
    }

    // process events generated when the table row selection changes
    public void valueChanged(ListSelectionEvent e) {
        // Events sent while a selection is still being adjusted, as during a mouse drag, are
        // skipped; only the final selection triggers updateActive.
        if (e.getValueIsAdjusting() == true) return;
        updateActive();
    }

    protected void callDialogManager(int dialogID) {

        // A running cell editor is stopped first so its value reaches the table model before the
        // dialog reads the entry.
        stopTableEditing();
        MTDialogManager.openDialog(dialogID);

        return;
    }

    final void updateActive() {
        // determine status of search function buttons
        if (searchTextField != null) {
            // Disabling a focused button takes its focus away, so the focus state is captured
            // first and given back when the button is enabled again.
            boolean wasSearchButtonNextFocused = searchButtonNext.hasFocus();
            boolean wasSearchButtonFindAllFocused = searchButtonFindAll.hasFocus();

            // All three search controls start disabled and are re-enabled step by step: the field
            // needs a table view and a chosen column, Find All also needs a dictionary and some
            // text, and Next also needs a selected row.
            searchTextField.setEnabled(false);
            searchButtonNext.setEnabled(false);
            searchButtonFindAll.setEnabled(false);
            if(tablePanel != null && searchChoices.getSelectedIndex() > -1) {
                searchTextField.setEnabled(true);
                if (dictionary != null && searchTextField.getText().length() > 0 ) {
                    searchButtonFindAll.setEnabled(true);
                    if (wasSearchButtonFindAllFocused == true) searchButtonFindAll.requestFocus();
                    if (dictionary.getTable().getSelectedRow() != -1) {
                        searchButtonNext.setEnabled(true);
                        if (wasSearchButtonNextFocused == true) searchButtonNext.requestFocus();
                    }
                }
            }
        }

        // A visible footer means newDict or openDict has installed a table view; closeDict hides
        // it again.
        if (panelFooter != null && panelFooter.isVisible() == true) {  // dictionary is open
            // turn off all buttons until a new dictionary is allocated
            if (dictionary == null) {
                buttonAddEntry.setEnabled(false);
                buttonCopyEntry.setEnabled(false);
                buttonModifyEntry.setEnabled(false);
                buttonDelEntry.setEnabled(false);
                menuBar.updateMenuActive();
                return;
            }

            // Add needs only an open dictionary, even an empty one.
            buttonAddEntry.setEnabled(true);

            int numDictEntries = dictionary.getEntryCount();
            // Outside a search, a missing or out-of-range selection is replaced by row 0: with 5
            // entries and a selected row of -1 or 7, row 0 becomes selected. That selection change
            // fires valueChanged, which calls updateActive again before this call finishes; the
            // inner call finds a valid row and selects nothing more. During a search the empty
            // selection is kept.
            if (bSearching == false && numDictEntries > 0
            && (dictionary.getTable().getSelectedRow() < 0 || dictionary.getTable().getSelectedRow() >= numDictEntries))
                dictionary.getTable().setRowSelectionInterval(0, 0);

            // turn on Copy, Modify, Delete buttons if a row is selected
            if (numDictEntries >= 1
            && dictionary.getTable().getSelectedRow() >= 0
            && dictionary.getTable().getSelectedRow() < numDictEntries) {

                // Modify needs exactly one selected row, while Copy and Delete work on several, so
                // with 3 rows selected only Modify is off.
                if (dictionary.getTable().getSelectedRowCount() > 1) {
                    buttonCopyEntry.setEnabled(true);
                    buttonModifyEntry.setEnabled(false);
                    buttonDelEntry.setEnabled(true);
                }
                else {
                    buttonCopyEntry.setEnabled(true);
                    buttonModifyEntry.setEnabled(true);
                    buttonDelEntry.setEnabled(true);
                }
            }
            else { // nothing selected
                // With no valid selection the search buttons are switched off as well, overriding
                // what the search section above enabled.
                buttonCopyEntry.setEnabled(false);
                buttonModifyEntry.setEnabled(false);
                buttonDelEntry.setEnabled(false);
                searchButtonNext.setEnabled(false);
                searchButtonFindAll.setEnabled(false);
            }

            menuBar.updateMenuActive();
        }
        else { // no dictionary is open
            // The menu bar is refreshed even when no dictionary view is installed.
            menuBar.updateMenuActive();
        }
    }

    /**
     * Disables the four footer buttons and every top-level menu; the search controls are not
     * touched.
     */
    private void deactivateAll() {
        buttonAddEntry.setEnabled(false);
        buttonCopyEntry.setEnabled(false);
        buttonModifyEntry.setEnabled(false);
        buttonDelEntry.setEnabled(false);
        menuBar.deactivateAllMenus();
    }

    /**
     * The title is the localized name with its languages, then " : " and the dictionary file name,
     * then " *" while the dictionary is modified, for example "<title> : my.uds *". With no
     * dictionary the method returns early, so the menu bar is not refreshed in that case.
     */
    public void updateWindowTitle() {
        File dictFile;
        String title = MTUtils.getTitleWithLangs(MTNLS.getString("UDManager"));

        if (dictionary == null) {
            setTitle(title);
            return;
        }

        dictFile = dictionary.getDictHeader().getDictFile();
        // A dictionary that has no file yet, such as one just made by newDict, shows the title
        // without a file name.
        if (dictFile != null) {
            if (dictionary.isModified())
                setTitle(title + " : " + dictFile.getName() + " *");  // " *" indicates that the dictionary has been modified
            else
                setTitle(title + " : " + dictFile.getName());
        }
        else setTitle(title);

        // change menus to reflect the current state of the dictionary
        menuBar.updateMenuActive();
    }

    // create search panel:
    private JPanel createSearchPanel() {
        JPanel panel = new JPanel();

        // Create "Search " text label.
        searchLabel = new JLabel(MTNLS.getString("Search") + ' ');

        //Create the search combo box.
        searchChoices = new MTDM$10(this) {
            // These isEnabled overrides make the controls report their state from live conditions
            // instead of the flag set by setEnabled: the combo box counts as enabled exactly when
            // a table view exists.
            public boolean isEnabled() {
                if (tablePanel == null)
                    return(false);
                else
                    return(true);
            }
        };
        searchChoices.addItemListener(this);

        searchButtonNext = new MTDM$11(this, MTNLS.getString("Next") + "(N)") {
            public boolean isEnabled() {
                // Next counts as enabled only with a table view, a chosen column and a selected
                // row in the dictionary's table.
                if (tablePanel == null || searchChoices.getSelectedIndex() < 0 || dictionary.getTable().getSelectedRow() == -1)
                    return(false);
                else
                    return(true);
            }
        };
        searchButtonNext.setMargin(BUTTON_TEXT_INSETS);
        searchButtonNext.addActionListener(this);
        searchButtonNext.setMnemonic(MTNLS.getString("Mnc_Next").charAt(0));

        searchButtonFindAll = new MTDM$12(this, MTNLS.getString("FindAll") + "(L)") {
            public boolean isEnabled() {
                // Find All counts as enabled only with a table view, a chosen column, an open
                // dictionary and a non-empty search text.
                if (tablePanel == null || searchChoices.getSelectedIndex() < 0
                || dictionary == null || searchTextField.getText().length() == 0)
                    return(false);
                else
                    return(true);
            }
        };
        searchButtonFindAll.setMargin(BUTTON_TEXT_INSETS);
        searchButtonFindAll.addActionListener(this);
        searchButtonFindAll.setMnemonic(MTNLS.getString("Mnc_Find_All").charAt(0));

        // The text field is sized for 25 columns and stays disabled until updateActive finds a
        // table view and a chosen column.
        searchTextField = new MTDM$13(this, 25);
        searchTextField.setEnabled(false);

        // make sure that the buttons are at least 70 pixels wide
        searchButtonNext.setPreferredSize(new Dimension(Math.max(searchButtonNext.getPreferredSize().width, 70),
                                                        searchButtonNext.getPreferredSize().height));
        // Both buttons are widened to at least 70 pixels: a button preferring 55 pixels becomes
        // 70, one preferring 90 keeps 90.
        searchButtonFindAll.setPreferredSize(new Dimension(Math.max(searchButtonFindAll.getPreferredSize().width, 70),
                                                        searchButtonFindAll.getPreferredSize().height));

        // The combo box and the text field take the Next button's preferred height so the whole
        // row lines up.
        searchChoices.setPreferredSize(new Dimension(searchChoices.getPreferredSize().width, searchButtonNext.getPreferredSize().height));
        searchTextField.setPreferredSize(new Dimension(searchTextField.getPreferredSize().width, searchButtonNext.getPreferredSize().height));

        // create horizontal box for search label, combo box, text field and buttons
        Box searchBox = Box.createHorizontalBox();
        searchBox.add(Box.createGlue());  // add spring to push search panel to the center of the horizontal box
        searchBox.add(searchLabel);
        searchBox.add(Box.createRigidArea(new Dimension(5, 0)));  // add fixed distance after searchLabel
        searchBox.add(searchChoices);
        searchBox.add(Box.createRigidArea(new Dimension(5, 0))); // add fixed distance after searchChoices
        searchBox.add(searchTextField);
        searchBox.add(Box.createRigidArea(new Dimension(5, 0))); // add fixed distance after searchTextField
        searchBox.add(searchButtonNext);
        searchBox.add(Box.createRigidArea(new Dimension(5, 0)));
        searchBox.add(searchButtonFindAll);

        // Adds 5 pixels above and below the search row.
        panel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        panel.add(searchBox);

        // Allow enter key to start search
        searchTextField.addKeyListener(new KeyAdapter()
        {
        	public void keyPressed(KeyEvent e)
        	{
        		// Pressing Enter again moves to the following match; after the last match search
        		// reports that no more matches exist.
        		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    search(searchTextField.getText(), false); // false = don't start searching at beginning of the table
        		}
        	}
        });
        // search as you type
        searchTextField.addKeyListener(new MTDM$14(this));
        
        return panel;
    }

    // Update search panel (list of columns in searchChoices) to reflect the current state of tablePanel
    private void updateSearchPanel() {
        if(searchChoices != null && tablePanel != null) {
            // The column list is rebuilt from the names of the table's showing sortable columns; a
            // null list leaves the combo box untouched.
            Vector vect = tablePanel.getShowingSortableColumnNames();
            if(vect == null) return;

            // The old choice is read before setModel, because the new model brings its own
            // selection.
            Object obj = (Object) searchChoices.getSelectedItem();
            searchChoices.setModel(new DefaultComboBoxModel(vect));

            // restore old choice if possible
            searchChoices.setSelectedItem(obj);
            // When the previous column no longer exists, the localized Src column is tried, then
            // Tar; JComboBox.setSelectedItem leaves the selection unchanged for an item that is
            // not in a non-editable list.
            if( obj == null || !obj.equals(searchChoices.getSelectedItem())) {
                searchChoices.setSelectedItem(MTNLS.getString("Src"));
                if(!searchChoices.getSelectedItem().equals(MTNLS.getString("Src"))) searchChoices.setSelectedItem(MTNLS.getString("Tar"));  // fall back to the target word
            }
            MTUtils.ensureSomethingSelected(searchChoices);   // searchChoices must have at least one item in the list
        }
    }

    // create a new empty dictionary
    private void newDict() {
        // The language-pair dialog runs before the old dictionary is closed, so cancelling it
        // leaves the current dictionary open; closeDict can still stop the action if the user
        // cancels its save prompt.
        String[] langPairAbbrevs = new String[2];
        MTDictHeader dictHeader = null;

        // allocate a new NewDictionary object
        // to set up languages for a new dictionary
        if(dialogNewDictionary == null) dialogNewDictionary = new MTDialogNewDictionary();
        dialogNewDictionary.resetDialog();
        dialogNewDictionary.displayDialog();

        if(!dialogNewDictionary.getNewLanguagePair(langPairAbbrevs)) return;
        if(!closeDict()) return;

        try {
            // A failing header constructor raises MTException; its message is shown to the user
            // and logged together with the place where it was detected.
            dictHeader = new MTDictHeader(langPairAbbrevs[0], langPairAbbrevs[1]);
        }
        catch(MTException MTe2) {
            // could not create the dictionary header
            JOptionPane.showMessageDialog(
                MTDM.getFrame(),
                MTe2.getMessage(),
                MTNLS.getString("MSG_ErrCreatingDict"),
                JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.newDict() -- error creating dictHeader  - " + MTe2.getMessage() + ' ' + MTe2.getWhereDetected(), null);
            return;
        }

        if (dictHeader == null) {
            return;
        }

        // The shared field is replaced before the view is rebuilt, so updateWindowTitle and the
        // new MTTablePanel both see the new dictionary.
        dictionary = new MTDictionary(dictHeader, 0);
        updateWindowTitle();

        // clear center panel
        panelCenter.removeAll();

        // refresh contents of cell tip display panel
        cellValuePanel.displayCellValue("");
        // The center gets a fresh MTTablePanel, the north side the reused search panel and the
        // south side the cleared cell panel; showing the footer then makes updateActive treat a
        // dictionary as open.
        panelCenter.add(tablePanel = new MTTablePanel(dictionary, 0, cellValuePanel), BorderLayout.CENTER);

        panelCenter.add(searchPanel, BorderLayout.NORTH);
        panelCenter.add(cellValuePanel, BorderLayout.SOUTH);
        panelFooter.setVisible(true);

        // Every new table needs this call, because selection changes only reach valueChanged
        // through the listener it adds.
        addTableListeners();
        updateActive();
        // The column list is refreshed from the new table, keeping the previous choice where that
        // column still exists.
        updateSearchPanel();
    }

    // open an old dictionary file
    // set inRecovery = true when opening a recovery file; such a file may also end in .recovery
    private void openDict(String inputFileName, boolean inRecovery) {
        File inputFile = null;
        MTXMLParser parser;

        // A given name, or a recovery open, is checked directly; otherwise the file chooser loop
        // below asks the user for a file.
        if(inputFileName != null || inRecovery == true) {
            inputFile = new File(inputFileName);
            if(inputFile.exists() == false) {
                JOptionPane.showMessageDialog(this,
                MTNLS.getString("MSG_FileNotFound") + '\n' + inputFile, MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
                // A name that no longer exists is reported and also dropped from the recent-file
                // list.
                MTPreferences.removeFileNameFromLastFileList(inputFileName);
                return;
            }
            // Only names ending in .uds are accepted, except that a recovery open also takes a
            // .recovery name: "a.uds.recovery" passes with inRecovery true and is rejected with
            // false.
            if(inputFileName.endsWith(".uds") == false) {
                if(inRecovery == true && inputFileName.endsWith(".recovery") == true) {}
                else {
                    JOptionPane.showMessageDialog(this,
                        MTNLS.getString("MSG_DoesNotEndInUDS") + '\n' + inputFileName, MTNLS.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }
        else { // let user select the file
            fileChooser.setDialogTitle(MTNLS.getString("Open"));
            fileChooser.setFileFilter(MTConst.FILE_FILTER_UDS);
            while(true) {
                // Cancelling or closing the chooser leaves the method without touching the current
                // dictionary; an invalid name, a missing file or a wrong extension shows an error
                // and reopens the chooser.
                if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
                inputFile = fileChooser.getSelectedFile();
                if(inputFile == null) return;
                if(!MTUtils.isFileNameValid(inputFile.getName())) {
                    JOptionPane.showMessageDialog(this,
                    MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                if(!inputFile.exists()) {
                    JOptionPane.showMessageDialog(
                        this,
                        MTNLS.getString("MSG_FileNotFound") + '\n' + inputFile,
                        MTNLS.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
                        continue;
                    }

                    if(inputFile.getName().endsWith(".uds")) break;

                    // Error message - the file selected by the user does not end in .uds
                    JOptionPane.showMessageDialog(this,
                        MTNLS.getString("MSG_DoesNotEndInUDS") + '\n' + inputFile,
                        MTNLS.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        if(inputFile == null) return;
        // The old dictionary is closed, with its save prompt, only after a file has been chosen;
        // if parsing then fails, no dictionary remains open and the icon is shown.
        if(!closeDict()) return;

        try {
            parser = new MTXMLParser();
            this.setCursor(CURSOR_WAIT); // turn wait on
            // The parser both reads the file and builds the MTDictionary that becomes the shared
            // dictionary.
            dictionary = parser.openDict(inputFile);
        }
        catch(MTException mte) {
            this.setCursor(CURSOR_DEFAULT);
            // An MTException whose message is "ignoreThis" is only logged, with no error dialog.
            if(!("ignoreThis".equals(mte.getMessage()))) {
                JOptionPane.showMessageDialog(this, mte.getMessage(), MTNLS.getString("MSG_ErrOpening"), JOptionPane.ERROR_MESSAGE);
            }
            MTUtils.log("MTDM.openDict() -- MTException caught: " + mte, null);
            return;
        }
        catch(Exception e) {
            this.setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(this,
                e.getMessage() + '\n' + e.toString(), MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.openDict() - exception:", e);
            return;
        }

        this.setCursor(CURSOR_DEFAULT);
        // A null result from the parser leaves no dictionary open, with the icon that closeDict
        // displayed still in place.
        if(dictionary == null) return;

        // A recovery file is handed to openingBackupFile and not added to the recent-file list;
        // for a normal file the header's absolute path is added.
        if(inRecovery == true) dictionary.openingBackupFile(inputFile);  // opening a backup file
        else MTPreferences.addFileNameToLastFileList(dictionary.getDictHeader().getDictFile().getAbsolutePath());

        updateWindowTitle();

        // clear center panel
        panelCenter.removeAll();

        // Create cell tip display panel
        cellValuePanel.displayCellValue("");
        // The reused search and cell panels go in before the new table panel, the reverse of
        // newDict; BorderLayout places them by constraint, so the order does not change the
        // layout.
        panelCenter.add(searchPanel, BorderLayout.NORTH);
        panelCenter.add(cellValuePanel, BorderLayout.SOUTH);

        // allocate panel to hold tables
        tablePanel = new MTTablePanel(dictionary, 0, cellValuePanel);
        panelCenter.add(tablePanel, BorderLayout.CENTER);
        panelFooter.setVisible(true);

        updateActive();
        updateSearchPanel();
        // Here addTableListeners runs after updateActive and updateSearchPanel, whereas newDict
        // calls it before them.
        addTableListeners();
    }

    // Close the current dictionary
    private boolean closeDict() {

        if(dictionary != null) {
            int rc;

            // A running edit is committed first, so it counts toward isModified and is included in
            // a save.
            stopTableEditing();

            if(dictionary.isModified()) {  // dictionary has been modified, ask if changes should be saved
                String msg = MTNLS.getString("MSG_DictHasBeenModified") + '\n' + MTNLS.getString("MSG_SaveChanges");
                String title = MTNLS.getString("MSG_DictHasBeenModified");
                // Yes saves to the current file, or asks for one, and closes only if the save
                // succeeds; No closes without saving; Cancel or closing the prompt keeps the
                // dictionary open and returns false.
                rc = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
                if(rc == JOptionPane.YES_OPTION) {
                    if(!saveDict(false, false)) return (false); // save failed, do not close dictionary
                }
                else if(rc != JOptionPane.NO_OPTION) return(false); // cancel was pressed -- return without closing dictionary
            }

            // Translation sessions in dialogs 30 and 40 are ended before the dictionary goes away;
            // only doEndTranslate is called here, while the File > Close handler also closes those
            // dialogs after a successful close.
            if(MTDialogManager.isDialogAllocated(30)) {
                MTDialogTestTranslation d = (MTDialogTestTranslation) MTDialogManager.getFrame(30);
                d.doEndTranslate();
            }

            if(MTDialogManager.isDialogAllocated(40)) {
                MTDialogWordLookup d = (MTDialogWordLookup) MTDialogManager.getFrame(40);
                d.doEndTranslate();
            }

            // The shared field is cleared before the title is refreshed, so the title loses its
            // file name.
            dictionary = null;
            updateWindowTitle();
            MTDictionary.stopBackupThread();
        }

        // This part also runs when no dictionary is open, so a successful closeDict always ends
        // with column layout saved, the icon shown, the footer hidden and tablePanel null.
        if(tablePanel != null)
            tablePanel.saveColumnSizesAndOrder();

        displayMTIconInBackground();

        if(panelFooter != null) panelFooter.setVisible(false);
        tablePanel = null;
        // validate lays out the frame again after its center components were swapped.
        this.validate();
        return (true);
    }

    private boolean saveDict(boolean forceSaveAs, boolean saveSelectedEntriesOnly) {
        File dictFile;
        MTDictHeader dictHeader;

        if(dictionary == null) {
            JOptionPane.showMessageDialog(this,
                MTNLS.getString("NoDictActive"),
                MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            return (false);
        }

        dictHeader = dictionary.getDictHeader();
        dictFile = dictHeader.getDictFile();

        // A dictionary without a file, or one loaded from a .recovery file, always goes through
        // Save As, so Save never writes back into the .recovery file.
        if(dictFile == null || dictFile.getName().endsWith(".recovery")) forceSaveAs = true;  // ignore .recovery file

        if(forceSaveAs) {
            int rc = 0;  // output from showSaveDialog
    
            fileChooser.setDialogTitle(MTNLS.getString("SaveAs"));
            fileChooser.setFileFilter(MTConst.FILE_FILTER_UDS);
            // The chooser proposes a name derived from the current file and language pair; see
            // getFileNameSuggestion.
            fileChooser.setSelectedFile(new File(getFileNameSuggestion(".uds", dictHeader.getLangPairAbbrev())));

            while(true) {  // loop is executed until the user selects an acceptable file or cancels
                rc = fileChooser.showSaveDialog(this);
                // check return code
                if(rc != JFileChooser.APPROVE_OPTION) return (false);

                dictFile = fileChooser.getSelectedFile();
                if(dictFile == null) return(false);  // user pressed ok with no file selected

                if(!MTUtils.isFileNameValid(dictFile.getName())) {
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                // check file name
                if(!dictFile.getName().endsWith(".uds")) {
                    JOptionPane.showMessageDialog(this, "\"" + dictFile + "\" " + MTNLS.getString("MSG_DoesNotEndInUDS"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                // A name of exactly ".uds" passes the extension test but has no base name: its
                // length of 4 is not more than 4, so it is rejected.
                if(dictFile.getName().length() <= ".uds".length()) {
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_FileNotSpecified"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                // Answering No to the overwrite question reopens the chooser instead of returning.
                if (dictFile.exists()) {
                    // file exists already - ask for permission to overwrite
                    if(JOptionPane.showConfirmDialog(this,
                       "\"" + dictFile + "\" " + MTNLS.getString("MSG_FileAlreadyExists") + '\n' + MTNLS.getString("MSG_OverwriteExistingFile"),
                           MTNLS.getString("MSG_FileAlreadyExists"),
                           JOptionPane.YES_NO_OPTION)
                       == JOptionPane.YES_OPTION) break;
                }
                else break;
            }
        }

        // save dictionary
        try {
            this.setCursor(CURSOR_WAIT); // turn wait on
            // The table can order rows differently from the dictionary, so the selected view rows
            // are mapped to dictionary indices before saving; passing null instead of indices
            // saves every entry.
            if(saveSelectedEntriesOnly) {  // only save selected entries
                MTTable table = dictionary.getTable();
                int[] dictIndices = ((MTTableModel) table.getModel()).tableRowsToDictIndices(table.getSelectedRows());
                MTUtils.saveDictionary(dictionary, dictFile, dictIndices);
            }
            else MTUtils.saveDictionary(dictionary, dictFile, null);

            // Only a full Save As binds the dictionary to the new file and retitles the window; a
            // selected-entries save writes a separate file and leaves the header and the modified
            // flag as they were.
            if(forceSaveAs && !saveSelectedEntriesOnly) {
                dictHeader.setDictFile(dictFile);
                updateWindowTitle();
            }

            // a partial save does not mark the dictionary as saved
            if(!saveSelectedEntriesOnly) dictionary.setModified(false);
        }
        catch(MTException mte) {
            this.setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(this, mte.getMessage(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.saveDict() -- MTException: " + mte, null);
            return (false);
        }
        catch(Exception e) {
            this.setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(this,
                e.getMessage() + '\n' + e.toString(), MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.saveDict() -- Exception:", e);
            return (false);
        }
        finally {
            // Runs on success as well, so the wait cursor is always cleared.
            this.setCursor(CURSOR_DEFAULT);
        }
        // The recent-file list receives the header's file when one is set, else the chosen file;
        // after a selected-entries save from a dictionary that already has a file, the existing
        // file is listed, not the partial one.
        MTPreferences.addFileNameToLastFileList((dictHeader.getDictFile() != null ? dictHeader.getDictFile() : dictFile).getAbsolutePath());
        return (true);
    }

    private boolean buildDictionary(boolean forceBuildAs) {
        File dictFile;
        MTDictHeader dictHeader;

        if(dictionary == null) {
            JOptionPane.showMessageDialog(this,
                MTNLS.getString("NoDictActive"),
                MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            return (false);
        }

        // Nothing is built unless at least one entry is complete; the engine option dialogs under
        // ids 31, 21 and 41, when allocated, also drop their current build file.
        if(!dictionary.isAnyEntryComplete()) {  // nothing to build
            JOptionPane.showMessageDialog(this,
                MTNLS.getString("MSG_NothingToBuild"),
                MTNLS.getString("Information"),
                JOptionPane.INFORMATION_MESSAGE);

            // If MTDialogEngineOptions is opened, the last built UDF file will be displayed in it.
            // It must now be removed because the build was not successful.
            if(MTDialogManager.isDialogAllocated(31))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(31)).removeCurrentBuildFile();
            if(MTDialogManager.isDialogAllocated(21))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(21)).removeCurrentBuildFile();
            if(MTDialogManager.isDialogAllocated(41))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(41)).removeCurrentBuildFile();
            return (false);
        }

        dictHeader = dictionary.getDictHeader();
        // Once a build file is recorded, later builds reuse it without the chooser unless Build As
        // forces a new choice.
        dictFile = dictHeader.getBuildDictFile();

        // The chooser loop mirrors saveDict's, with the .udf filter and extension check and an
        // overwrite question for existing files.
        if(dictFile == null || forceBuildAs) {
            int rc;
            fileChooser.setDialogTitle(MTNLS.getString("Build"));
            fileChooser.setFileFilter(MTConst.FILE_FILTER_UDF);
            fileChooser.setSelectedFile(new File(getFileNameSuggestion(".udf", dictHeader.getLangPairAbbrev())));

            while(true) {  // loop is executed until the user selects an acceptable file or cancels
                rc = fileChooser.showDialog(this, MTNLS.getString("Build"));
                // check return code
                if(rc != JFileChooser.APPROVE_OPTION) return (false);

                dictFile = fileChooser.getSelectedFile();
                if(dictFile == null) return (false);

                if(!MTUtils.isFileNameValid(dictFile.getName())) {
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // check file name
                if(!dictFile.getName().endsWith(".udf")) {
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_DoesNotEndInUDF"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                if (dictFile.exists()) {
                    // file exists already - ask for permission to overwrite
                    if(JOptionPane.showConfirmDialog(this,
                       "\"" + dictFile + "\" " + MTNLS.getString("MSG_FileAlreadyExists") + '\n' + MTNLS.getString("MSG_OverwriteExistingFile"),
                           MTNLS.getString("MSG_FileAlreadyExists"),
                           JOptionPane.YES_NO_OPTION)
                       == JOptionPane.YES_OPTION) break;
                }
                else break;
            }
        }

        // build dictionary
        try {
            // Running translations in dialogs 30 and 40 are ended before the build writes the
            // file.
            if(MTDialogManager.isDialogAllocated(30)) {
                MTDialogTestTranslation d = (MTDialogTestTranslation) MTDialogManager.getFrame(30);
                d.doEndTranslate();
            }
            if(MTDialogManager.isDialogAllocated(40)) {
                MTDialogWordLookup d2 = (MTDialogWordLookup) MTDialogManager.getFrame(40);
                d2.doEndTranslate();
            }

            this.setCursor(CURSOR_WAIT); // turn wait on
            String msg = dictionary.buildUDF(dictFile);
            msg = msg.replace(';', '\n');  // show each ';'-separated part on its own line
            // The statistics box appears only while showBuildStats is set; ticking its check box
            // clears that preference, so later builds skip the box.
            if (MTPreferences.showBuildStats == true) {
                dictionary.getLastBuildStats();
                
                JCheckBox checkBoxAsk = new JCheckBox(MTNLS.getString("DoNotShowThisAgain"), false);
                if(MTPreferences.showToolTipDialogs) checkBoxAsk.setToolTipText(MTNLS.getString("Hint_ShowBuildStats"));
                
                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());
                panel.add(checkBoxAsk, BorderLayout.NORTH);
                JTextArea jtc = new JTextArea(msg, 10, 45); 
                // The text area is disabled so it cannot be edited, and its disabled text colour
                // is set to black so the message stays readable.
                jtc.setEnabled(false);
                jtc.setDisabledTextColor(Color.black);
                jtc.setLineWrap(false);
                jtc.setBackground(getBackground());
                JScrollPane jsp = new JScrollPane(jtc);
                panel.add(jsp, BorderLayout.CENTER);

                JOptionPane.showMessageDialog(
                    this,
                    panel,
                    MTNLS.getString("BuildStats"),
                    JOptionPane.INFORMATION_MESSAGE);
                MTPreferences.showBuildStats = !checkBoxAsk.isSelected();
                
            }
            // The build file is recorded only after buildUDF returned without an exception; then
            // each allocated engine option dialog adds it to its list of files.
            dictHeader.setBuildDictFile(dictFile);
            // If MTDialogEngineOptions is opened, the last built UDF file will be added to the choice menu of UDF files:
            if(MTDialogManager.isDialogAllocated(31))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(31)).addCurrentBuildFile();
            if(MTDialogManager.isDialogAllocated(21))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(21)).addCurrentBuildFile();
            if(MTDialogManager.isDialogAllocated(41))
                ((MTDialogEngineOptions) MTDialogManager.getDialog(41)).addCurrentBuildFile();
        }
        catch(MTException mte) {
            this.setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(this, mte.getMessage(), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.buildDictionary() -- MTException: " + mte, null);
            return (false);
        }
        catch(Exception e) {
            this.setCursor(CURSOR_DEFAULT);
            JOptionPane.showMessageDialog(this,
                e.getMessage() + '\n' + e.toString(), MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            MTUtils.log("MTDM.buildDictionary() -- Exception:", e);
            return (false);
        }

        this.setCursor(CURSOR_DEFAULT);
        return (true);
    }

    private void testTranslation() {
        if(dictionary == null) {
            JOptionPane.showMessageDialog(this,
                MTNLS.getString("NoDictActive"),
                MTNLS.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        // With no engine for the language pair the method stops; createEngineInterface is called
        // with true here, as opposed to the warnNoEngine preference used by checkForEngines.
        if(MTEngine.createEngineInterface(dictionary.getDictHeader().getLangPairAbbrev(), this, true) == null) {
            return;  // Error message was displayed in previous call to createEngineInterface()
        }

        // If dictionary has not yet been built, ask user if it should be built now
        if(dictionary.getDictHeader().getBuildDictFile() == null  // dictionary has not yet been built
        && dictionary.isAnyEntryComplete()  // dictionary is not empty
        && JOptionPane.showConfirmDialog(this,
                MTNLS.getString("MSG_BuildDictNow"),
                MTNLS.getString("MSG_DictNotBuilt"),
                JOptionPane.YES_NO_OPTION)
        == JOptionPane.YES_OPTION) {
            // A failed or cancelled build stops here; if the user declines the build, or the
            // dictionary has no complete entry, dialog 30 still opens without a built file.
            if(!buildDictionary(false)) return;  // build was cancelled or failed
        }

        callDialogManager(30);
    }

    private void addTableListeners() {

        // add listener to detect when table selection changes
        MTTable table = dictionary.getTable();
        if(table != null) {
            // This window becomes a selection listener of the new table, so valueChanged calls
            // updateActive on each finished selection change.
            table.getSelectionModel().addListSelectionListener(this);
            table.addKeyListener(new MTDM$9(this));  // Delete key deletes the selected rows
        }
    }

    final void stopTableEditing() {
        JTable table;

        if(dictionary == null) return;
        table = dictionary.getTable();
        if(table == null) return;
        // stopCellEditing commits the value; if the editor rejects it the call returns false and
        // editing continues.
        if(table.isEditing() == true) table.getCellEditor().stopCellEditing();
    }

    public boolean checkForEngines() {
        if(dictionary == null) {
            bEngineExists = false;
        }
        else if(MTEngine.createEngineInterface(dictionary.getDictHeader().getLangPairAbbrev(), getFrame(), MTPreferences.warnNoEngine) == null) {
            bEngineExists = false;
            if(MTPreferences.warnNoEngine) {
                JCheckBox checkBoxAsk = new JCheckBox(MTNLS.getString("DoNotShowThisAgain"), false);
                if(MTPreferences.showToolTipDialogs) checkBoxAsk.setToolTipText(MTNLS.getString("Hint_ShowWarnNoEngine"));

                JPanel msg = new JPanel();
                msg.setLayout(new BorderLayout());
                msg.add(checkBoxAsk, BorderLayout.NORTH);
                JTextArea jtc = new JTextArea(MTNLS.getString("MSG_NoEngineNoSave"), 8, 0);
                jtc.setEnabled(false);
                jtc.setDisabledTextColor(Color.black);  // override the gray default color of disabled text
                jtc.setLineWrap(true);
                jtc.setWrapStyleWord(true);
                jtc.setBackground(getFrame().getBackground());
                msg.add(jtc, BorderLayout.CENTER);
                
                JOptionPane.showMessageDialog(
                    getFrame(),
                        msg,
                        MTNLS.getString("Warning"),
                        JOptionPane.INFORMATION_MESSAGE);

                // Ticking the box clears warnNoEngine, so later checks skip this warning.
                MTPreferences.warnNoEngine = !checkBoxAsk.isSelected();
            }
        }
        else bEngineExists = true;
        // The flag is stored as well as returned, so updateMenuActive can read it later without a
        // new check.
        return (bEngineExists);
    }

    public void preferencesChanged(MTPreferencesEvent e) {
        int id = e.getID();
        // Event id 100 runs all three updates below; id 2 refreshes only the tool tips, id 0 the
        // chooser folder and engine state, id 1 the search column list, and any other id changes
        // nothing.
        if(id == 100 || id == 2) updateToolTips();

        if(id == 100 || id == 0) {
            fileChooser.setCurrentDirectory(new File(MTPreferences.dirUserDicts));

            // checkForEngines runs inside the comparison, so the stored flag is always refreshed;
            // the menu bar is refreshed only when the engine state flips.
            if(bEngineExists != checkForEngines()) menuBar.updateMenuActive();
        }

        if(id == 100 || id == 1) updateSearchPanel();
        return;
    }

    private void updateToolTips() {
        // Tips go only on controls enabled at the time of the call. updateActive does not call
        // this method, so a button enabled later keeps no tip until init or a preference change
        // runs it again.
        if(MTPreferences.showToolTipDialogs) {
            if(buttonAddEntry.isEnabled()) buttonAddEntry.setToolTipText(MTNLS.getString("Hint_BtnAddEntry"));
            else buttonAddEntry.setToolTipText(null);

            if(buttonCopyEntry.isEnabled()) buttonCopyEntry.setToolTipText(MTNLS.getString("Hint_BtnCopyEntry"));
            else buttonCopyEntry.setToolTipText(null);

            if(buttonModifyEntry.isEnabled()) buttonModifyEntry.setToolTipText(MTNLS.getString("Hint_BtnModifyEntry"));
            else buttonModifyEntry.setToolTipText(null);

            if(buttonDelEntry.isEnabled()) buttonDelEntry.setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
            else buttonDelEntry.setToolTipText(null);

            if(searchTextField.isEnabled()) searchTextField.setToolTipText(MTNLS.getString("Hint_SearchTextField"));
            else searchTextField.setToolTipText(null);

            if(searchChoices.isEnabled()) searchChoices.setToolTipText(MTNLS.getString("Hint_BtnSearchChoices"));
            else searchChoices.setToolTipText(null);

            if(searchButtonNext.isEnabled()) searchButtonNext.setToolTipText(MTNLS.getString("Hint_BtnSearchNext"));
            else searchButtonNext.setToolTipText(null);

            if(searchButtonFindAll.isEnabled()) searchButtonFindAll.setToolTipText(MTNLS.getString("Hint_BtnSearchFindAll"));
            else searchButtonFindAll.setToolTipText(null);
        }
        else {  // disable tooltips
            buttonAddEntry.setToolTipText(null);
            buttonCopyEntry.setToolTipText(null);
            buttonModifyEntry.setToolTipText(null);
            buttonDelEntry.setToolTipText(null);
            searchTextField.setToolTipText(null);
            searchChoices.setToolTipText(null);
            searchButtonNext.setToolTipText(null);
            searchButtonFindAll.setToolTipText(null);
        }
        return;
    }

    // exit the UDM
    public void exit() {
        // Cancelling the save prompt aborts the exit; otherwise the window bounds are stored,
        // preferences are saved and the JVM exits with status 0.
        if(!closeDict()) return;  // close the open dictionary, return if user pressed cancel
        MTDictionary.stopBackupThread();
        MTPreferences.windowPositionX = getBounds().x;
        MTPreferences.windowPositionY = getBounds().y;
        // A window partly off screen on the left or top is stored at 0 with the hidden part cut
        // from its size: x -20 with width 800 saves x 0 and width 780.
        if (MTPreferences.windowPositionX < 0) {
        	MTPreferences.windowWidth = getSize().width + MTPreferences.windowPositionX;
        	MTPreferences.windowPositionX = 0;
        }
        else MTPreferences.windowWidth = getSize().width;
        if (MTPreferences.windowPositionY < 0) {
        	MTPreferences.windowHeight = getSize().height + MTPreferences.windowPositionY;
        	MTPreferences.windowPositionY = 0;
        }
        else MTPreferences.windowHeight = getSize().height;
        // Preferences are written only after the bounds above are set, so the next start opens the
        // window where this one was.
        MTPreferences.savePreferencesFile();
        MTUtils.log("MTDM is closing...", null);
        MTUtils.logClose();
        System.exit(0);
    }

     // display general help file
    public static void help(String filename) {

        // A null or empty name opens index.html.
        if (filename == null || filename.length() == 0)
            filename = "index.html";

        // The help path is appended to the working directory with backslash separators.
        showFileInBrowser("\\com\\ibm\\lt\\udmjp\\InfoCenter\\" + filename);

    }

    // display specified file in a browser
    public static void showFileInBrowser(String filename) {


        String userDir = null;
        // A null or empty name does nothing.
        if (filename == null || filename.length() == 0)
           return;

        userDir = System.getProperty("user.dir");
        if (userDir == null){
           MTUtils.log("MTDM.help() user directory null", null);
           return;
        }

        String fullPath = userDir + filename;
        String[] cmdarray = null;
        String osName = System.getProperty("os.name");

        // Only these exact os.name values are handled; for these the command is cmd /c start with
        // an empty quoted title, so the quoted path is taken as the file to open rather than as
        // the window title.
        if(osName.equals("Windows NT") || osName.equals("Windows 2000") || osName.equals("Windows XP")) {
            cmdarray = new String[5];
            cmdarray[0] = "cmd";
            cmdarray[1] = "/c";
            cmdarray[2] = "start";
            cmdarray[3] = "\"\"";
            cmdarray[4] = '"' + fullPath + '"';
        }
        else if(osName.equals("Windows 95") || osName.equals("Windows 98")) {
            // For these system names the start command is given the quoted path directly.
            cmdarray = new String[2];
            cmdarray[0] = "start";
            cmdarray[1] = '"' + fullPath + '"';
        }

        // Any other system name is logged and no browser is started.
        if(cmdarray == null) {
           MTUtils.log("unable to build the help command with osName = " + osName, null);
           return;
        }

        try {
            // The command is started without waiting for it; an IOException is only logged.
            Runtime.getRuntime().exec(cmdarray);
        }
        catch(IOException e) {
            MTUtils.log("MTDM.help() IO error:", e);
        }
    }

    // Show a dialog which presents information about the UDManager.
    private void about() {
        // A new about dialog is created on every call.
        MTDialogAbout dialogAbout = new MTDialogAbout();
        dialogAbout.displayDialog();
        return;
    }

    // search in the current DB
    final void search(String searchStr, boolean bStartAtBeginning) {
        // Setting the flag keeps updateActive, triggered by selection changes during the search,
        // from forcing row 0; it is cleared by the finally blocks of actionPerformed and
        // itemStateChanged.
        bSearching = true;
        stopTableEditing();

        if (tablePanel != null) {
        	this.setCursor(CURSOR_WAIT);
        	try {
        		// The table panel searches the column named by the combo box's current item; an
        		// exception is logged and the cursor is still reset below.
        		tablePanel.search(searchStr, (String) searchChoices.getSelectedItem(), bStartAtBeginning);
        	}
        	catch (Exception e){
        		MTUtils.log("MTDM.search() got an exception from tablePanel.search():", e);
        	}
        	this.setCursor(CURSOR_DEFAULT);

            // When a continuing search leaves no selection, the end of the matches was passed: a
            // message appears and focus returns to the text field.
            if(!bStartAtBeginning && dictionary.getTable().getSelectedRowCount() < 1) {
                // there are no more matching entries
                JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoMoreMatches"), MTNLS.getString("Search"), JOptionPane.INFORMATION_MESSAGE);
                searchTextField.requestFocus();  // allows enter to restart search
            }

            // The cell panel shows the not-found text when nothing is selected and is cleared
            // otherwise.
            if (dictionary.getTable().getSelectedRowCount() < 1) {
                // no match was found
                cellValuePanel.displayCellValue(MTNLS.getString("MSG_StringNotFound"));
            }
            else {
                cellValuePanel.displayCellValue("");
            }
        }
        repaint();   // if selection is changed by search, this state change is otherwise not displayed until the window is activated
    }

    // Find all occurrences of a search string in the current DB
    private void findAll(String searchStr)
    {
        int[] indices;
        stopTableEditing();

        if (tablePanel != null) {
        	this.setCursor(CURSOR_WAIT);
            try {
                indices = tablePanel.searchAll(searchStr, (String) searchChoices.getSelectedItem());
                // A null or empty index array counts as 'no matches' and only shows a message.
                if(indices == null || indices.length < 1)
                {
                    this.setCursor(CURSOR_DEFAULT);
                    // there are no matching entries
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoMatchesFound"), MTNLS.getString("Search"), JOptionPane.INFORMATION_MESSAGE);
                    searchTextField.requestFocus();  // allows enter to restart search
                }
                else
                {
                    // display the indices for the selected entries
                    dialogFindAll = (MTDialogFindAll) MTDialogManager.getDialog(7);
                    this.setCursor(CURSOR_DEFAULT);

                    dialogFindAll.displayDialog(MTUtils.getTitleWithLangs(MTNLS.getString("FindAllResults")), indices);

                }

            }
            catch (Exception e){
                MTUtils.log("MTDM.findAll() got an exception from tablePanel.search():", e);
            }
        	this.setCursor(CURSOR_DEFAULT);
        }
    }

    // restore last deleted entry
    private void undoDelEntry() {

        if(dictionary != null) {
            this.setCursor(CURSOR_WAIT); // turn wait on
            MTTable table = dictionary.getTable();
            if(table != null) {
                // The entry count before restoring is the first row to select: with 10 entries and
                // 2 restored entries, rows 10 to 11 are selected.
                int startSelectionIndex = dictionary.getEntryCount();
                dictionary.restoreLastDelEntry();
                table.setRowSelectionInterval(startSelectionIndex, dictionary.getEntryCount()-1);
            }
            this.setCursor(CURSOR_DEFAULT);
        }
    }

    // copy the selected table entries and select the copied rows
    private void copyEntry() {
        int[] tableRows;
        int tableRow;

        stopTableEditing();
        if(dictionary != null) {
            this.setCursor(CURSOR_WAIT); // turn wait on
            MTTable table = dictionary.getTable();
            MTTableModel tm;
            if(table != null) {
                tableRows = table.getSelectedRows();
                // With no selected row an error is shown and nothing is copied.
                if(tableRows == null || tableRows.length < 1) {
                    this.setCursor(CURSOR_DEFAULT);
                    JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                int newFirstDictIndex = -1;

                tableRow = -1;
                int newTableRow;
                int length = tableRows.length;
                tm = (MTTableModel) table.getModel();
                for(int i = 0; i < length; ++i) {
                    tableRow = tableRows[i];
                    // An invalid row in the selection shows an error and ends the loop; copies
                    // made for earlier rows stay in the dictionary.
                    if (table.isValidRowIndex(tableRow) == false) {
                        this.setCursor(CURSOR_DEFAULT);
                        JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    if(newFirstDictIndex == -1) {
                        // Only the first copy's dictionary index is kept and passed to
                        // MTPreferences.saveLasts; later copies are made without being recorded.
                        newFirstDictIndex = dictionary.copyDictEntry(tm.tableRowToDictIndex(tableRow));
                        MTPreferences.saveLasts(newFirstDictIndex);
                    }
                    else dictionary.copyDictEntry(tm.tableRowToDictIndex(tableRow));
                }
                // The selection starts at the first copy's table row and spans as many rows as
                // were copied: copying rows 2 and 5 when the first copy lands on row 40 selects
                // rows 40 and 41.
                newTableRow = tm.dictIndexToTableRow(newFirstDictIndex);
                tablePanel.showSelectedRow(newTableRow, false);
                table.setRowSelectionInterval(newTableRow,
                                              newTableRow + length - 1);
            }
            this.setCursor(CURSOR_DEFAULT);
        }
    }

    // Return a suggestion for a default file name for file "type" based on the root name of the dictionary file
    private String getFileNameSuggestion(String type, String langPairAbbrev) {
        // With no dictionary or no header the bare "*" is returned, without the type appended.
        String fileName = "*";  // the suggested and fallback value
        MTDictHeader dh;
        File dictFile = null;
        int i = -1;

        if(dictionary == null) return(fileName);

        dh = dictionary.getDictHeader();
        if(dh == null) return(fileName);

        // A .udf suggestion prefers the build file's name, falling back to the dictionary file;
        // other types use the dictionary file.
        if (type.equals(".udf")) dictFile = dh.getBuildDictFile();
        if(dictFile == null) dictFile = dh.getDictFile();
        if(dictFile != null)
            if(dictFile.getName() != null) fileName = dictFile.getName();

        // remove .recovery from the name
        if(fileName.endsWith(".recovery")) {
            // The .recovery suffix is removed together with the extension before it:
            // "mydict.uds.recovery" finds the dot at index 6 and becomes "mydict"; a name with no
            // earlier dot, like "x.recovery", only loses ".recovery".
            i = fileName.length() - ".recovery".length();
            i = fileName.lastIndexOf('.', i - 1);
            if(i > 0) fileName = fileName.substring(0, i);
            else fileName = fileName.substring(0, fileName.length() - ".recovery".length());
        }

        // strip the extension from the file name
        if((i = fileName.lastIndexOf('.')) > 0) {
            // The extension is stripped and the language pair appended if missing: with pair "LP",
            // "mydict.uds" becomes "mydict.LP", while "mydict.LP.uds" stays "mydict.LP"; a name
            // without a dot, like "mydict", also becomes "mydict.LP".
            fileName = fileName.substring(0, i);

            // append language pair abbrev if not already present
            i = fileName.lastIndexOf(langPairAbbrev);
            if(i < 0) fileName = fileName + '.' + langPairAbbrev;
        }
        else fileName = fileName + '.' + langPairAbbrev;

        // The type is appended last, so "mydict.LP" with ".udf" gives "mydict.LP.udf".
        if(type != null) fileName = fileName + type;

        return(fileName);
    }

    // Class MTMenuBar /////////////////////////////////////////

    static class MTMenuBar extends JMenuBar
                          implements ActionListener {
        private JMenu menuFile;
        private JMenu menuTable;
        private JMenu menuPreferences;
        private JMenu menuUtilities;
        private JMenu menuHelp;

        // File sub-menu
        private JMenuItem fileNew;
        private JMenuItem fileOpen;
        private JMenuItem fileClose;
        private JMenuItem fileSave;
        private JMenuItem fileSaveAs;
        private JMenuItem fileSaveSelectedAs;
        private JMenuItem fileImport;
        private JMenuItem fileExport;
        private JMenuItem fileExit;

        // Last files accessed submenu
        private JMenuItem fileLastFile1;
        private JMenuItem fileLastFile2;
        private JMenuItem fileLastFile3;
        private JMenuItem fileLastFile4;

        // Table sub-menu
        private JMenuItem tableUndoDelEntry;
        private JMenuItem tableAddEntry;
        private JMenuItem tableCopyEntry;
        private JMenuItem tableModifyEntry;
        private JMenuItem tableDelEntry;

        // Preferences submenu
        private JMenuItem menuPreferencesPreferences;

        // Utilities menu
        private JMenuItem utilDictionaryStatistics;
        private JMenuItem utilFindDuplicateEntries;
        private JMenuItem utilFindNearDuplicateEntries;
        private JMenuItem utilBuildDictionary;
        private JMenuItem utilBuildDictionaryAs;
        private JMenuItem utilTestTranslation;
        private JMenuItem utilWordLookup;
        private JMenuItem utilLex;

        // Help sub-menu
        private JMenuItem helpHelp;
        private JMenuItem helpIndex;
        private JMenuItem helpLinguisticNotes;
        private JMenuItem helpQuickTour;
        private JMenuItem helpHowDoI;
        private JMenuItem helpAbout;

        /**
         * The main window whose methods and fields the menu handlers call; as a nested class the
         * menu bar can reach its private members directly.
         */
        final MTDM owner;

        // constructor for the MTMenuBar class:
        // mtdm is the main window that owns this menu bar
        public MTMenuBar(MTDM mtdm) {
            super();
            owner = mtdm;
            addFocusListener(new MTDM$1(this));
            
            // Appended to the labels of items that open a dialog or chooser.
            final String DOTS = "...";
            
            FocusAdapter menuFocusAdapter = new FocusAdapter() {
            	// When a menu gains focus a hint appears in the owner's cell panel, and it is
            	// cleared when focus leaves, both only while tool tip dialogs are enabled.
            	public void focusGained(FocusEvent e) {
            		if(MTPreferences.showToolTipDialogs) owner.cellValuePanel.displayCellValue(MTNLS.getString("Hint_UDManagerMenu"));
            	}
            	public void focusLost(FocusEvent e) {
            		if(MTPreferences.showToolTipDialogs) owner.cellValuePanel.displayCellValue("");
            	}
            };

            menuFile = new JMenu(MTNLS.getString("File")+"(F)");
            menuFile.setMnemonic(MTNLS.getString("Mnc_Menu_File").charAt(0));
            menuFile.addFocusListener(menuFocusAdapter);
            // The second constructor argument sets a mnemonic, which the localized setMnemonic
            // calls below then replace.
            fileNew = new JMenuItem(MTNLS.getString("New") + "(N)" + DOTS, (int)'N');
            fileOpen = new JMenuItem(MTNLS.getString("Open") + "(O)" + DOTS, (int)'O');
            fileClose = new JMenuItem(MTNLS.getString("Close") + "(C)", (int)'C');
            fileSave = new JMenuItem(MTNLS.getString("Save") + "(S)", (int)'S');
            fileSaveAs = new JMenuItem(MTNLS.getString("SaveAs") + "(A)" + DOTS, (int)'A');
            fileSaveSelectedAs = new JMenuItem(MTNLS.getString("SaveSelectedAs") + "(L)" + DOTS, (int)'L');
            fileImport = new JMenuItem(MTNLS.getString("Import") + "(I)" + DOTS, (int)'I');
            fileExport = new JMenuItem(MTNLS.getString("Export") + "(E)" + DOTS, (int)'E');
            fileExit = new JMenuItem(MTNLS.getString("Exit") + "(X)", (int)'X');

            // The last four items are labelled with the recent file paths; updateMenuActive
            // refreshes their labels and hides the empty ones.
            fileLastFile1 = new JMenuItem(MTPreferences.fileLast1);
            fileLastFile2 = new JMenuItem(MTPreferences.fileLast2);
            fileLastFile3 = new JMenuItem(MTPreferences.fileLast3);
            fileLastFile4 = new JMenuItem(MTPreferences.fileLast4);

            fileNew.setMnemonic(MTNLS.getString("Mnc_Menu_File_New").charAt(0));
            fileOpen.setMnemonic(MTNLS.getString("Mnc_Menu_File_Open").charAt(0));
            fileClose.setMnemonic(MTNLS.getString("Mnc_Menu_File_Close").charAt(0));
            fileSave.setMnemonic(MTNLS.getString("Mnc_Menu_File_Save").charAt(0));
            fileSaveAs.setMnemonic(MTNLS.getString("Mnc_Menu_File_SaveAs").charAt(0));
            fileSaveSelectedAs.setMnemonic(MTNLS.getString("Mnc_Menu_File_SaveSelectedAs").charAt(0));
            fileImport.setMnemonic(MTNLS.getString("Mnc_Menu_File_Import").charAt(0));
            fileExport.setMnemonic(MTNLS.getString("Mnc_Menu_File_Export").charAt(0));
            fileExit.setMnemonic(MTNLS.getString("Mnc_Menu_File_Exit").charAt(0));

            // The third argument true makes each shortcut fire when the keys are released rather
            // than pressed.
            fileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK, true));
            fileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, true));
            fileClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK, true));
            fileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, true));

            fileNew.addActionListener(this);
            fileOpen.addActionListener(this);
            fileClose.addActionListener(this);
            fileSave.addActionListener(this);
            fileSaveAs.addActionListener(this);
            fileSaveSelectedAs.addActionListener(this);
            fileImport.addActionListener(this);
            fileExport.addActionListener(this);
            fileExit.addActionListener(this);
            fileLastFile1.addActionListener(this);
            fileLastFile2.addActionListener(this);
            fileLastFile3.addActionListener(this);
            fileLastFile4.addActionListener(this);

            menuFile.add(fileNew);
            menuFile.add(fileOpen);
            menuFile.add(fileClose);
            menuFile.add(fileSave);
            menuFile.add(fileSaveAs);
            menuFile.add(fileSaveSelectedAs);
            menuFile.addSeparator();
            menuFile.add(fileImport);
            menuFile.add(fileExport);
            menuFile.addSeparator();
            menuFile.add(fileExit);
            menuFile.addSeparator();
            menuFile.add(fileLastFile1);
            menuFile.add(fileLastFile2);
            menuFile.add(fileLastFile3);
            menuFile.add(fileLastFile4);

            menuTable = new JMenu(MTNLS.getString("Table")+"(T)");
            menuTable.setMnemonic(MTNLS.getString("Mnc_Menu_Table").charAt(0));
            menuTable.addFocusListener(menuFocusAdapter);
            tableUndoDelEntry = new JMenuItem(MTNLS.getString("UndoDelEntry") + "(U)" + DOTS, (int)'U');
            tableAddEntry = new JMenuItem(MTNLS.getString("AddEntry") + "(A)" + DOTS, (int)'A');
            tableCopyEntry = new JMenuItem(MTNLS.getString("CopyEntry") + "(C)", (int)'C');
            tableModifyEntry = new JMenuItem(MTNLS.getString("ModifyEntry") + "(M)" + DOTS, (int)'M');
            tableDelEntry = new JMenuItem(MTNLS.getString("DelEntry") + "(D)", (int)'D');

            tableUndoDelEntry.setMnemonic(MTNLS.getString("Mnc_Menu_Table_UndoDel").charAt(0));
            tableAddEntry.setMnemonic(MTNLS.getString("Mnc_Menu_Table_Add").charAt(0));
            tableCopyEntry.setMnemonic(MTNLS.getString("Mnc_Menu_Table_Copy").charAt(0));
            tableModifyEntry.setMnemonic(MTNLS.getString("Mnc_Menu_Table_Modify").charAt(0));
            tableDelEntry.setMnemonic(MTNLS.getString("Mnc_Menu_Table_Delete").charAt(0));

            tableUndoDelEntry.addActionListener(this);
            tableAddEntry.addActionListener(this);
            tableCopyEntry.addActionListener(this);
            tableModifyEntry.addActionListener(this);
            tableDelEntry.addActionListener(this);

            menuTable.add(tableUndoDelEntry);
            menuTable.addSeparator();
            menuTable.add(tableAddEntry);
            menuTable.add(tableCopyEntry);
            menuTable.add(tableModifyEntry);
            menuTable.add(tableDelEntry);

            menuPreferences = new JMenu(MTNLS.getString("Prefs")+"(P)");
            menuPreferences.setMnemonic(MTNLS.getString("Mnc_Menu_Prefs").charAt(0));
            menuPreferences.addFocusListener(menuFocusAdapter);
            menuPreferencesPreferences = new JMenuItem(MTNLS.getString("Prefs")+"(P)" + DOTS, (int)'P');
            menuPreferencesPreferences.addActionListener(this);
            menuPreferences.add(menuPreferencesPreferences);

            menuUtilities = new JMenu(MTNLS.getString("Utilities")+"(U)");
            menuUtilities.setMnemonic(MTNLS.getString("Mnc_Menu_Utilities").charAt(0));
            menuUtilities.addFocusListener(menuFocusAdapter);
            utilBuildDictionary = new JMenuItem(MTNLS.getString("BuildDict")+"(B)", (int)'B');
            utilBuildDictionaryAs = new JMenuItem(MTNLS.getString("BuildDictAs")+"(A)" + DOTS, (int)'A');
            utilTestTranslation = new JMenuItem(MTNLS.getString("TestTranslation")+"(T)" + DOTS, (int)'T');
            utilFindDuplicateEntries = new JMenuItem(MTNLS.getString("FindDupEntries")+"(D)" + DOTS, (int)'D');
            utilFindNearDuplicateEntries = new JMenuItem(MTNLS.getString("FindSameSrcAndPosEntries")+"(S)" + DOTS, (int)'S');
            utilDictionaryStatistics = new JMenuItem(MTNLS.getString("DictStats")+"(P)" + DOTS, (int)'P');
            utilWordLookup = new JMenuItem(MTNLS.getString("WordLookup")+"(W)" + DOTS, (int)'W');
            utilLex = new JMenuItem(MTNLS.getString("Lex")+"(L)" + DOTS, (int)'L');

            utilBuildDictionary.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Build").charAt(0));
            utilBuildDictionaryAs.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_BuildAs").charAt(0));
            utilTestTranslation.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_TestTranslation").charAt(0));
            utilFindDuplicateEntries.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Dups").charAt(0));
            utilFindNearDuplicateEntries.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Dups_Near").charAt(0));
            utilDictionaryStatistics.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Stats").charAt(0));
            utilWordLookup.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Word_Lookup").charAt(0));
            utilLex.setMnemonic(MTNLS.getString("Mnc_Menu_Utils_Lex").charAt(0));

            utilBuildDictionary.addActionListener(this);
            utilBuildDictionaryAs.addActionListener(this);
            utilTestTranslation.addActionListener(this);
            utilFindDuplicateEntries.addActionListener(this);
            utilFindNearDuplicateEntries.addActionListener(this);
            utilDictionaryStatistics.addActionListener(this);
            utilWordLookup.addActionListener(this);
            utilLex.addActionListener(this);

            menuUtilities.add(utilBuildDictionary);
            menuUtilities.add(utilBuildDictionaryAs);
            menuUtilities.addSeparator();
            menuUtilities.add(utilTestTranslation);
            menuUtilities.addSeparator();
            menuUtilities.add(utilFindDuplicateEntries);
            menuUtilities.add(utilFindNearDuplicateEntries);
            menuUtilities.addSeparator();
            menuUtilities.add(utilDictionaryStatistics);
            menuUtilities.addSeparator();
            menuUtilities.add(utilWordLookup);
            menuUtilities.addSeparator();
            menuUtilities.add(utilLex);

            menuHelp = new JMenu(MTNLS.getString("Help") + "(H)");
            menuHelp.setMnemonic(MTNLS.getString("Mnc_Menu_Help").charAt(0));
            menuHelp.addFocusListener(menuFocusAdapter);
            helpHelp = new JMenuItem(MTNLS.getString("Help") + "(H)" + DOTS, (int)'H');
            helpIndex = new JMenuItem(MTNLS.getString("Index") + "(I)" + DOTS, (int)'I');
            helpLinguisticNotes = new JMenuItem(MTNLS.getString("LinguisticNotes") + "(L)" + DOTS, (int)'L');
            helpQuickTour = new JMenuItem(MTNLS.getString("QuickTour") + "(Q)" + DOTS, (int)'Q');
            helpHowDoI = new JMenuItem(MTNLS.getString("HowDoI") + "(D)" + DOTS, (int)'D');
            helpAbout = new JMenuItem(MTNLS.getString("About") + "(A)" + DOTS, (int)'A');

            helpAbout.setMnemonic(MTNLS.getString("Mnc_Menu_Help_About").charAt(0));
            helpIndex.setMnemonic(MTNLS.getString("Mnc_Menu_Help_Index").charAt(0));
            helpLinguisticNotes.setMnemonic(MTNLS.getString("Mnc_Menu_Help_Linguistic_Notes").charAt(0));
            helpQuickTour.setMnemonic(MTNLS.getString("Mnc_Menu_Help_Quick_Tour").charAt(0));
            helpHowDoI.setMnemonic(MTNLS.getString("Mnc_Menu_Help_How_Do_I").charAt(0));

            // F1 opens the table view help, also on key release.
            helpHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true));

            helpHelp.addActionListener(this);
            helpIndex.addActionListener(this);
            helpLinguisticNotes.addActionListener(this);
            helpQuickTour.addActionListener(this);
            helpHowDoI.addActionListener(this);
            helpAbout.addActionListener(this);

            menuHelp.add(helpHelp);
            menuHelp.addSeparator();
            menuHelp.add(helpIndex);
            menuHelp.add(helpLinguisticNotes);
            menuHelp.add(helpQuickTour);
            menuHelp.add(helpHowDoI);
            menuHelp.addSeparator();
            menuHelp.add(helpAbout);

            add(menuFile);
    		add(menuTable);
    		add(menuPreferences);
    		add(menuUtilities);
    		add(menuHelp);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // A running cell edit is committed before any menu action, so saves, copies and
                // dialogs see its value.
                owner.stopTableEditing();

                Object source = e.getSource();

                if (source.equals(fileNew)) owner.newDict();
                else if (source.equals(fileOpen)) owner.openDict(null, false);
                else if (source.equals(fileClose)) {
                    // Dialogs 30, 20 and 40 are closed only when closeDict succeeded; a cancelled
                    // save prompt leaves the dictionary and the dialogs open.
                    if(owner.closeDict()) {
                        if(MTDialogManager.isDialogAllocated(30)) {
                            MTDialogTestTranslation d = (MTDialogTestTranslation) MTDialogManager.getFrame(30);
                            d.closeDialog();
                        }
                        if(MTDialogManager.isDialogAllocated(20)) {
                            MTDialogLexAnalysis d = (MTDialogLexAnalysis) MTDialogManager.getFrame(20);
                            d.closeDialog();
                        }
                        if(MTDialogManager.isDialogAllocated(40)) {
                            MTDialogWordLookup d = (MTDialogWordLookup) MTDialogManager.getFrame(40);
                            d.closeDialog();
                        }
                    }
                }
                else if (source.equals(fileSave)) owner.saveDict(false, false);  // false = do not force SaveAs operation
                else if (source.equals(fileSaveAs)) owner.saveDict(true, false);  // true = force SaveAs operation
                else if (source.equals(fileSaveSelectedAs)) owner.saveDict(true, true);  // true = save selected entries only
                else if (source.equals(fileImport)) owner.callDialogManager(17);
                else if (source.equals(fileExport)) owner.callDialogManager(18);
                else if (source.equals(fileExit)) owner.exit();
                else if (source.equals(fileLastFile1)) owner.openDict(MTPreferences.fileLast1, false);
                else if (source.equals(fileLastFile2)) owner.openDict(MTPreferences.fileLast2, false);
                else if (source.equals(fileLastFile3)) owner.openDict(MTPreferences.fileLast3, false);
                else if (source.equals(fileLastFile4)) owner.openDict(MTPreferences.fileLast4, false);
                else if (source.equals(tableUndoDelEntry)) owner.undoDelEntry();
                else if (source.equals(tableAddEntry)) owner.callDialogManager(1);
                else if (source.equals(tableCopyEntry)) owner.copyEntry();
                else if (source.equals(tableModifyEntry)) owner.callDialogManager(3);
                else if (source.equals(tableDelEntry)) owner.callDialogManager(5);
                else if (source.equals(menuPreferencesPreferences)) {
                    // The preferences dialog is created on first use and reused afterwards.
                    if(owner.dialogPreferences == null)  owner.dialogPreferences = new MTDialogPreferences();
                    owner.dialogPreferences.displayDialog();
                }
                else if (source.equals(utilTestTranslation)) owner.testTranslation();
                else if (source.equals(utilDictionaryStatistics)) owner.callDialogManager(16);
                else if (source.equals(utilFindDuplicateEntries)) owner.callDialogManager(14);
                else if (source.equals(utilFindNearDuplicateEntries)) owner.callDialogManager(15);
                else if (source.equals(utilBuildDictionary)) owner.buildDictionary(false);
                else if (source.equals(utilBuildDictionaryAs)) owner.buildDictionary(true);
                else if (source.equals(utilWordLookup)) owner.callDialogManager(40);
                else if (source.equals(utilLex)) owner.callDialogManager(20);
                else if(source.equals(helpHelp)) help("table_view_help.html");
                else if(source.equals(helpIndex)) help(null);
                else if(source.equals(helpLinguisticNotes)) help(LINGUISTIC_NOTES_FILE);
                else if(source.equals(helpQuickTour)) help(QUICK_TOUR_HELP_FILE);
                else if(source.equals(helpHowDoI)) help(HOW_DO_I_HELP_FILE);
                else if(source.equals(helpAbout)) owner.about();
            }
            catch(Exception ecx){MTUtils.log("MTMenuBar.actionPerformed() - exception: ", ecx);}
            finally {
                // Runs after every menu action, even a failed one, so the window is redrawn and
                // both the buttons and the menus are recomputed.
                repaint();
                MTDM.getFrame().repaint();
                owner.updateActive();
            }
        }

        // Update menu state (active or inactive) to reflect state of the UDM
        public final void updateMenuActive() {
            // activate all menus
       		menuFile.setEnabled(true);
	        menuTable.setEnabled(true);
	        menuPreferences.setEnabled(true);
	        menuUtilities.setEnabled(true);
	        menuHelp.setEnabled(true);

	        // Every item is first enabled and the checks below switch items off, so the final
	        // state depends only on the current dictionary, selection and engine flag, not on
	        // earlier calls.
	        fileClose.setEnabled(true);
	        fileSave.setEnabled(true);
	        fileSaveAs.setEnabled(true);
	        fileSaveSelectedAs.setEnabled(true);
	        fileImport.setEnabled(true);
	        fileExport.setEnabled(true);
	        // Recent-file labels are refreshed on every call, picking up paths added or removed
	        // since the last one.
	        fileLastFile1.setText(MTPreferences.fileLast1);
			fileLastFile2.setText(MTPreferences.fileLast2);
			fileLastFile3.setText(MTPreferences.fileLast3);
			fileLastFile4.setText(MTPreferences.fileLast4);
			// An empty recent path hides its item and gives it an empty border; a non-empty one
			// gets the default JMenuItem border back and is shown.
			if("".equals(MTPreferences.fileLast1)) {
				fileLastFile1.setBorder(BorderFactory.createEmptyBorder());
                fileLastFile1.setVisible(false);
			}
			else {
				fileLastFile1.setBorder((new JMenuItem()).getBorder());
                fileLastFile1.setVisible(true);
			}
			
			if("".equals(MTPreferences.fileLast2)) {
				fileLastFile2.setBorder(BorderFactory.createEmptyBorder());
                fileLastFile2.setVisible(false);
			}
			else {
				fileLastFile2.setBorder((new JMenuItem()).getBorder());
                fileLastFile2.setVisible(true);
			}
			
			if("".equals(MTPreferences.fileLast3)) {
				fileLastFile3.setBorder(BorderFactory.createEmptyBorder());
                fileLastFile3.setVisible(false);
			}
			else {
				fileLastFile3.setBorder((new JMenuItem()).getBorder());
                fileLastFile3.setVisible(true);
			}
			
			if("".equals(MTPreferences.fileLast4)) {
				fileLastFile4.setBorder(BorderFactory.createEmptyBorder());
                fileLastFile4.setVisible(false);
			}
			else {
				fileLastFile4.setBorder((new JMenuItem()).getBorder());
                fileLastFile4.setVisible(true);
			}
	        
	        tableUndoDelEntry.setEnabled(true);
	        tableAddEntry.setEnabled(true);
	        tableCopyEntry.setEnabled(true);
	        tableModifyEntry.setEnabled(true);
	        tableDelEntry.setEnabled(true);

	        menuPreferences.setEnabled(true);

	        utilDictionaryStatistics.setEnabled(true);
	        utilFindDuplicateEntries.setEnabled(true);
	        utilFindNearDuplicateEntries.setEnabled(true);
	        utilBuildDictionary.setEnabled(true);
	        utilBuildDictionaryAs.setEnabled(true);
	        utilTestTranslation.setEnabled(true);
            utilWordLookup.setEnabled(true);
	        utilLex.setEnabled(true);

            // With no dictionary only New, Open, Exit, the recent files, Preferences and Help
            // remain usable.
            if(dictionary == null) {
                fileClose.setEnabled(false);
                fileSave.setEnabled(false);
                fileSaveAs.setEnabled(false);
                fileSaveSelectedAs.setEnabled(false);
                fileImport.setEnabled(false);
                fileExport.setEnabled(false);

                tableUndoDelEntry.setEnabled(false);
                tableAddEntry.setEnabled(false);
                tableCopyEntry.setEnabled(false);
                tableModifyEntry.setEnabled(false);
                tableDelEntry.setEnabled(false);

                utilDictionaryStatistics.setEnabled(false);
                utilFindDuplicateEntries.setEnabled(false);
                utilFindNearDuplicateEntries.setEnabled(false);
                utilBuildDictionary.setEnabled(false);
                utilBuildDictionaryAs.setEnabled(false);
                utilTestTranslation.setEnabled(false);
                utilWordLookup.setEnabled(false);
                utilLex.setEnabled(false);
            }
            else {
                // An empty dictionary cannot be exported.
                if(dictionary.getEntryCount() < 1) {
                    fileExport.setEnabled(false);
                }
                // Save is off while nothing has changed; Save As stays available.
                if(dictionary.isModified() == false) {
                    fileSave.setEnabled(false);
                }

                // if there is no engine, deactivate Save, build, and testing controls
                if(owner.bEngineExists == false) {
                    // bEngineExists comes from the last checkForEngines call, not a fresh check.
                    fileSave.setEnabled(false);
                    fileSaveAs.setEnabled(false);
                    fileSaveSelectedAs.setEnabled(false);
                    utilBuildDictionary.setEnabled(false);
                    utilBuildDictionaryAs.setEnabled(false);
                    utilTestTranslation.setEnabled(false);
                    utilWordLookup.setEnabled(false);
                    utilLex.setEnabled(false);
                }

                // Undo is enabled only while the dictionary holds at least one deleted entry to
                // restore.
                tableUndoDelEntry.setEnabled(dictionary.getUndoDelEntryCount() > 0);
                tableAddEntry.setEnabled(true);

                // With no entries, no table or no selected row, saving and building are switched
                // off as well as Copy, Modify and Delete; a modified dictionary with entries but
                // no selected row therefore cannot be saved from the menu.
                if(dictionary.getEntryCount() < 1 || dictionary.getTable() == null || dictionary.getTable().getSelectedRow() == -1) {
                    fileSave.setEnabled(false);
                    fileSaveAs.setEnabled(false);
                    fileSaveSelectedAs.setEnabled(false);
                    utilBuildDictionary.setEnabled(false);
                    utilBuildDictionaryAs.setEnabled(false);
                    tableCopyEntry.setEnabled(false);
                    tableModifyEntry.setEnabled(false);
                    tableDelEntry.setEnabled(false);
                }

                // Duplicate searches need at least two entries: a modified dictionary with one
                // selected entry and an engine has every item on except these two.
                if(dictionary.getEntryCount() < 2) {
                    utilFindDuplicateEntries.setEnabled(false);
                    utilFindNearDuplicateEntries.setEnabled(false);
                }
            }
        }

        // Deactivate all menus
        public final void deactivateAllMenus() {
        	// Only the top-level menus are disabled; their items keep their states, and
        	// updateMenuActive enables the menus again.
        	int i, count=getMenuCount();
        	for(i=0; i<count; ++i) {
        		this.getMenu(i).setEnabled(false);
			}
        }
    }
}
