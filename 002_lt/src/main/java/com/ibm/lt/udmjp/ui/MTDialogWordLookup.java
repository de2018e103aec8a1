package com.ibm.lt.udmjp.ui;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEngine;
import com.ibm.lt.udmjp.base.MTUtils;
import com.ibm.lt.udmjp.base.MTXMLParser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.LineNumberReader;
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 *  Real-time word lookup window
 */

public class MTDialogWordLookup 
	extends JFrame 
	implements MTConst, ActionListener, MTPreferencesListener, MTDialogEventListener {

	/**
	 *  The frame of this window.
	 */
	private static JFrame frame = null;

	/**
	 *  Dictionary used by Word Lookup internally.
	 */
	private MTDictionary wordLookupDict = null;

	/**
	 *  Buttons.
	 */
	private JButton buttonRefresh = null;
	private JButton buttonOptions = null;
	JButton buttonClose = null;
	JButton buttonHelp = null;

	/**
	 *  This Component in it's entirety.
	 */
	private MTLayout lay;
	private JPanel wordLookupPanel;

	/**
	 *  JTextField found in search panel.
	 */
	JTextField searchTextField = null;

	/**
	 *  Set while a search is in progress.
	 */
	private boolean bSearching = false;

	/**
	 *  Options as seen in the Word Lookup Options dialog.
	 */
	private MTDialogEngineOptions dialogWordLookupOptions = null;

	/**
	 *  doEndTranslate and beginTranslate variables
	 */
	private boolean doAbeginTranslate = true;
	private String prevTestOptions = "";
	private String prevDictSequence = "";

	/**
	 *  Main window init.
	 */
	public MTDialogWordLookup() {

		super ( "" ); // Title is set in buildDialog()
		frame = this;

		ImageIcon newIcon = new ImageIcon ( MTUtils.getURLName ( "udmjp/images/mt_window_icon.gif" ) );
		if ( newIcon != null )
			setIconImage ( newIcon.getImage() );

		setDefaultCloseOperation ( JFrame.DO_NOTHING_ON_CLOSE );

		MTPreferences.addMTPreferencesListener ( this );

		wordLookupDict = new MTDictionary ( MTDM.getDict().getDictHeader(),
			5 );
			dialogWordLookupOptions =
			(MTDialogEngineOptions) MTDialogManager.getDialog ( 41 );
			MTDialogEngineOptions.addDialogEventListener ( this );

			buildDialog();
			updateToolTips();

	}

	/**
	 *  Returns this forms frame.
	 */
	public static JFrame getFrame() {
		return frame;
	}

	// *************************
	// Window building methods.
	// *************************

	/**
	 * Builds the entire dialog, instead of making each method do
	 * that individually.
	 */
	private void buildDialog() {

		// panel containing everything in this window
		wordLookupPanel = new JPanel();

		// The panel which contains the icons and grammar info.
		MTToolTipDisplayPanel cellDisplayPanel = new MTToolTipDisplayPanel();

		// The table.
		MTTablePanel wordLookupTablePanel = new MTTablePanel ( wordLookupDict,
			5,
			cellDisplayPanel );

		// The refresh button
		buttonRefresh = new JButton ( MTNLS.getString ( "Refresh" ) + "(R)" );
		buttonRefresh.setMargin ( BUTTON_TEXT_INSETS );
		buttonRefresh.addActionListener ( this );
		buttonRefresh.setMnemonic ( MTNLS.getString ( "Mnc_Refresh" ).charAt ( 0 ) );

		// the options button
		buttonOptions = new JButton ( MTNLS.getString ( "Options" ) + "(O)" );
		buttonOptions.setMargin ( BUTTON_TEXT_INSETS );
		buttonOptions.addActionListener ( this );
		buttonOptions.setMnemonic ( MTNLS.getString ( "Mnc_Word_Lookup_Options" ).charAt ( 0 ) );

		// The close button
		buttonClose = new JButton ( MTNLS.getString ( "Close" ) + "(C)" );
		buttonClose.setMargin ( BUTTON_TEXT_INSETS );
		buttonClose.addActionListener ( this );
		buttonClose.setMnemonic ( MTNLS.getString ( "Mnc_Close" ).charAt ( 0 ) );

		// The help button.
		buttonHelp = new JButton ( MTNLS.getString ( "Help" ) + "(H)" );
		buttonHelp.setMargin ( BUTTON_TEXT_INSETS );
		buttonHelp.addActionListener ( this );
		buttonHelp.setMnemonic ( MTNLS.getString ( "Mnc_Help" ).charAt ( 0 ) );

		JButton[] buttons = { buttonRefresh, buttonOptions, buttonClose, buttonHelp };

		// Panel which contains the tool tip panel and the main buttons.
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout ( new BorderLayout() );
		bottomPanel.add ( cellDisplayPanel, BorderLayout.NORTH );
		bottomPanel.add ( MTUtils.getButtonPanel ( buttons ), BorderLayout.SOUTH );

		wordLookupPanel.setLayout ( new BorderLayout() );
		wordLookupPanel.setBorder ( BorderFactory.createEmptyBorder ( 5, 5, 0, 3 ) );
		wordLookupPanel.add ( createSearchPanel(), BorderLayout.NORTH );
		wordLookupPanel.add ( wordLookupTablePanel, BorderLayout.CENTER );
		wordLookupPanel.add ( bottomPanel, BorderLayout.SOUTH );

		addKeyListener ( new KeyAdapter() {
			private boolean wasPressed = false;

			@Override
			public void keyPressed ( KeyEvent ke ) {
				wasPressed = true;
			}

			@Override
			public void keyReleased ( KeyEvent ke ) {

				// Make sure keyPressed was called prior to this.
				if ( ! wasPressed )
					return;
				wasPressed = false;

				switch ( ke.getKeyCode() ) {

				case KeyEvent.VK_F1:
					actionPerformed ( new ActionEvent ( buttonHelp, 0, "" ) );
					break;

				}

			} // keyReleased()
		}   // final KeyAdaptor
		);    // addKeyListener();

		addWindowListener ( new WindowAdapter() {

			@Override
			public void windowActivated ( WindowEvent e ) {
				MTDialogManager.checkWindowActivation ( 40 );
			}

			/**
			 *  Place focus into the search text field.
			 */
			@Override
			public void windowOpened ( WindowEvent e ) {
				searchTextField.requestFocus();
			}

			@Override
			public void windowClosing ( WindowEvent e ) {
				actionPerformed ( new ActionEvent ( buttonClose, 0, "" ) );
			}
		} );

		Container contentPane = getContentPane();
		contentPane.setLayout ( new BorderLayout() );
		contentPane.add ( wordLookupPanel, BorderLayout.CENTER );

		final Dimension size = MTDM.getFrame().getSize();
		setSize ( ( size.width << 3 ) / 10, 350 );

		setTitle ( MTUtils.getTitleWithLangs ( MTNLS.getString ( "WordLookup" ) ) );

		setVisible ( false ); // display on request

	}  // buildDialog()

	/**
	 * Rebuilds this form for the current main dictionary.
	 */
	public void rebuildDialog() {

		// Reset anything that needs to be reset first.
		resetDialog();

		// Change the title.
		setTitle ( MTUtils.getTitleWithLangs ( MTNLS.getString ( "WordLookup" ) ) );

		// Clear the old word lookup dictionary and give it the
		// current dictheader.
		wordLookupDict.deleteAllEntries();
		wordLookupDict.setDictHeader ( MTDM.getDict().getDictHeader() );

		// Reset the options.
		dialogWordLookupOptions.resetDialog();

		doEndTranslate();
		ltInterface = null;

		// Updates the active state of everything.
		updateActive();

	} // rebuildDialog()

	/**
	 * Displays this dialog.
	 */
	public final void displayDialog() {

		updateActive(); // Updates the active state of everything.
		searchTextField.requestFocus();
		setVisible ( true );

	} // displayDialog()

	/**
	 * Resets anything that needs to be reset before calling
	 * rebuild.
	 */
	public final void resetDialog() {

	} // resetDialog()

	/**
	 * Closes this window.
	 */
	public void closeDialog() {
		actionPerformed ( new ActionEvent ( buttonClose, 0, "" ) );
	}

	// ****************
	// Event handling.
	// ****************

	/**
	 * Buttons.
	 */
	public void actionPerformed ( ActionEvent e ) {

		Object source = e.getSource();

		// Close
		if ( source.equals ( buttonClose ) ) {

			setVisible ( false );
			return;

		} // Help
		else
			if ( source.equals ( buttonHelp ) ) {

			MTDM.help ( "word_lookup_help.html" );

		} // Refresh
		else
			if ( source.equals ( buttonRefresh ) ) {
			search ( searchTextField.getText() );
		} // Options
		else
			if ( source.equals ( buttonOptions ) ) {

			dialogWordLookupOptions.displayDialog();

		}

		updateActive(); // Update the enabled state of everything.

	} // actionPerformed()

	/**
	 * Hook for enabling and disabling elements; currently does nothing.
	 */
	final void updateActive() {

	}  // updateActive()

	/**
	 * Create the search panel.
	 */
	private JPanel createSearchPanel() {

		JPanel panel = new JPanel();

		// The search text field.
		searchTextField = new JTextField ( 25 ) {

			@Override
			public void setEnabled ( boolean b ) {

				super.setEnabled ( b );

				// Update tool tip.
				if ( b && MTPreferences.showToolTipDialogs )
					setToolTipText ( MTNLS.getString ( "Hint_SearchTextField" ) );
				else
					setToolTipText ( null );

			}

		}; // searchTextField

		Box searchBox = Box.createHorizontalBox();
		searchBox.add ( Box.createGlue() );
		searchBox.add ( new JLabel ( MTNLS.getString ( "Search" ) + " " ) );
		searchBox.add ( Box.createRigidArea ( new Dimension ( 5, 0 ) ) );
		searchBox.add ( searchTextField );

		panel.setBorder ( BorderFactory.createEmptyBorder ( 5, 0, 5, 0 ) );
		panel.add ( searchBox );

		searchTextField.addKeyListener ( new KeyAdapter() {
			private boolean wasPressed = false;

			@Override
			public void keyReleased ( KeyEvent ke ) {

				// Handle return key here.
				if ( ! wasPressed && ke.getKeyCode() == KeyEvent.VK_ENTER ) {
					wasPressed = true;
					keyTyped ( ke );
					return;

				}

				// Handle delete.
				if ( ke.getKeyCode() == KeyEvent.VK_DELETE ) {
					keyTyped ( ke );
				}

			} // keyReleased()

			@Override
			public void keyPressed ( KeyEvent ke ) {

				wasPressed = true;

			} // keyPressed()

			@Override
			public void keyTyped ( KeyEvent ke ) {

				if ( ! wasPressed ) // Make sure keyPressed was called prior to this.
					return;

				wasPressed = false;

				final char ch = ke.getKeyChar();
				if ( ! Character.isDefined ( ch ) )
					return;

				// Disregard ESC key.
				if ( ch == KeyEvent.VK_ESCAPE )
					return;

				// Disregard ctl-c
				if ( ch == '\u0003' && ke.isControlDown() )
					return;

				// Search
				SwingUtilities.invokeLater ( new Runnable() {
					@Override
					public void run() {
						search ( searchTextField.getText() );
						updateActive();
						searchTextField.requestFocus();
					}
				} );

			} // keyTyped()

		} ); // KeyAdapter

		return panel;

	}  // createSearchPanel();

	/**
	 * Check for user turning tool tip events on or off.
	 */
	public void preferencesChanged ( MTPreferencesEvent e ) {

		int id = e.getID();

		if ( id != 100
			&& id != 2 ) {
			return;
		}

		updateToolTips();

	}

	/**
	 * Update all of the tool tips in this dialog.
	 */
	private void updateToolTips() {

		if ( MTPreferences.showToolTipDialogs ) {

			// Update the tool tip for the Search text field.
			if ( searchTextField.isEnabled() )
				searchTextField.setToolTipText ( MTNLS.getString ( "Hint_SearchTextField" ) );
			else
				searchTextField.setToolTipText ( null );

			// Update the tool tip for the Refresh button.
			buttonRefresh.setToolTipText ( MTNLS.getString ( "Hint_BtnRefreshLookup" ) );

			// Update the tool tip for the options button.
			buttonOptions.setToolTipText ( MTNLS.getString ( "Hint_BtnOptions" ) );

		} // showToolTipDialogs
		else {

			// Don't show tool tips on the Search text field.
			searchTextField.setToolTipText ( null );

			// Don't show tool tips on the Refresh and Options buttons.
			buttonRefresh.setToolTipText ( null );
			buttonOptions.setToolTipText ( null );

		} // !showToolTipDialogs

	} // updateToolTips()

	/**
	* Dialog events are received here; they are ignored.
	*/
	public void dialogEventHandler (
		MTDialogEvent e ) {
		return;
	}

	/**
	 * Search for a word and fill the table with its definitions.
	 */
	final void search ( String text ) {

		bSearching = true;

		setCursor ( MTConst.CURSOR_WAIT );

		// Make sure that if the options have changed, the translation
		// is begun again.
		String testOptions = dialogWordLookupOptions.getAllOptions ( true );
		String dictSequence = dialogWordLookupOptions.getDictSequence();
		dialogWordLookupOptions.getSAsString ( false );
		if ( ! doAbeginTranslate && ( ! prevTestOptions.equalsIgnoreCase ( testOptions == null ? "" : testOptions )
			|| ! prevDictSequence.equalsIgnoreCase ( dictSequence == null ? "" : dictSequence ) ) )
			doAbeginTranslate = true;

		try {
			if ( ltInterface == null ) {
				handle = null;
				ltInterface = MTEngine.createEngineInterface (
					MTDM.getDict().getDictHeader().getLangPairAbbrev(), this, true );
				if ( ltInterface == null ) {
					doAbeginTranslate = true;
					return;
				}
			}
			//  beginTranslation only if the options have changed.
			if ( doAbeginTranslate ) {
				doEndTranslate();
				//  Prefix the options with the system dictionary path
				String beginText;
				if ( ( beginText = dialogWordLookupOptions.getAllOptions ( true ) ) != null )
					beginText = "*path=" + MTPreferences.dirSystemDicts + ' ' + beginText;
				else
					beginText = "*path=" + MTPreferences.dirSystemDicts;
				handle = ( ( LTinterface ) ltInterface ).jltBeginTranslation ( beginText );
				if ( handle == null ) {
					MTUtils.log ( "MTDialogWordLookup.search() -- handle was null", null );
					return;
				}
			}
			if ( handle != null ) {
				//  Look up the definition
				wordLookupDict.deleteAllEntries();
				String xml = ( ( LTinterface ) ltInterface ).jltInformation (
					handle, "getdefinition", text );
				if ( xml != null && xml.length() > 0 ) {
					//  Populate the list
					LineNumberReader in = new LineNumberReader ( new StringReader ( xml ) );
					MTXMLParser parser = new MTXMLParser();
					parser.importDict ( wordLookupDict, in, "Shift_JIS" );
				}
			}
		}
		catch ( Exception e ) {
			MTUtils.log (
				"MTDialogWordLookup.search() got an exception from MTWordLookup:", e );
		}
		finally {
			prevTestOptions = testOptions == null ? "" : testOptions;
			prevDictSequence = dictSequence == null ? "" : dictSequence;
			doAbeginTranslate = ( handle == null );
			setCursor ( MTConst.CURSOR_DEFAULT );
			bSearching = false;
		}

	} // search()

	private Object ltInterface = null;
	private Object handle = null;
	public void doEndTranslate() {
		if ( ltInterface != null && handle != null ) {
			try {
				( ( LTinterface ) ltInterface ).jltEndTranslation ( handle );
			}
			catch ( Exception exc ) {
				MTUtils.log (
					"tried to do an End Translation, but jltEndTranslation returned an exception:", exc );
			}
			finally {
				doAbeginTranslate = true;
				handle = null;
			}
		}
	}

} // MTDialogWordLookup
