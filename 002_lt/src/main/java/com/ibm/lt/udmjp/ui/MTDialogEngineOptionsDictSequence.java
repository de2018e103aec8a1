/*
 * Modal Swing dialog that keeps an ordered list of active user dictionary files (.udf paths)
 * beside a list of inactive ones. The user can move entries between the two lists, reorder them,
 * add files through a file chooser and delete them. Each list widget shows a Vector of absolute
 * path strings. Nearly every edit goes to an MTUtils helper that takes the vector together with
 * its JList and works from the current selection. A shared flag, bSuspendUpdateEvents, stops
 * button-state refreshes while a batch of edits fires selection events, and updateActive then
 * recomputes every button state once the batch ends. Callers show the dialog through
 * displayDialog, which prunes the active list and snapshots both vectors so Cancel can restore
 * them, and read the result back through getDictSequence.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTException;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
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
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for button clicks, registered keyboard actions, selection changes
 * in both lists and preference changes, so actionPerformed and valueChanged receive all user
 * input.
 */
public class MTDialogEngineOptionsDictSequence
        extends JDialog
        implements MTConst,
        ActionListener,
        ListSelectionListener,
        MTPreferencesListener {

    /**
     * Reorder buttons for the active list. Each one overrides setEnabled so its tooltip shows only
     * while the button is enabled and dialog tooltips are turned on in preferences.
     */
    private JButton buttonUpAll;
    private JButton buttonUp;
    private JButton buttonDown;
    private JButton buttonDownAll;

    /**
     * Left moves selected inactive entries into the active list, and right moves active entries
     * out to the inactive list. Both start disabled until updateActive finds something movable.
     */
    JButton buttonLeft;
    JButton buttonRight;

    /**
     * buttonAdd sits under the active list and adds chosen files to it. Each list has its own
     * delete button.
     */
    private JButton buttonAdd;
    private JButton buttonDeleteActive;
    private JButton buttonDeleteInactive;

    /**
     * The OK button for this dialog.
     */
    JButton buttonOK = new JButton(MTNLS.getString("OK"));
    private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");

    /**
     * The Help button for this dialog.
     */
    JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

    /**
     * Backing data for the two lists: absolute path strings, where the order of the active vector
     * is the sequence that getDictSequence returns. cancel can replace these vectors wholesale, so
     * code must always reach them through these fields and never keep its own reference.
     */
    private Vector vectDictSeqActive;
    private Vector vectDictSeqInactive;

    private JList listDictSeqActive;
    private JList listDictSeqInactive;

    /**
     * One chooser lasts for the dialog's lifetime, so it reopens in the directory last browsed. It
     * starts in the user dictionary directory from preferences and filters to .udf files.
     */
    private JFileChooser fileChooser;

    /**
     * While this is true, updateActive returns at once, so selection events fired partway through
     * a multi-step edit do not recompute button states on half-finished data. Code that sets it
     * should either restore the previous value, or clear it and then call updateActive.
     */
    private boolean bSuspendUpdateEvents = false;

    /**
     * Copies made by saveStateForCancel. cancel installs these same objects as the live vectors,
     * so later edits change them too until the next snapshot.
     */
    private Vector saveStatevectDictSeqActive;
    private Vector saveStatevectDictSeqInactive;


    /**
     * The active list starts with the dictionary's build file when one exists and its path ends in
     * .udf; otherwise both lists start empty. updateToolTips runs only after buildDialog because
     * it uses the buttons that buildDialog creates. Registering for preference changes keeps the
     * tooltips in step with the setting.
     */
    public MTDialogEngineOptionsDictSequence(JFrame parentFrame) {
        super(parentFrame, MTNLS.getString("UDSequence"), true);

        vectDictSeqActive = new Vector();
        if ((null != MTDM.getDict()) && (null != MTDM.getDict().getDictHeader().getBuildDictFile())) {
            String fileName = MTDM.getDict().getDictHeader().getBuildDictFile().getAbsolutePath();

            // The suffix test is case-sensitive, so a path ending in .UDF is not added.
            if (fileName.endsWith(".udf")) {
                vectDictSeqActive.addElement(fileName);
            }
        }

        vectDictSeqInactive = new Vector();

        fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
        fileChooser.setFileFilter(FILE_FILTER_UDF);
        fileChooser.setDialogTitle(MTNLS.getString("Dict"));
        // FILES_ONLY keeps directories from being returned as the selection.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        buildDialog(); /* Set up basic window stuff. */

        this.setLocationRelativeTo(parentFrame);

        MTPreferences.addMTPreferencesListener(this);

        updateToolTips();

    } // constructor


    /**
     * Builds the whole component tree. The active panel holds its list, the left and right buttons
     * to the east, and the reorder, delete and add buttons below. The inactive panel holds its
     * list and its delete button. It then adds the OK, Cancel and Help row, the Alt-key shortcuts
     * and the window listeners, and sizes the window from the layout.
     */
    private void buildDialog() {

        JPanel dictPanel = new JPanel();
        MTLayout lay = new MTLayout(dictPanel);
        lay.addHeading(null, 2);

        JLabel lmcPathsActiveLabel = new JLabel(MTNLS.getString("Active") + ':');
        JLabel lmcPathsInactiveLabel =
                new JLabel(MTNLS.getString("Inactive") + ':');

        /* Add the actual list boxes. */
        listDictSeqActive = new JList(vectDictSeqActive);
        // Both lists allow several non-contiguous selections, so the move and delete helpers can
        // act on more than one entry at a time.
        listDictSeqActive.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        MTUtils.chooseFirst(listDictSeqActive);
        listDictSeqActive.addListSelectionListener(this);
        listDictSeqActive.addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        
                        // A left double-click on an active entry moves the selection to the
                        // inactive list. The synthetic event carries buttonRight as its source, so
                        // actionPerformed runs that branch directly and never checks whether
                        // buttonRight is enabled.
                        if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
                            
                            actionPerformed(new ActionEvent(buttonRight,0,""));
			    
                        }
                    }});

        listDictSeqInactive = new JList(vectDictSeqInactive);
        listDictSeqInactive.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        MTUtils.chooseFirst(listDictSeqInactive);
        listDictSeqInactive.addListSelectionListener(this);
        listDictSeqInactive.addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        
                        // A double-click in the inactive list does the reverse through the
                        // buttonLeft branch. That branch also rechecks the active list and reports
                        // any missing or mismatched file.
                        if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
                            
                            actionPerformed(new ActionEvent(buttonLeft,0,""));
                            
                        }
                    }});

        /* Add the scrollable panes so that the gui remains manageable when many paths are shown. */
        JScrollPane scrollPaneDictSeqActive = new JScrollPane(listDictSeqActive);
        JScrollPane scrollPaneDictSeqInactive =
                new JScrollPane(listDictSeqInactive);

        /* Set up the buttons to manipulate the lists. */

        buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL) {
                    // Because setEnabled is overridden here, every enable change that updateActive
                    // makes also sets or clears the tooltip, so a disabled button never shows a
                    // hint.
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                            setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
        buttonUpAll.addActionListener(this);

        buttonUp = new JButton(IMAGE_ICON_ARROW_UP) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                            setToolTipText(MTNLS.getString("Hint_BtnUp"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonUp.setMargin(BUTTON_IMAGE_INSETS);
        buttonUp.addActionListener(this);

        buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                            setToolTipText(MTNLS.getString("Hint_BtnDown"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonDown.setMargin(BUTTON_IMAGE_INSETS);
        buttonDown.addActionListener(this);

        buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                            setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
        buttonDownAll.addActionListener(this);

        buttonDeleteActive = new JButton(IMAGE_ICON_DELETE) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                              setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelActive"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonDeleteActive.setMargin(BUTTON_IMAGE_INSETS);
        buttonDeleteActive.addActionListener(this);

        buttonDeleteInactive = new JButton(IMAGE_ICON_DELETE) {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs) {
                      setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelInactive"));
                } else {
                    setToolTipText(null);
                }
            }
        };
        buttonDeleteInactive.setMargin(BUTTON_IMAGE_INSETS);
        buttonDeleteInactive.addActionListener(this);
        
        buttonAdd = new JButton(IMAGE_ICON_PLUS) {
            public void setEnabled(boolean b) {
                super.setEnabled(b);
                if (b && MTPreferences.showToolTipDialogs) {
                      setToolTipText(MTNLS.getString("Hint_BtnDictSeqAdd"));
                } else {
                    setToolTipText(null);
                }
            }
        };
        buttonAdd.setMargin(BUTTON_IMAGE_INSETS);
        buttonAdd.addActionListener(this);
        
        buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                               setToolTipText(MTNLS.getString("Hint_BtnDictSeqLeft"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
        buttonLeft.addActionListener(this);
        // Disabled here; only updateActive turns it back on, and it first runs when displayDialog
        // shows the dialog.
        buttonLeft.setEnabled(false);
        
        buttonRight = new JButton(IMAGE_ICON_ARROW_RIGHT) {
                    public void setEnabled(boolean b) {
                        super.setEnabled(b);
                        if (b && MTPreferences.showToolTipDialogs) {
                               setToolTipText(MTNLS.getString("Hint_BtnDictSeqRight"));
                        } else {
                            setToolTipText(null);
                        }
                    }
        };
        buttonRight.setMargin(BUTTON_IMAGE_INSETS);
        buttonRight.addActionListener(this);
        buttonRight.setEnabled(false);

        // The glue at both ends centres the button row. The wider 6- and 40-pixel struts set the
        // delete and add buttons apart from the reorder group.
        Box boxDictionarySequenceButtonsActive = Box.createHorizontalBox();
        {
            boxDictionarySequenceButtonsActive.add(Box.createGlue());
            boxDictionarySequenceButtonsActive.add(buttonUpAll);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
            boxDictionarySequenceButtonsActive.add(buttonUp);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
            boxDictionarySequenceButtonsActive.add(buttonDown);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
            boxDictionarySequenceButtonsActive.add(buttonDownAll);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
            boxDictionarySequenceButtonsActive.add(buttonDeleteActive);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
            boxDictionarySequenceButtonsActive.add(buttonAdd);
            boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(40, 0)));
            boxDictionarySequenceButtonsActive.add(Box.createGlue());
        }

        Box boxDictionarySequenceButtonsMiddle = Box.createVerticalBox();
        {
            boxDictionarySequenceButtonsMiddle.add(Box.createGlue());
            boxDictionarySequenceButtonsMiddle.add(buttonLeft);
            boxDictionarySequenceButtonsMiddle.add(Box.createRigidArea(new Dimension(0, 20)));
            boxDictionarySequenceButtonsMiddle.add(buttonRight);
            boxDictionarySequenceButtonsMiddle.add(Box.createGlue());
        }

        JPanel panelDictionarySequenceButtonsMiddle = new JPanel();
        panelDictionarySequenceButtonsMiddle.setLayout(new BorderLayout());
        // The 15-pixel left border keeps the arrow buttons clear of the active list's scroll pane.
        panelDictionarySequenceButtonsMiddle.setBorder(BorderFactory.createEmptyBorder (0, 15, 0, 0));
        panelDictionarySequenceButtonsMiddle.add(boxDictionarySequenceButtonsMiddle, BorderLayout.EAST);

        JPanel panelDictSeqActiveButtons = new JPanel();
        panelDictSeqActiveButtons.setLayout(new BorderLayout());
        panelDictSeqActiveButtons.setBorder(BorderFactory.createEmptyBorder (5, 0, 0, 0));
        panelDictSeqActiveButtons.add(boxDictionarySequenceButtonsActive, BorderLayout.NORTH);

        MTResizablePanel panelDictSeqActive = new MTResizablePanel();
        panelDictSeqActive.setLayout(new BorderLayout());
        panelDictSeqActive.add(scrollPaneDictSeqActive, BorderLayout.CENTER);
        panelDictSeqActive.add(panelDictionarySequenceButtonsMiddle, BorderLayout.EAST); // an un-resizable JPanel inside the resizable JPanel
        panelDictSeqActive.add(panelDictSeqActiveButtons, BorderLayout.SOUTH);

        Box boxDictionarySequenceButtonsInactive = Box.createHorizontalBox();
        {
            boxDictionarySequenceButtonsInactive.add(Box.createGlue());
            boxDictionarySequenceButtonsInactive.add(buttonDeleteInactive);
            
            boxDictionarySequenceButtonsInactive.add(Box.createGlue());
        }

        JPanel panelDictSeqInactiveButtons = new JPanel();
        panelDictSeqInactiveButtons.setLayout(new BorderLayout());
        panelDictSeqInactiveButtons.setBorder(BorderFactory.createEmptyBorder (5, 0, 0, 0));
        panelDictSeqInactiveButtons.add(boxDictionarySequenceButtonsInactive, BorderLayout.NORTH);

        MTResizablePanel panelDictSeqInactive = new MTResizablePanel();
        panelDictSeqInactive.setLayout(new BorderLayout());
        panelDictSeqInactive.add(scrollPaneDictSeqInactive, BorderLayout.CENTER);
        panelDictSeqInactive.add(panelDictSeqInactiveButtons, BorderLayout.SOUTH);

        lay.addItem(
                panelDictSeqActive,
                MTNLS.getString("Active"), 14,
                1); //VERT row 0
        lay.addItem(
                panelDictSeqInactive,
                MTNLS.getString("Inactive"), 14,
                1); //VERT row 1

        /* Set up the bottom of window buttons. */
        buttonOK.setMargin(BUTTON_TEXT_INSETS);
        buttonCancel.setMargin(BUTTON_TEXT_INSETS);
        buttonHelp.setMargin(BUTTON_TEXT_INSETS);

        JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
        lay.addButtonArea(buttons);

        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonHelp.addActionListener(this);
        // charAt(0) throws StringIndexOutOfBoundsException on an empty string, so each Mnc_
        // resource needs at least one character.
        buttonOK.setMnemonic((MTNLS.getString("Mnc_OK")).charAt(0));
        buttonCancel.setMnemonic((MTNLS.getString("Mnc_Cancel")).charAt(0));
        buttonHelp.setMnemonic((MTNLS.getString("Mnc_Help")).charAt(0));

        /* Register keyboard shortcuts for the whole dialog window. */
        dictPanel.registerKeyboardAction(this, "MT_KEY_UP", KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // WHEN_IN_FOCUSED_WINDOW makes these Alt shortcuts work wherever focus sits inside the
        // dialog. Each command string is matched at the top of actionPerformed, and
        // Alt+Shift+Equals is bound to the add command.
        dictPanel.registerKeyboardAction(this, "MT_KEY_DOWN", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dictPanel.registerKeyboardAction(this, "MT_KEY_LEFT", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dictPanel.registerKeyboardAction(this, "MT_KEY_RIGHT", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dictPanel.registerKeyboardAction(this, "MT_KEY_DELETE", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dictPanel.registerKeyboardAction(this, "MT_KEY_PLUS", KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        MTUtils.helpOnF1(dictPanel, this, buttonHelp);

        addKeyListener(
                new KeyAdapter() {
                    // A release counts only after this listener has seen some key press since the
                    // previous release, so an F1 release whose press went elsewhere is ignored. A
                    // counted F1 release acts like clicking Help.
                    private boolean wasPressed = false;

                    public void keyPressed(KeyEvent ke) {
                        wasPressed = true;
                    }

                    public void keyReleased(KeyEvent ke) {
                        if (!wasPressed) {
                            return;
                        }
                        wasPressed = false;

                        if (ke.getKeyCode() == KeyEvent.VK_F1) {
                            actionPerformed(new ActionEvent(buttonHelp,0,""));
                        }
                    }});

        addWindowListener(
                new WindowAdapter() {
                    // Focus starts on OK each time the window opens.
                    public void windowOpened(WindowEvent e) {
                        buttonOK.requestFocus();
                    } /* windowOpened() */

                    // Closing with the window control counts as Cancel and discards edits made
                    // since the last snapshot. cancel already hides the dialog, so the setVisible
                    // call that follows repeats the hide.
                    public void windowClosing(WindowEvent e) {
                        cancel();
                        setVisible(false);
                    } /* windowClosing() */

                });

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(dictPanel, BorderLayout.CENTER);

        // Height is the layout's preferred height plus the shared vertical frame margin from MTDM.
        int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;

        // Width is at least 500. The second term is 30 minus OK's x position, so with x at 0 it is
        // 30 and the result is 500; it wins only when x is below -470.
        int windowWidth = Math.max(500, 0 - buttonOK.getBounds().x + 30);
        this.setSize(windowWidth, windowHeight);
        // Replaces the plain title given to the superclass constructor with the one built by
        // MTUtils.getTitleWithLangs, which updateWindowTitle also uses.
        this.setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDSequence")));
        // Built hidden; displayDialog is what shows it.
        this.setVisible(false);
    }


    /* Validates the active list and displays the dialog. */
    public final void displayDialog() {
        // Suspension covers the silent prune and the snapshot, so the selection events fired while
        // files move do not touch the buttons. updateActive then runs once on the final lists.
        bSuspendUpdateEvents = true;

        checkActiveDictList(false);
        buttonOK.requestFocus();
        // The snapshot is taken after pruning, so Cancel restores the pruned lists, not the lists
        // as they were before this call.
        saveStateForCancel();
        bSuspendUpdateEvents = false;
        updateActive();
        // For a modal dialog, setVisible(true) blocks the caller until OK, Cancel or closing the
        // window hides it.
        this.setVisible(true);

    } /* displayDialog() */

    /* Used to restore previous value in the event that the user hits Cancel button. */
    public final void saveStateForCancel() {
        // Vector.clone makes a shallow copy: the snapshot gets its own element array but shares
        // the path strings, which are immutable.
        saveStatevectDictSeqActive = (Vector) vectDictSeqActive.clone();
        saveStatevectDictSeqInactive = (Vector) vectDictSeqInactive.clone();
    } /* saveStateForCancel() */

    /* Moves all active dictionaries to the inactive list and re-activates the current build file. */
    public final void resetDialog() {

        // Suspension is cleared outright at the end and updateActive is not called here, so button
        // states stay as they were until the next selection change or action.
        bSuspendUpdateEvents = true;

        updateWindowTitle();

        // Selecting every index from 0 to size-1 before the move sends the whole active list to
        // the inactive side. For example, active [A.udf, B.udf] with inactive [C.udf] ends with
        // active empty and inactive holding all three.
        listDictSeqActive.setSelectionInterval(0, vectDictSeqActive.size() - 1);

        MTUtils.moveElementsBetweenLists(vectDictSeqActive, listDictSeqActive,
                                     vectDictSeqInactive, listDictSeqInactive); 

        if ((null != MTDM.getDict()) && (null != MTDM.getDict().getDictHeader().getBuildDictFile())) {
            String fileName = MTDM.getDict().getDictHeader().getBuildDictFile().getAbsolutePath();

            // Only a .udf build file is restored. If it is already inactive, it is selected on its
            // own and moved back. Otherwise it is appended and the active list is rechecked
            // silently, which can push it straight back out if the file is missing or its language
            // pair does not match.
            if (fileName.endsWith(".udf") &&
                    !vectDictSeqActive.contains(fileName)) {
                if (vectDictSeqInactive.contains(fileName)) {
                    listDictSeqInactive.setSelectedValue(fileName, false);
                    MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
                                                 listDictSeqInactive,
                                                 vectDictSeqActive,
                                                 listDictSeqActive);
                } else {
                    MTUtils.addToVector(vectDictSeqActive, fileName);
                    checkActiveDictList(false);
                    listDictSeqActive.setListData(vectDictSeqActive);
                    listDictSeqActive.setSelectedValue(fileName, true);
                }
            }
        }

        bSuspendUpdateEvents = false;

    } /* resetDialog() */



    /**
     * Rebuilds the title from the UDSequence string through MTUtils.getTitleWithLangs; resetDialog
     * calls this first.
     */
    public void updateWindowTitle() {

        /* Set window title. */
        this.setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDSequence")));
    }


    /**
     * Puts the current dictionary's build file into the active list. Returns true when the file
     * was moved from the inactive list or newly added, and false when there is no build file, the
     * path does not end in .udf, or the file is already active. Unlike the constructor, it does
     * not check MTDM.getDict() for null, so a dictionary must be loaded before calling.
     */
    public boolean addCurrentBuildFile() {
	    boolean retVal = false;
	    bSuspendUpdateEvents = true;

            if ( (null != MTDM.getDict().getDictHeader().getBuildDictFile()) ) {
                String fileName = MTDM.getDict().getDictHeader().getBuildDictFile().getAbsolutePath();

                if (fileName.endsWith(".udf") &&
                        !vectDictSeqActive.contains(fileName)) {

                         if (vectDictSeqInactive.contains(fileName)) {
                             listDictSeqInactive.setSelectedValue(fileName, false);
                             MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
                                                          listDictSeqInactive,
                                                          vectDictSeqActive,
                                                          listDictSeqActive);
                             retVal = true;
                         } else {
                             // A newly added path still returns true even if the silent check
                             // below moves it to the inactive list because the file is missing or
                             // its languages do not match.
                             MTUtils.addToVector(vectDictSeqActive, fileName);
                             checkActiveDictList(false);
                             listDictSeqActive.setListData(vectDictSeqActive);
                             listDictSeqActive.setSelectedValue(fileName, true);
                             retVal = true;
                         }
                }
		
            }

	    // Suspension is cleared outright rather than restored, and updateActive is not called
	    // here.
	    bSuspendUpdateEvents = false;
	    return(retVal);
    }


    /**
     * Moves the build file from the active list to the inactive list. Returns true only when the
     * file was active and its path ends in .udf. Like addCurrentBuildFile, it needs MTDM.getDict()
     * to be non-null.
     */
    public boolean removeCurrentBuildFile() {

	    boolean retVal = false;

	    bSuspendUpdateEvents = true;

            if ( (null != MTDM.getDict().getDictHeader().getBuildDictFile()) ) {
                String fileName = MTDM.getDict().getDictHeader().getBuildDictFile().getAbsolutePath();

                if (fileName.endsWith(".udf") &&
                    vectDictSeqActive.contains(fileName)) {

                             // setSelectedValue replaces any existing selection, so the move
                             // affects only this one entry.
                             listDictSeqActive.setSelectedValue(fileName, false);
                             MTUtils.moveElementsBetweenLists(vectDictSeqActive,
                                                          listDictSeqActive,
                                                          vectDictSeqInactive,
                                                          listDictSeqInactive);
                             retVal = true;
                } 
            }

	    bSuspendUpdateEvents = false;
	    return(retVal);
    }


    /**
     * Moves every active entry whose file does not exist, or whose language pair check fails, to
     * the inactive list, and can show one error per moved file. A missing file skips the language
     * check. If the check throws MTException, the failure is only logged and the entry stays
     * active.
     */
    private void checkActiveDictList(boolean showErrorMsg) {

        /* Counter for the for loop. */
        int i;

        // The caller's flag is saved and restored rather than cleared. Calling this from inside an
        // already suspended batch, such as displayDialog or actionPerformed, therefore does not
        // end that suspension early.
        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        File file = null;

        /* Move missing or language-mismatched dictionaries into the inactive list. */
        for (i = (vectDictSeqActive.size() - 1); i > -1; i--) {
            // The loop walks from the end because each move removes entry i while indexes below i
            // stay valid. For example, active [a missing, b fine, c mismatched] moves c at i=2,
            // keeps b at i=1 and moves a at i=0, leaving active [b].
            file = new File((String) vectDictSeqActive.elementAt(i));
            if (!file.exists()) {
                // The name is read before the move, because afterwards index i no longer refers to
                // this entry.
                String missingFileName = (String) vectDictSeqActive.elementAt(i);
                // setSelectedIndex replaces any existing selection, so only entry i is moved.
                listDictSeqActive.setSelectedIndex(i);
                MTUtils.moveElementsBetweenLists(vectDictSeqActive,
                        listDictSeqActive,
                        vectDictSeqInactive,
                        listDictSeqInactive);
                if (showErrorMsg) {
                    JOptionPane.showMessageDialog(this,
                            MTNLS.getString("MSG_FileNotFound") + '\n' +
                            missingFileName,
                            MTNLS.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                } /* if */
                continue;
            } /* if */

            try {
                if (!MTUtils.doesUdfLangPairMatch(file)) {
                    listDictSeqActive.setSelectedIndex(i);
                    String fileName = (String) vectDictSeqActive.elementAt(i);
                    MTUtils.moveElementsBetweenLists(vectDictSeqActive,
                            listDictSeqActive,
                            vectDictSeqInactive,
                            listDictSeqInactive);
                    if (showErrorMsg) {
                        JOptionPane.showMessageDialog(this,
                                MTNLS.getString("MSG_LangMismatch") + '\n' +
                                fileName,
                                MTNLS.getString("Error"),
                                JOptionPane.ERROR_MESSAGE);
                    } /* if */
                } /* if */
            } catch (MTException mte) {
                MTUtils.log("MTDialogEngineOptionsDictSequence.checkActiveDictList() -- MTException caught: " + mte + " during language pair validation", null);
            } /* try */
        } /* for */

        /* Show the updated list in case stuff was moved to the inactive section. */
        listDictSeqActive.setListData(vectDictSeqActive);
        // The model has just been rebuilt from the pruned vector, so the selection is set again
        // through chooseFirst.
        MTUtils.chooseFirst(listDictSeqActive);

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

    } // checkActiveDictList()

    /**
     * Keyboard shortcut commands are handled first. Each one calls the matching button's doClick
     * only when that button is enabled, which re-enters this method with the button as source.
     * Every other event is dispatched by its source with updates suspended, and button states are
     * refreshed once at the end.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

	if ( cmd != null ) {

           // Alt+Delete picks the list by focus. Any component on the active side deletes from the
           // active list, while the inactive list or its delete button deletes from the inactive
           // list. With focus anywhere else, nothing happens.
           if (cmd.equals("MT_KEY_DELETE")) {
		if (listDictSeqActive.hasFocus()
			|| buttonUpAll.hasFocus()
			|| buttonUp.hasFocus()
			|| buttonDown.hasFocus()
			|| buttonDownAll.hasFocus()
			|| buttonDeleteActive.hasFocus()
			|| buttonAdd.hasFocus()) {
	              if (buttonDeleteActive.isEnabled()) {
	                  buttonDeleteActive.doClick();
	              }
                } else {
		   if (listDictSeqInactive.hasFocus()
                      || buttonDeleteInactive.hasFocus()) {
                      if (buttonDeleteInactive.isEnabled()) {
                        buttonDeleteInactive.doClick();
                      }
	           } 
		}
                return;
           }
	
           if (cmd.equals("MT_KEY_LEFT")) {
              if (buttonLeft.isEnabled()) {
                 buttonLeft.doClick();
              }
              return;
           }

           if (cmd.equals("MT_KEY_RIGHT")) {
              if (buttonRight.isEnabled()) {
                 buttonRight.doClick();
              }
              return;
           }

           // Alt+Up and Alt+Down map only to the single-step buttons; Up All and Down All have no
           // shortcut.
           if (cmd.equals("MT_KEY_UP")) {
              if (buttonUp.isEnabled()) {
                 buttonUp.doClick();
              }
              return;
           }

           if (cmd.equals("MT_KEY_DOWN")) {
              if (buttonDown.isEnabled()) {
                 buttonDown.doClick();
              }
              return;
           }

           if (cmd.equals("MT_KEY_PLUS")) {
              if (buttonAdd.isEnabled()) {
                 buttonAdd.doClick();
              }
              return;
           }

        } // if ( cmd != null )	

        // Button clicks and the synthetic double-click events carry commands that match none of
        // the shortcut strings above, so they reach this point.
        Object source = e.getSource();

        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        if (source.equals(buttonOK)) {
            // With messages on, each active file found missing or mismatched is reported and moved
            // to the inactive list before the dialog closes. This early return, like Cancel's,
            // clears the flag without calling updateActive.
            checkActiveDictList(true);

            setVisible(false);
            bSuspendUpdateEvents = false;
            return;

        } else if (source.equals(buttonCancel)) {
            cancel();
            setVisible(false);
            bSuspendUpdateEvents = false;
            return;

        } else if (source.equals(buttonHelp)) {
            // Help falls through to the shared restore and updateActive at the end, the same as
            // the editing branches.
            MTDM.help("user_dictionary_sequence_help.html");

        } else if (source.equals(buttonUpAll)) {
            // Up All and Up call the same helper and differ only in the boolean, which is true for
            // the All button; the down pair works the same way.
            MTUtils.moveUp(vectDictSeqActive, listDictSeqActive, true);

        } else if (source.equals(buttonUp)) {
            MTUtils.moveUp(vectDictSeqActive, listDictSeqActive, false);

        } else if (source.equals(buttonDown)) {
            MTUtils.moveDown(vectDictSeqActive, listDictSeqActive, false);

        } else if (source.equals(buttonDownAll)) {
            MTUtils.moveDown(vectDictSeqActive, listDictSeqActive, true);

        } else if (source.equals(buttonLeft)) {
            /* Move item into active section. */
            MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
                    listDictSeqInactive,
                    vectDictSeqActive,
                    listDictSeqActive);
            // Files just moved in are rechecked with messages, so any missing or mismatched file
            // is reported and sent back to the inactive list.
            checkActiveDictList(true);

        } else if (source.equals(buttonRight)) {
            /* Move item into inactive section. */
            MTUtils.moveElementsBetweenLists(vectDictSeqActive,
                    listDictSeqActive,
                    vectDictSeqInactive,
                    listDictSeqInactive);

        } else if (source.equals(buttonDeleteActive)) {
            // Delete an item from the active section of the list
            MTUtils.removeElementsFromList(vectDictSeqActive, listDictSeqActive);

        } else if (source.equals(buttonDeleteInactive)) {
            // Delete an item from the inactive section of the list
            MTUtils.removeElementsFromList(vectDictSeqInactive, listDictSeqInactive);
            
        } else if (source.equals(buttonAdd)) {
            // Adding loops on the chooser. Each validation failure shows one message and reopens
            // the chooser. A cancelled chooser, a duplicate or a successful add ends the loop.
            File file = null;
            String ret = null;

            while (true) {
                int returnVal = fileChooser.showOpenDialog(this);
                // Any result other than approve, such as cancelling or closing the chooser, leaves
                // file null, so the code below skips to the final break.
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    file = null;

                } else {
                    file = fileChooser.getSelectedFile();
                    if (file == null) {
                        break;
                    } /* if */
                    // The checks run in this order: name validity, existence, then the .udf
                    // suffix, and only the first failure is reported. The suffix test is
                    // case-sensitive.
                    if (!MTUtils.isFileNameValid(file.getName()) ||
                            !file.exists() || !file.getName().endsWith(".udf")) {
                        if (!MTUtils.isFileNameValid(file.getName())) {
                            JOptionPane.showMessageDialog(this,
                                    MTNLS.getString("MSG_InvalidFileName"),
                                    MTNLS.getString("Error"),
                                    JOptionPane.ERROR_MESSAGE);
                        } else if (!file.exists()) {
                            JOptionPane.showMessageDialog(this,
                                    MTNLS.getString("MSG_FileNotFound") +
                                    '\n' + file,
                                    MTNLS.getString("Error"),
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(this,
                                    MTNLS.getString("MSG_DoesNotEndInUDF") +
                                    '\n' + file,
                                    MTNLS.getString("Error"),
                                    JOptionPane.ERROR_MESSAGE);
                        } /* if */
                        continue;

                    } else {
                        try {
                            // A language pair mismatch also reopens the chooser, and so does an
                            // MTException from the check, after its message is shown.
                            if (!MTUtils.doesUdfLangPairMatch(file)) {
                                JOptionPane.showMessageDialog(this,
                                        MTNLS.getString("MSG_LangMismatch"),
                                        MTNLS.getString("Error"),
                                        JOptionPane.ERROR_MESSAGE);
                                continue;
                            }

                        } catch (MTException mte) {
                            MTUtils.log("MTDialogEngineOptionsDictSequence.actionPerformed() on buttonLeft -- MTException caught: " + mte + " during language pair validation", null);
                            JOptionPane.showMessageDialog(this,
                                    mte.getMessage(),
                                    MTNLS.getString("MSG_ErrOpening"),
                                    JOptionPane.ERROR_MESSAGE);
                            continue;
                        } /* try */
                    } /* if */
                }

                if (file != null) {
                    ret = file.toString(); // Get the full path of filename
                    // A blank path ends the loop without adding anything.
                    if ((ret.toString().trim()).length() < 1) {
                        break;
                    }

                    // Duplicates are found by exact string match against both lists. The existing
                    // entry is selected and scrolled into view instead of being added again.
                    if (vectDictSeqInactive.indexOf(ret) >= 0) {
                        // The file is already in the list
                        JOptionPane.showMessageDialog(this,
                                MTNLS.getString("MSG_DictAlreadyInList"),
                                MTNLS.getString("Add"),
                                JOptionPane.INFORMATION_MESSAGE,
                                null);
                        listDictSeqInactive.setSelectedValue(ret, true);
                        break;
                    }

                    if (vectDictSeqActive.indexOf(ret) >= 0) {
                        // The file is already in the list
                        JOptionPane.showMessageDialog(this,
                                MTNLS.getString("MSG_DictAlreadyInList"),
                                MTNLS.getString("Add"),
                                JOptionPane.INFORMATION_MESSAGE,
                                null);
                        listDictSeqActive.setSelectedValue(ret, true);
                        break;
                    }

                    // New entries go to the active list through the three-argument addToVector,
                    // and the list model is then rebuilt from the vector.
                    MTUtils.addToVector(vectDictSeqActive, ret, true);
                    listDictSeqActive.setListData(vectDictSeqActive);
                    MTUtils.chooseFirst(listDictSeqActive);
                }

                break;

            } // while true loop
        }

        // Restores the flag saved on entry, so a caller that was already suspended stays
        // suspended; in that case updateActive does nothing.
        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
        updateActive();

    } /* actionPerformed() */

    /**
     * Requires saveStateForCancel to have run, which displayDialog ensures; otherwise both vector
     * fields would become null. The snapshot vectors become the live ones, so a second cancel
     * without a new snapshot restores whatever was edited in between. Suspension is cleared
     * outright and updateActive is not called.
     */
    public final void cancel() {

        bSuspendUpdateEvents = true;

        vectDictSeqActive = saveStatevectDictSeqActive;
        vectDictSeqInactive = saveStatevectDictSeqInactive;
        listDictSeqActive.setListData(vectDictSeqActive);
        listDictSeqInactive.setListData(vectDictSeqInactive);
        MTUtils.chooseFirst(listDictSeqActive);
        MTUtils.chooseFirst(listDictSeqInactive);

        bSuspendUpdateEvents = false;

        setVisible(false);

    } /* cancel() */

    /**
     * Fires for selection changes in either list; updateActive ignores it while updates are
     * suspended.
     */
    public void valueChanged(ListSelectionEvent e) {
        updateActive();
    }

    /**
     * Recomputes which buttons are usable from the current selections and contents, using MTUtils
     * predicates. Because the image buttons override setEnabled, this also refreshes their
     * tooltips. The add button is always enabled.
     */
    private void updateActive() {
        if (bSuspendUpdateEvents) {
            return;
        }

        // Up All and Up share canMoveUp, and Down All and Down share canMoveDown, so each pair is
        // always enabled together.
        buttonUpAll.setEnabled(
                MTUtils.canMoveUp(vectDictSeqActive, listDictSeqActive));

        buttonUp.setEnabled(
                MTUtils.canMoveUp(vectDictSeqActive, listDictSeqActive));

        buttonDown.setEnabled(
                MTUtils.canMoveDown(vectDictSeqActive, listDictSeqActive));

        buttonDownAll.setEnabled(
                MTUtils.canMoveDown(vectDictSeqActive, listDictSeqActive));

        buttonLeft.setEnabled(MTUtils.canMoveElementsBetweenLists(vectDictSeqInactive,
                listDictSeqInactive, vectDictSeqActive, listDictSeqActive));

        buttonRight.setEnabled(MTUtils.canMoveElementsBetweenLists(vectDictSeqActive,
                listDictSeqActive, vectDictSeqInactive, listDictSeqInactive));

        buttonDeleteActive.setEnabled(
                MTUtils.canRemoveElementsFromList(vectDictSeqActive, listDictSeqActive));

        buttonDeleteInactive.setEnabled(
                MTUtils.canRemoveElementsFromList(vectDictSeqInactive, listDictSeqInactive));

        buttonAdd.setEnabled(true);

        // Scrolls each list so its selected index is visible; an index of -1 means nothing is
        // selected and is skipped.
        if (listDictSeqActive.getSelectedIndex() > -1) {
            listDictSeqActive.ensureIndexIsVisible(listDictSeqActive.getSelectedIndex());
        }if (listDictSeqInactive.getSelectedIndex() > -1) {
            listDictSeqInactive.ensureIndexIsVisible(listDictSeqInactive.getSelectedIndex());
        }

    }


    /**
     * Only events with ID 100 or 2 refresh the tooltips; every other ID is ignored.
     */
    public void preferencesChanged(MTPreferencesEvent e) {
        int id = e.getID();
        if (id == 100 || id == 2) {
            updateToolTips();
        }
    } //preferencesChanged()


    /**
     * Sets or clears every button and list tooltip according to the current preference. The lists
     * have no setEnabled override, so this is the only place their tooltips change. The text set
     * here on a button lasts until that button's next setEnabled call, which also clears it while
     * the button is disabled.
     */
    private void updateToolTips() {
        if (MTPreferences.showToolTipDialogs) {
            buttonUpAll.setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
            buttonUp.setToolTipText(MTNLS.getString("Hint_BtnUp"));
            buttonDown.setToolTipText(MTNLS.getString("Hint_BtnDown"));
            buttonDownAll.setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
            buttonLeft.setToolTipText(MTNLS.getString("Hint_BtnDictSeqLeft"));
            buttonRight.setToolTipText(MTNLS.getString("Hint_BtnDictSeqRight"));
            buttonAdd.setToolTipText(MTNLS.getString("Hint_BtnDictSeqAdd"));
            buttonDeleteActive.setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelActive"));
            buttonDeleteInactive.setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelInactive"));
            listDictSeqActive.setToolTipText(MTNLS.getString("Hint_DictSeqActive"));
            listDictSeqInactive.setToolTipText(MTNLS.getString("Hint_DictSeqInactive"));
        } else {
            buttonUpAll.setToolTipText(null);
            buttonUp.setToolTipText(null);
            buttonDown.setToolTipText(null);
            buttonDownAll.setToolTipText(null);
            buttonLeft.setToolTipText(null);
            buttonRight.setToolTipText(null);
            buttonAdd.setToolTipText(null);
            buttonDeleteActive.setToolTipText(null);
            buttonDeleteInactive.setToolTipText(null);
            listDictSeqActive.setToolTipText(null);
            listDictSeqInactive.setToolTipText(null);
        }
    }


    // Returns the active dictionaries as a comma-separated list, or null if there are none.
    public String getDictSequence() {
         // Prunes silently first, so missing or mismatched files never appear in the result and
         // are left in the inactive list.
         checkActiveDictList(false);
    	 if (vectDictSeqActive == null || vectDictSeqActive.size() < 1) {
    		 return null;
    	 }
    	 // Vector.toString puts the elements in brackets separated by ", ", and cutting off the
    	 // first and last characters leaves just the entries. For example, [/d/a.udf, /d/b.udf]
    	 // becomes "/d/a.udf, /d/b.udf".
    	 String seq = vectDictSeqActive.toString().substring(1,vectDictSeqActive.toString().length() - 1);
    	 seq = seq.trim();
    	 // A result that is blank after trimming is returned as null, the same as an empty list.
    	 if (seq.length() < 1) return null;
         return seq;
                
    }


} // MTDialogEngineOptionsDictSequence
