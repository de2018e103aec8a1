package com.ibm.lt.udmjp.ui;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictHeader;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEngine;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Besides being the window, it acts as its own action listener, preferences listener and dialog
 * event listener.
 */
public class MTDialogTestTranslation	extends JFrame
										implements	MTConst,
													ActionListener,
													MTPreferencesListener,
													MTDialogEventListener
{

	/**
	 * Holds the most recently constructed instance, which getFrame returns; it is null before any
	 * construction.
	 */
	private static JFrame	frame = null;
	/**
	 * Active dictionary, read at construction and again by rebuildDialog; its language pair
	 * selects the engine interface.
	 */
	private MTDictionary dictionary;

	private JButton			buttonFileInput				= null;
	private JButton			buttonInputClear			= null;
	private JButton			buttonOptions				= null;
	private JButton			buttonFileOutput			= null;
	private JButton			buttonViewInBrowser			= null;
	private JButton 		buttonTranslate				= null;
	JButton 		buttonClose					= null;
	JButton 		buttonHelp					= null;

	private JTextArea textAreaSource = new JTextArea();

	private JTextArea textAreaTarget = new JTextArea();

	private JTextArea textAreaDicts					= null;
	
	private JTextArea textAreaSAs					= null;

	/**
	 * Engine interface, kept as Object and cast to LTinterface at each call; null means translate
	 * must create one first.
	 */
	private Object ltInterface = null;
	/**
	 * Handle from jltBeginTranslation used by jltInformation, jltTranslate and jltEndTranslation;
	 * null whenever no translation is open.
	 */
	private Object handle = null;

	/**
	 * True when the next translate must end any open translation and begin a new one; it starts
	 * true, so the first translate always begins one.
	 */
	private boolean doAbeginTranslate				= true;
	/**
	 * Set by translate when the source text was fetched from a URL, and read by the View in
	 * Browser branch to decide on a base tag.
	 */
	private boolean bURL							= false;
	/**
	 * These fields hold the options and dictionary sequence from the last translate, stored as ""
	 * instead of null and compared ignoring case to detect changes.
	 */
	private String prevTestOptions					= "";
	private String prevDictSequence					= "";
	/**
	 * Shared engine options dialog; every read of options, dictionary sequence and subject areas
	 * in this class goes through it.
	 */
	private MTDialogEngineOptions dialogTestOptions	= null;
	private JFileChooser fileChooser				= null;

	private static String URL_INDICATOR			= "http://";
	/**
	 * Seven, the indicator's length, used as the prefix length when checking the source text.
	 */
	private static int URL_INDICATOR_LENGTH		= URL_INDICATOR.length();
	
	/**
	 * A relative path, so the HTML output file is resolved against the current working directory.
	 */
	private static String FILE_TEST_OUT			= "com/ibm/lt/udmjp/MTUDM_test_output.html";

	/*----------------------------------------------------------------------
		MTDialogTestTranslation CONSTRUCTOR
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public MTDialogTestTranslation()
	{
		super("");			// Title will be set later

		// Set before the dictionary check, so getFrame returns this instance even when
		// construction stops early.
		frame = this;
		
		ImageIcon newIcon	= 	new ImageIcon(MTUtils.getURLName("udmjp/images/mt_window_icon.gif"));
		if (newIcon != null)
			setIconImage(newIcon.getImage());

		dictionary = MTDM.getDict();
		// With no active dictionary the frame is disposed before buildDialog runs, so the buttons,
		// the options dialog reference and the file chooser stay null.
		if (dictionary == null)
		{	JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("NoDictActive"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
			MTUtils.log("MTDialogTestTranslation.MTDialogTestTranslation() -- attempted to create this "+
						"dialog with a null dictionary which is not allowed.", null);
			dispose();
			return;
		}
		
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDMTestTranslation")));

		// create the layout
		buildDialog();

		// set the users viewing preferences
		MTPreferences.addMTPreferencesListener(this);
		// Must follow buildDialog, because it sets tooltips on components created there.
		updateToolTips();

		// Fetched from the dialog manager instead of created here, so this window shares the
		// engine options dialog with the rest of the program.
		dialogTestOptions = (MTDialogEngineOptions)MTDialogManager.getDialog(31);
		// Static registration that lets dialogEventHandler refresh the dictionary list when the
		// options dialog fires events.
		MTDialogEngineOptions.addDialogEventListener(this);
		
		// create a file chooser, using the user dict path stored in preferences
		fileChooser	= new JFileChooser(MTPreferences.dirUserDicts);
		// Only files can be picked; one chooser serves both loading and saving, so its current
		// directory carries over between them.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	public static JFrame getFrame()
	{
		return(frame);
	}

	/*----------------------------------------------------------------------
		buildDialog
		Description:	Create panels etc, and this dialog.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	private void buildDialog()
	{
		// set up the dialog
		JPanel addWordPanel = new JPanel();
		// Main layout for the whole window; each area below is added to it row by row.
		MTLayout lay = new MTLayout(addWordPanel);

		textAreaSource.addKeyListener(
			new KeyAdapter()
			{	
				// Records whether a key press reached the source area, so a release whose press
				// happened elsewhere is ignored.
				private boolean wasPressed;
				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}
			
				public void keyReleased(KeyEvent ke)
				{
					// Buttons refresh only for a key pressed here or for Enter; typing the first
					// letter enables Translate on release, and deleting the last character
					// disables it.
					if (!wasPressed && (ke.getKeyCode() != KeyEvent.VK_ENTER)) return;
					wasPressed = false;
					updateActive();
				}
			}
		); 

		buttonFileInput		= new JButton(MTNLS.getString("LoadFile")+"(L)");
		buttonInputClear	= new JButton(MTNLS.getString("Clear")+"(R)");
		buttonOptions		= new JButton(MTNLS.getString("Options")+"(O)");
		// Overriding setEnabled keeps the hint only while the button is enabled and tooltips are
		// switched on, so each updateActive call also switches the hint on or off.
		buttonFileOutput	= new JButton(MTNLS.getString("SaveToFile")+"(F)")
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnTestFileOutput"));
				else
				 setToolTipText(null);
			}
		};
		buttonViewInBrowser	= new JButton(MTNLS.getString("ViewInBrowser")+"(V)")
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnTestViewInBrowser"));
				else
				 setToolTipText(null);
			}
		};
		// Same rule as the save and browser buttons: a disabled Translate button shows no hint.
		buttonTranslate		= new JButton(MTNLS.getString("Translate")+"(T)")
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnTestTranslate"));
				else
				 setToolTipText(null);
			}
		};
		buttonClose			= new JButton(MTNLS.getString("Close")+"(C)");
		buttonHelp			= new JButton(MTNLS.getString("Help")+"(H)");

		buttonFileInput.setMargin(BUTTON_TEXT_INSETS);
		buttonInputClear.setMargin(BUTTON_TEXT_INSETS);
		buttonOptions.setMargin(BUTTON_TEXT_INSETS);
		buttonFileOutput.setMargin(BUTTON_TEXT_INSETS);
		buttonViewInBrowser.setMargin(BUTTON_TEXT_INSETS);
		buttonTranslate.setMargin(BUTTON_TEXT_INSETS);
		buttonClose.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		// create the source areas buttons
		JPanel panelInputButtons = new JPanel();
		MTLayout layInputButtons = new MTLayout(panelInputButtons);
		layInputButtons.setColInset(0);
		layInputButtons.setMargins(-layInputButtons.getLabelHeight(),0,0,0);
		layInputButtons.addHeading(null,1);
		layInputButtons.addItem(buttonFileInput, null, 1, 1);
		layInputButtons.addRow(buttonInputClear, null, 1, 1);

		//////////////////////////
		// Source Text Area:
		//////////////////////////

		lay.addHeading(MTNLS.getString("TextToTranslate"), 10);
		textAreaSource.setLineWrap(true);
		textAreaSource.setWrapStyleWord(true);
		JScrollPane jsp1 = new JScrollPane(textAreaSource);
		// Word wrapping with the horizontal bar turned off makes long lines wrap instead of
		// scrolling sideways.
		jsp1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		lay.addItem(new MTResizablePanel(jsp1), null, 6, 8);
		lay.addItem(panelInputButtons, null, 3, 2);

		///////////////////////////
		// Dictionaries and SAs Area
		///////////////////////////

		textAreaDicts = new JTextArea();
		// The dictionary and subject area fields are display-only: disabled, painted in the
		// dialog's disabled colors, and changed through the Options button.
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

		lay.addRow(
			new JScrollPane(textAreaDicts),
			MTNLS.getString("OptionsDicts"),
			1,
			8);

		lay.addItem(
			buttonOptions,
			null,
			1,
			2);

		lay.addRow(
			new JScrollPane(textAreaSAs),
			MTNLS.getString("OptionsSAs"),
			1,
			8);			

		///////////////////////////////
		// Target (Translated) Text Area :
		///////////////////////////////

		lay.addHeading(MTNLS.getString("TranslatedText"), 10);
		// Translated text is read-only; updateActive reads it to decide whether saving and browser
		// view are possible.
		textAreaTarget.setEditable(false);
		textAreaTarget.setLineWrap(true);
		textAreaTarget.setWrapStyleWord(true);
		JPanel panelOutputButtons = new JPanel();
		MTLayout layOutputButtons = new MTLayout(panelOutputButtons);
		layOutputButtons.setColInset(0);
		layOutputButtons.setMargins(-layInputButtons.getLabelHeight(),0, 0, 0);
		layOutputButtons.addHeading(null,1);
		layOutputButtons.addItem(buttonFileOutput, null, 1, 1);
		layOutputButtons.addRow(buttonViewInBrowser, null, 1, 1);
		JScrollPane jsp2 = new JScrollPane(textAreaTarget);
		jsp2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		lay.addItem(new MTResizablePanel(jsp2), null, 6, 8);
		lay.addItem(panelOutputButtons, null, 3, 2);

		//////////////////
		// Buttons area
		//////////////////

		JButton[] buttons = { buttonTranslate, buttonClose, buttonHelp };
		// Translate, Close and Help share the bottom button row.
		lay.addButtonArea(buttons);

		///////////////////////////////
		// Add the components to the Dialog
		///////////////////////////////

		Container contentPane = getContentPane();
		contentPane.add(addWordPanel, BorderLayout.CENTER);

		///////////////////////////////
		// Add the action listeners:
		///////////////////////////////

		buttonFileInput.addActionListener(this);
		buttonInputClear.addActionListener(this);
		buttonOptions.addActionListener(this);
		buttonFileOutput.addActionListener(this);
		buttonViewInBrowser.addActionListener(this);
		buttonTranslate.addActionListener(this);
		buttonClose.addActionListener(this);
		buttonHelp.addActionListener(this);

		///////////////////////////////
		// Set the button Mnemonics:
		///////////////////////////////

		buttonFileInput.setMnemonic(MTNLS.getString("Mnc_Trans_FileInput").charAt(0));
		// Each mnemonic, here and on the line above, is the first character of its resource
		// string, so every one of these keys must map to a non-empty string or charAt throws.
		buttonInputClear.setMnemonic(MTNLS.getString("Mnc_Trans_Clear").charAt(0));
		buttonOptions.setMnemonic(MTNLS.getString("Mnc_Trans_Options").charAt(0));
		buttonFileOutput.setMnemonic(MTNLS.getString("Mnc_Trans_FileOutput").charAt(0));
		buttonViewInBrowser.setMnemonic(MTNLS.getString("Mnc_Trans_ViewInBrowser").charAt(0));
		buttonTranslate.setMnemonic(MTNLS.getString("Mnc_Trans_Translate").charAt(0));
		buttonClose.setMnemonic(MTNLS.getString("Mnc_Trans_Close").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		addKeyListener(
			new KeyAdapter()
			{	
				private boolean wasPressed;
				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}
			
				public void keyReleased(KeyEvent ke)
				{
					// A release counts only after a press seen by this listener, so an F1 pressed
					// before the frame had focus does not open help.
					if (!wasPressed) return;
					wasPressed = false;
										
					// A synthetic event with the Help button as source takes the same branch as a
					// click on Help.
					if (ke.getKeyCode() == KeyEvent.VK_F1)
						actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		); 

		addWindowListener(
			new WindowAdapter()
			{
				public void windowActivated(WindowEvent e)		{ MTDialogManager.checkWindowActivation(30); }
				public void windowOpened(WindowEvent e)			{ buttonClose.requestFocus(); }
				// The close box goes through the Close branch, so the window is hidden, not
				// disposed, and the engine interface and handle stay open.
				public void windowClosing(WindowEvent e)		{ actionPerformed(new ActionEvent(buttonClose, 0, "")); }
			}
		);
		
		///////////////////////////////
		// Position the components:
		///////////////////////////////

		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		// The width is never below 710 pixels.
		int windowWidth = Math.max(710, 0-buttonTranslate.getBounds().x+30);

		setSize(windowWidth, windowHeight);
		ltInterface = null;
		// The window stays hidden until displayDialog shows it.
		setVisible(false);
	}

	/*----------------------------------------------------------------------
		rebuildDialog
		Description:	Refreshes the dialog for the currently active dictionary.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public void rebuildDialog()
	{	
		// Picks up the dictionary now active, which may have a different language pair from the
		// previous one.
		dictionary = MTDM.getDict();
		if (dictionary == null)
		{	JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("NoDictActive"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
			MTUtils.log("MTDialogTestTranslation.MTDialogTestTranslation() -- attempted to create this "+
						"dialog with a null dictionary which is not allowed.", null);
			dispose();
			return;
		}
		
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDMTestTranslation")));

		textAreaTarget.setText("");

		// The options dialog is reset before its subject areas and dictionary sequence are read
		// back into the display fields.
		dialogTestOptions.resetDialog();
		String subjectAreasForDisplay = dialogTestOptions.getSAsString(false);

		if (subjectAreasForDisplay != null)
			textAreaSAs.setText(subjectAreasForDisplay);
		else
			textAreaSAs.setText("");
		
		String dictSequence = dialogTestOptions.getDictSequence();

		if (dictSequence != null)
			textAreaDicts.setText(dictSequence);
		else
			textAreaDicts.setText("");
		
		// Ends any open translation and then drops the interface, so the next translate creates a
		// new interface for the current language pair and begins afresh.
		doEndTranslate();
		ltInterface = null;
		updateActive();
	}


	/*----------------------------------------------------------------------
		displayDialog
		Description:	Shows the dialog and refreshes the dictionary and subject area fields.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public final void displayDialog()
	{
		// Button states come from the text areas before the window is shown.
		updateActive();
		requestFocus();
		toFront();
		textAreaSource.requestFocus();
		// Subject areas and dictionaries are reread on each showing, since the options dialog may
		// have changed them while this window was hidden.
		String subjectAreasForDisplay = dialogTestOptions.getSAsString(false);
		if (subjectAreasForDisplay != null)
			textAreaSAs.setText(subjectAreasForDisplay);
		else
			textAreaSAs.setText("");
	
		String dictSequence = dialogTestOptions.getDictSequence();
		if (dictSequence != null)
			textAreaDicts.setText(dictSequence);
		else
			textAreaDicts.setText("");

		setVisible(true);
	}

	/*----------------------------------------------------------------------
		resetDialog
		Description:	Resets the dialog.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public final void resetDialog()
	{
		// Clears only the display fields; the source text and the engine state are kept.
		textAreaTarget.setText("");
		textAreaDicts.setText("");
		textAreaSAs.setText("");
	}

	public void closeDialog()
	{
		// Routes through the Close branch, which only hides the window.
		actionPerformed(new ActionEvent(buttonClose, 0, ""));
	}

	
	/*----------------------------------------------------------------------
		translate
		Description:	Translates the source text (or the page at a source URL) with the engine.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	private void translate()
	{
		// Returns before the try block is entered, so with no active dictionary the finally block
		// does not run and no state changes.
		if (MTDM.getDict() == null)
			return;

		MTDictHeader header = MTDM.getDict().getDictHeader();

		// Read before the change check below, and saved by the finally block for comparison on the
		// next call.
		String testOptions = dialogTestOptions.getAllOptions(true);
		String dictSequence = dialogTestOptions.getDictSequence();
		dialogTestOptions.getSAsString(false);
		
		textAreaTarget.setText("");

		// has anything affecting the Engine changed?
		if (!doAbeginTranslate && (header.isBuiltSinceTest() ||
								   !prevTestOptions.equalsIgnoreCase(testOptions == null?"":testOptions) ||
								   !prevDictSequence.equalsIgnoreCase(dictSequence == null?"":dictSequence)))
		{
			// Reached only with a translation already open when the dictionary was rebuilt or the
			// options or sequence differ; since case is ignored, options "A" followed by "a" count
			// as unchanged and the open handle is reused.
			doAbeginTranslate = true;
		}

		try
		{
			// if there is no engine interface, create it
			if (ltInterface == null)
			{
				// Drops any handle tied to a previous interface, so the begin step below opens one
				// on the new interface.
				handle = null;
				// The interface is chosen by the active dictionary's language pair.
				ltInterface = MTEngine.createEngineInterface(dictionary.getDictHeader().getLangPairAbbrev(), this, true);
				if (ltInterface == null)
				{	
					// makes sure jltBeginTranslation is called next time
					doAbeginTranslate = true;		
					return;
				}
			}

			// if the user opened e.g. the engine options or changed the use of SAs
			// we must end the previous translation and start a new one using the updated
			// options (e.g. *dict=, *path=, *sas=, *saleto=, etc.)

			if (doAbeginTranslate)
			{
				// end the previous translation
				doEndTranslate();

				// Example: with options "X" and system dictionary directory D, the begin text is
				// "*path=D X"; with no options it is just "*path=D".
				String beginText;
				// options from the Engine Options dialog, prefixed with the system dict path
				beginText = dialogTestOptions.getAllOptions(true);

				if (beginText != null)
					beginText = new StringBuffer("*path=").append(MTPreferences.dirSystemDicts).append(' ').append(beginText).toString();
				else
					beginText = new StringBuffer("*path=").append(MTPreferences.dirSystemDicts).toString();

				// start translation and check it
				handle = ((LTinterface)ltInterface).jltBeginTranslation(beginText);
				// Without a handle nothing is translated, and the finally block leaves
				// doAbeginTranslate true so the next call tries to begin again.
				if (handle == null)
				{
					MTUtils.log("MTDialogTestTranslation.translate() -- handle was null", null);
					return;
				}
				
				// The dictionary sequence is sent once per begin under the "udf" key, not on every
				// translate.
				if (dictSequence != null)
					((LTinterface)ltInterface).jltInformation(handle, "udf", dictSequence);
			}

			if (handle != null)
			{
				String textToTranslate = textAreaSource.getText();

				// Cleared on every run, so a later plain-text translation stops adding a base tag
				// in the browser view.
				bURL = false;

				// case-insensitive check for a leading "http://"
				if (textToTranslate.length() > 6 && URL_INDICATOR.equalsIgnoreCase(textToTranslate.substring(0, URL_INDICATOR_LENGTH)))
				{
					bURL = true;
					BufferedReader fin = null;
					try
					{
						URL sourceURL = new URL(textToTranslate);
						
						URLConnection con = sourceURL.openConnection();
						// Sets a user-agent request header before the stream is opened.
						con.setRequestProperty("user-agent", "Mozilla/4.0");
						
						// The page bytes are decoded with the JISAutoDetect charset whatever the
						// server declares.
						fin = new BufferedReader(new InputStreamReader(con.getInputStream(), "JISAutoDetect"));
						
						StringBuffer sb = new StringBuffer();
						String line;
						// Lines are rejoined with a newline each, so every line terminator becomes
						// a newline and the last line always ends with one.
						while ((line = fin.readLine()) != null)
							{sb.append(new StringBuffer(line).append("\n").toString());}
						
						textToTranslate = sb.toString();
					}
					catch (Exception e)
					{
						MTUtils.log("MTDialogTestTranslation.translate() - checking to see if source text is a URL has caused an excpetion:", e);
						// On any fetch failure the URL text itself stays in textToTranslate and is
						// translated as plain text, with no base tag later.
						bURL = false;
					}
					finally
					{	try{	if (fin != null)
									fin.close();
							}catch(Exception e2)
						{
						}
					}
				}

				// replace fullwidth hyphen-minus with an ASCII hyphen before translating
				if (textToTranslate.indexOf('\uff0d')>-1)
					textToTranslate = textToTranslate.replaceAll("\uFF0D", "-");

				// The engine result replaces the target text, and the caret moves to the start so
				// the view shows the top.
				String result = ((LTinterface)ltInterface).jltTranslate(handle, textToTranslate);

				textAreaTarget.setText(result);
				textAreaTarget.setCaretPosition(0);
			}
		}
		catch( Error e)
		{
			// Errors and Exceptions get different hints, one pointing at the system path and one
			// at the dictionary path; both drop the interface and dispose the window.
			JOptionPane.showMessageDialog(this,
				  MTNLS.getString("MSG_LoadEngineFailed")
				+ '\n'
				+ '\n'
				+ MTNLS.getString("MSG_CheckPath"),
				MTNLS.getString("Error"),
				JOptionPane.INFORMATION_MESSAGE,
				null);
				
			MTUtils.log("MTDialogTestTranslation.translate() -- Engine could not be loaded.  This is most likely caused by "+
						"the PATH variable being set incorrectly (not including the engines directory). Error is "+e, null);

			// With the interface null the finally block sets doAbeginTranslate, so a later
			// translate creates a new interface and begins a new translation.
			ltInterface = null;
			dispose();
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(this,
				  MTNLS.getString("MSG_LoadEngineFailed")
				+ '\n'
				+ '\n'
				+ MTNLS.getString("MSG_CheckDictPath"),
				MTNLS.getString("Error"),
				JOptionPane.INFORMATION_MESSAGE,
				null);

			MTUtils.log("MTDialogTestTranslation.translate() -- Engine could not be loaded.  This is "+
						"most likely caused by the *path variable being set incorrectly.  "+
						"It is currently [" + MTPreferences.dirSystemDicts + "]:", e);

			ltInterface = null;
			dispose();
		}
		finally
		{
			// This runs on every exit, including the early returns and the error paths. It marks
			// the dictionary as tested, records the options and sequence as "", never null, and
			// clears the restart flag unless no interface or handle is left.
			header.setBuiltSinceTest(false);
			prevTestOptions = (testOptions == null?"":testOptions);
			prevDictSequence = (dictSequence == null?"":dictSequence);
			doAbeginTranslate = (ltInterface == null || handle == null);
		}
	}

	public void doEndTranslate()
	{
		// With no interface or no open handle there is nothing to end, and both flags are left as
		// they are.
		if (ltInterface == null || handle==null)
		{
			return;
		}
		
		// finally clause is to ensure that we always reset the translate flag, to force the
		// begin/end translation to be done if there is an error in the jltTranslate call.
		try
		{
			((LTinterface)ltInterface).jltEndTranslation(handle);
		}
		catch(Exception exc)
		{
			// A failing end is only logged; the finally block still clears the handle so the next
			// translate begins a new one.
			MTUtils.log("MTDialogTestTranslation.doEndTranslate() - tried to do an End Translation, but jltEndTranslation returned an exception:", exc);
		}
		finally
		{
			doAbeginTranslate = true;
			handle = null;
		}
	}
	
	/*----------------------------------------------------------------------
		loadInputFile
		Description: Loads an input file (from user selection) into the source text area.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	private void loadInputFile()
	{
		// The chooser reopens until the user cancels or picks an existing file with a valid name;
		// invalid names and missing files show an error and loop back.
		File file;
		while (true)
		{
			int returnVal= fileChooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				file = fileChooser.getSelectedFile();
				// A null selection ends the method without loading anything.
				if (file == null)
					return;
				else if (!MTUtils.isFileNameValid(file.getName()))
				{
					JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
				else if (file.exists())
					break;
				else
				{
					JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_FileNotFound") + '\n' +file, MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				file = null;
				break;
			}
		}

		if (file == null)
			return;

		// load the file
		setCursor(CURSOR_WAIT);
		BufferedReader fin = null;
		// FileReader decodes the file with the platform default charset.
		try
			{	fin = new BufferedReader(new FileReader(file));
			// Reads in 4096-character chunks; a 10000-character file arrives as 4096, 4096 and
			// 1808 characters before read returns -1.
			char buff[] = new char[4096];
			// Text is cleared before reading and set only after the whole file is read, so a
			// failure part way leaves the area empty.
			textAreaSource.setText("");
			StringBuffer sb = new StringBuffer(4096);
			int n;
			while ((n = fin.read(buff, 0, 4096)) != -1)
				sb.append(buff, 0, n);
			textAreaSource.setText(sb.toString());
			textAreaSource.setCaretPosition(0);
			// Closing here and nulling fin keeps the finally block from closing the reader a
			// second time.
			fin.close(); fin = null;
		}
		catch(FileNotFoundException e)
		{	setCursor(CURSOR_DEFAULT);
			JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_FileNotFound") + '\n' + file, MTNLS.getString("MSG_FileNotFound"), JOptionPane.INFORMATION_MESSAGE);
		}
		catch(IOException e)
		{
			// read errors are reported to the user and logged
			setCursor(CURSOR_DEFAULT);
			JOptionPane.showMessageDialog(this, e + "\n" + file, MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
			MTUtils.log("MTDialogTestTranslation.loadInputFile() -- IOException:", e);
		}
		finally
		{	try{	if (fin != null)
						fin.close();
				}catch(Exception e2)
			{
			}
			// The default cursor comes back on every path, including after the dialogs shown by
			// the catch blocks.
			setCursor(CURSOR_DEFAULT);
		}
	}

	/*----------------------------------------------------------------------
		saveOutputFile
		Description: Saves the file from the translated text.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	private void saveOutputFile()
	{
		File file;
		// The save chooser repeats until cancel, a new file with a valid name, or Yes to
		// overwrite; answering No reopens the chooser.
		while (true)
		{
			
			int returnVal= fileChooser.showSaveDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				file = fileChooser.getSelectedFile();
				if (file == null)
					return;
				else if (!MTUtils.isFileNameValid(file.getName()))
					JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_InvalidFileName"), MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				else if (!file.exists())
					break;
				else
				{
					String msg = "\"" + file + "\" " + MTNLS.getString("MSG_FileAlreadyExists") + '\n' + 
						MTNLS.getString("MSG_OverwriteExistingFile");
					if (JOptionPane.showConfirmDialog(this, msg, MTNLS.getString("MSG_FileAlreadyExists"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					{
						break;
					}
				}
			}
			else
			{
				file = null;
				break;
			}
		}

		if (file == null)
			return;

		// save the file
		setCursor(CURSOR_WAIT);
		BufferedWriter fout = null;
		try
		{
			// FileWriter replaces any existing content and encodes with the platform default
			// charset.
			fout = new BufferedWriter(new FileWriter(file));
			fout.write(textAreaTarget.getText());
			fout.close();
			fout=null;
		}
		catch(FileNotFoundException e)
		{
			setCursor(CURSOR_DEFAULT);
			JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_FileNotFound") + '\n' + file, MTNLS.getString("Error"), JOptionPane.WARNING_MESSAGE);
			MTUtils.log("MTDialogTestTranslation.saveOutputFile() -- FileNotFoundException:", e);
		}
		catch(IOException e)
		{
			setCursor(CURSOR_DEFAULT);
			JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_ProblemWritingToFile") + '\n' + file, MTNLS.getString("Error"), JOptionPane.WARNING_MESSAGE);
			MTUtils.log("MTDialogTestTranslation.saveOutputFile() -- IOException:", e);
		}
		finally
			{	try{	if (fout != null)
							fout.close();
					}catch(Exception e2)
			{
			}
			setCursor(CURSOR_DEFAULT);
		}
	}

	/*----------------------------------------------------------------------
		actionPerformed
		Description: Handles the dialog's buttons.
		Parameters: Actions from user in form of ActionEvent e
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		// Close hides the window and returns before updateActive; the engine interface and any
		// open handle survive for the next showing.
		if (source.equals(buttonClose))
		{
			setVisible(false);
			return;
		}
		else if (source.equals(buttonHelp))
			MTDM.help("test_translation_help.html");
		else if (source.equals(buttonTranslate))
		{
			// The wait cursor covers the whole translate, including any URL fetch; translate
			// catches Errors and Exceptions itself, so the default cursor is restored afterwards.
			setCursor(CURSOR_WAIT);
			translate();
			setCursor(CURSOR_DEFAULT);
		}
		else if (source.equals(buttonFileInput))
			loadInputFile();
		else if (source.equals(buttonInputClear))
			textAreaSource.setText("");
		else if (source.equals(buttonOptions))
		{
			// The display fields are refreshed after displayDialog returns; changed options take
			// effect at the next translate, which compares them with the last ones used.
			dialogTestOptions.displayDialog();
			
			String dictSequence = dialogTestOptions.getDictSequence();
			if (dictSequence != null)
				textAreaDicts.setText(dictSequence);
			else
				textAreaDicts.setText("");
			
			String subjectAreasForDisplay = dialogTestOptions.getSAsString(false);
			if (subjectAreasForDisplay != null)
				textAreaSAs.setText(subjectAreasForDisplay);
			else
				textAreaSAs.setText("");

		}
		else if (source.equals(buttonFileOutput))
			saveOutputFile();
		else if (source.equals(buttonViewInBrowser))
		{	BufferedWriter fout = null;
			try
			{
				// The translated text is written as HTML to FILE_TEST_OUT, replacing the previous
				// output, and the file is then opened in the browser.
				fout = new BufferedWriter(new FileWriter(FILE_TEST_OUT));
				// If the document being sent to the browser is a URL, put in a base tag
				// so relative links such as images resolve against the source page.
				if (bURL)
					fout.write(new StringBuffer("<BASE HREF=\"").append(textAreaSource.getText()).append("\">\n").toString());
				// bURL reflects the last translate, while the base address is the source text as
				// it reads now.
				fout.write(textAreaTarget.getText());
				fout.close();
				MTUtils.debug("going to show \\com\\ibm\\lt\\udmjp\\MTUDM_test_output.html");
				MTDM.showFileInBrowser("\\com\\ibm\\lt\\udmjp\\MTUDM_test_output.html");
			}
			catch(IOException ioe)
			{
				JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_ErrSavingHtmlForBrowser"), MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE, null);
				MTUtils.log("MTDialogTestTranslation.actionPerformed() -- HTML could not be saved for displaying it in a browser:", ioe);
			}
			finally
			{	try{	if (fout != null)
							fout.close();
					}catch(Exception e2)
				{
				}
			}
		}
		// Every branch but Close refreshes button states, so clearing the source text, for
		// example, disables Translate.
		updateActive();
		requestFocus();
	}

	/*----------------------------------------------------------------------
		updateActive
		Description: Set enable/disable states of buttons etc.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	final void updateActive()
	{
		// Because of trim, text of only spaces or newlines disables Translate; the save and
		// browser buttons follow the translated text the same way.
		buttonTranslate.setEnabled(textAreaSource.getText().trim().length() > 0);
		if (textAreaTarget.getText().trim().length() < 1)
		{
			buttonFileOutput.setEnabled(false);
			buttonViewInBrowser.setEnabled(false);
		}
		else
		{
			buttonFileOutput.setEnabled(true);
			buttonViewInBrowser.setEnabled(true);
		}
	}

	/*----------------------------------------------------------------------
		preferencesChanged
		Description: Handles the MTPreferencesEvent fired by MTPreferences if the
					 user changes their preferences.
		Parameters: e = the MTPreferencesEvent fired by MTPreferences.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	public void preferencesChanged(MTPreferencesEvent e)
	{
		int id = e.getID();
		// Only these two event ids refresh the tooltips; other preference changes are ignored
		// here.
		if (id == 100 ||
			id == 2)
		{
			// update tooltips
			updateToolTips();
		}
	}

	/*----------------------------------------------------------------------
		updateToolTips
		Description: Sets or clears the tooltips according to the preferences.
		Parameters: None.
		Returns: Nothing.
	----------------------------------------------------------------------*/
	private void updateToolTips()
	{
		// The save, browser and Translate buttons recheck this flag in their setEnabled overrides,
		// so a hint set here is cleared again by the next updateActive while such a button is
		// disabled.
		if (MTPreferences.showToolTipDialogs)
		{
			buttonFileInput.setToolTipText(MTNLS.getString("Hint_BtnTestFileInput"));
			buttonInputClear.setToolTipText(MTNLS.getString("Hint_BtnTestInputClear"));
			buttonOptions.setToolTipText(MTNLS.getString("Hint_BtnOptions"));
			buttonFileOutput.setToolTipText(MTNLS.getString("Hint_BtnTestFileOutput"));
			buttonViewInBrowser.setToolTipText(MTNLS.getString("Hint_BtnTestViewInBrowser"));
			buttonTranslate.setToolTipText(MTNLS.getString("Hint_BtnTestTranslate"));
			buttonClose.setToolTipText(MTNLS.getString("Hint_BtnClose"));
			buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));

			textAreaSource.setToolTipText(MTNLS.getString("Hint_TestSrcText"));
			textAreaTarget.setToolTipText(MTNLS.getString("Hint_TestTranslatedText"));

			textAreaDicts.setToolTipText(MTNLS.getString("Hint_TestDicts"));
			textAreaSAs.setToolTipText(MTNLS.getString("Hint_TestSAs"));
		}
		else
		{
			buttonFileInput.setToolTipText(null);
			buttonInputClear.setToolTipText(null);
			buttonOptions.setToolTipText(null);
			buttonFileOutput.setToolTipText(null);
			buttonViewInBrowser.setToolTipText(null);
			buttonTranslate.setToolTipText(null);
			buttonClose.setToolTipText(null);
			buttonHelp.setToolTipText(null);

			textAreaSource.setToolTipText(null);
			textAreaTarget.setToolTipText(null);

			textAreaDicts.setToolTipText(null);
			textAreaSAs.setToolTipText(null);
		}
	}

	//interface that receives dialog changed events
	public void dialogEventHandler(MTDialogEvent e)
	{		
		int id = e.getID();

		// Only event id 3 is handled, and it refreshes just the dictionary list; subject areas are
		// reread by displayDialog, rebuildDialog and the Options button.
		if (id == 3)
		{
			String dictSequence = dialogTestOptions.getDictSequence();
			if (dictSequence != null)
				textAreaDicts.setText(dictSequence);
			else
				textAreaDicts.setText("");
		}
	}
}
