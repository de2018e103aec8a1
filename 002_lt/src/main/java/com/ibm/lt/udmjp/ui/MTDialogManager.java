/*
 * Keeps one lazily built instance of each dictionary dialog and tool window in static fields,
 * chosen by integer IDs. openDialog, getDialog and getFrame each pass the ID through
 * allocateDialog first, so a window is built on its first request and reused after that;
 * isDialogAllocated reports on a window without building it. The static initializer and a
 * dictionary change listener both call init, which compares the dictionary's language pair with
 * the stored one and drops the dialogs that depend on the pair when it differs.
 * checkWindowActivation uses the two owned-window helpers to move focus into a modal dialog that
 * is showing.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every member is static, so callers use the class itself and the shown code never creates an
 * instance.
 */
public class MTDialogManager implements MTConst
{
	/**
	 * Each field stays null until allocateDialog first builds it for its ID; init sets most of
	 * them back to null when the language pair changes.
	 */
	private static MTDialogAddModifyEntry	dialogAddModifyEntry = null;
	private static MTDialogAddModifyWizard	dialogAddModifyWizard = null;
	private static MTDialogDeleteEntry		dialogDelEntry = null;
	private static MTDialogSenses			dialogSenses = null;
	private static MTDialogFindAll			dialogFindAll = null;
	private static MTDialogContexts			dialogContexts = null;
	private static MTDialogContextSemantics	dialogContextSem = null;
	private static MTDialogInflections		dialogInflections = null;
	private static MTDialogSemantics		dialogSemantics = null;
	private static MTDialogSubject			dialogSubject = null;
	private static MTDialogSubjectAreas		dialogSAs = null;
	private static MTDialogDuplicateEntries	dialogDuplicateEntries = null;
	/**
	 * Same class as dialogDuplicateEntries, but ID 15 builds it with the false argument while ID
	 * 14 uses the no-argument constructor.
	 */
	private static MTDialogDuplicateEntries	dialogNearDuplicateEntries = null;
	private static MTDialogStatistics		dialogDictionaryStatistics = null;
	/**
	 * Import and export share one class, and the ID 17 or 18 given to its constructor tells them
	 * apart.
	 */
	private static MTDialogImportExport		dialogImport = null;
	private static MTDialogImportExport		dialogExport = null;
	/**
	 * IDs 20, 30 and 40 are frames rather than dialogs, so they come from getFrame, not getDialog.
	 */
	private static MTDialogLexAnalysis		dialogLexAnalysis = null;
	/**
	 * Engine option dialogs come in three sets of four, one set for each tool window (IDs 21-24,
	 * 31-34 and 41-44), and each set is owned by that tool window's frame; init never clears
	 * these.
	 */
	private static MTDialogEngineOptions	dialogLexOptions = null;
	private static MTDialogEngineOptionsDictSequence	dialogLexDictSequence = null;
	private static MTDialogEngineOptionsSubjectAreas	dialogLexSAs = null;
	private static MTDialogEngineOptionsStyle			dialogLexStyle = null;
	private static MTDialogTestTranslation	dialogTestTranslation = null;
	private static MTDialogEngineOptions	dialogTestOptions = null;
	private static MTDialogEngineOptionsDictSequence	dialogTestDictSequence = null;
	private static MTDialogEngineOptionsSubjectAreas	dialogTestSAs = null;
	private static MTDialogEngineOptionsStyle			dialogTestStyle = null;
	private static MTDialogWordLookup		dialogWordLookup = null;
	private static MTDialogEngineOptions	dialogWordLookupOptions = null;
	private static MTDialogEngineOptionsDictSequence	dialogWordLookupDictSequence = null;
	private static MTDialogEngineOptionsSubjectAreas	dialogWordLookupSAs = null;
	private static MTDialogEngineOptionsStyle			dialogWordLookupStyle = null;
	private static MTDialogNounInfl			dialogNounInflection = null;
	private static MTDialogVerbInfl			dialogVerbInflection = null;
	private static MTDialogCaseFrame		dialogCaseFrame = null;
	private static MTDialogCfr				dialogCfr = null;

	/**
	 * Language pair the cached dialogs were built for; both start at 0, only init changes them,
	 * and allocateDialog reads them to pick dialog variants and constructor arguments.
	 */
	private static int	langSrcID;
	private static int	langTarID;


	/**
	 * Runs once, when the class is first used: it sets up for the current dictionary, then
	 * registers a listener so later dictionary change events also go through init.
	 */
	static
	{
		init( MTDM.getDict() );

		MTDictionary.addChangeListener( new ChangeListener() {
			public void stateChanged( ChangeEvent e )
			{
				// The event source is cast to MTDictionary; a null source is handled by the early
				// return in init.
				init( (MTDictionary) e.getSource() );
			}
		} );
	}

	/**
	 * Brings the cached dialogs in line with dict. If the pair is unchanged, it only rebuilds the
	 * lex analysis and test translation frames that exist. If the pair is new, it stores the IDs,
	 * drops the pair-dependent dialogs so allocateDialog recreates them, rebuilds the same two
	 * frames, and closes and drops word lookup. Example: the stored pair starts as (0, 0), so a
	 * first dictionary whose IDs are both 0 takes the unchanged branch.
	 */
	private static void init( MTDictionary dict )
	{
		// No dictionary loaded, nothing to set up
		if ( dict == null )
			return;

		// Both new IDs are read before the comparison, so the stored pair is overwritten only when
		// at least one of them differs.
		int	newlangSrcID = dict.getDictHeader().getSrcLangID();
		int	newlangTarID = dict.getDictHeader().getTarLangID();

		// if two dictionaries with the same language combinations
		if ( langSrcID == newlangSrcID  &&  langTarID == newlangTarID )
		{
			// rebuild the lexical analysis and test translation windows
			if ( dialogLexAnalysis != null )
				dialogLexAnalysis.rebuildDialog();

			if ( dialogTestTranslation != null )
				dialogTestTranslation.rebuildDialog();

			// Returning here keeps every cached dialog, including those built from langSrcID and
			// langTarID, since those values have not changed.
			return;
		}

		// The new IDs are stored before the dialogs are cleared, so the next allocateDialog call
		// builds each dropped dialog for the new pair.
		langSrcID = newlangSrcID;
		langTarID = newlangTarID;

		// These depend on the language pair, so they are recreated on demand
		dialogAddModifyEntry		= null;
		dialogAddModifyWizard		= null;
		dialogDelEntry				= null;
		dialogSenses				= null;
		dialogFindAll				= null;
		dialogContexts				= null;
		dialogContextSem			= null;
		dialogInflections			= null;
		dialogSemantics				= null;
		dialogSubject				= null;
		dialogSAs					= null;
		dialogDuplicateEntries		= null;
		dialogNearDuplicateEntries	= null;
		dialogDictionaryStatistics	= null;
		dialogImport				= null;
		dialogExport				= null;
		dialogNounInflection		= null;
		dialogVerbInflection		= null;
		dialogCaseFrame				= null;
		// The engine option dialogs for IDs 21-24, 31-34 and 41-44 stay cached, as do the lex
		// analysis and test translation frames, which are rebuilt in place below instead of
		// dropped.
		dialogCfr					= null;

		// rebuild the lexical analysis and test translation windows
		if ( dialogLexAnalysis != null )
			dialogLexAnalysis.rebuildDialog();

		if ( dialogTestTranslation != null )
			dialogTestTranslation.rebuildDialog();

		// if the dictionary switches, and these are sitting around, then forget them
		if ( dialogWordLookup != null )
		{
			// Word lookup is closed before its reference is dropped, so an open window does not
			// stay on screen once the next request for ID 40 builds a new instance.
			dialogWordLookup.closeDialog();
			dialogWordLookup = null;
		}
	}

	/**
	 * Shows the window for dialogID, building it first if needed. Without a dictionary it only
	 * logs and returns. An ID with no case here, for example 19, builds nothing and shows nothing.
	 */
	public static void openDialog( int dialogID )
	{
		if ( MTDM.getDict() == null )
		{
			MTUtils.log( "MTDialogManager.openDialog() -- No dictionary, so no dialogs", null );
			return;
		}

		// Make sure the dialog exists before displaying it
		allocateDialog( dialogID );

		// IDs 1 and 3 share the add/modify entry dialog and pass it true and false; IDs 2 and 4
		// both open the wizard on a new entry taken from the current dictionary.
		switch ( dialogID )
		{
			case 1:
				dialogAddModifyEntry.displayDialog( true ) ;
				break;
			case 2:
				dialogAddModifyWizard.displayDialog( MTDM.getDict().newEntry() );
				break;
			case 3:
				dialogAddModifyEntry.displayDialog( false ) ;
				break;
			case 4:
				dialogAddModifyWizard.displayDialog( MTDM.getDict().newEntry() );
				break;
			case 5:
				dialogDelEntry.displayDialog();
				break;
			// allocateDialog above has still built this dialog, so a later getDialog call with the
			// same ID returns that same instance.
			case 6:
				// This dialog should not be opened using this entry point because the caller needs to fill the dictionary in before it is displayed.  The code should call the getDialog() instead.
				MTUtils.log( "openDialog() should not have been called for DIALOG_SENSES because the caller needs to fill the dictionary in before it is displayed.  The code should have called the getDialog() instead.", null );
				break;
			case 7:
				// This dialog should not be opened using this entry point because the caller needs to fill the dictionary in before it is displayed.  The code should call the getDialog() instead.
				MTUtils.log( "openDialog() should not have been called for DIALOG_FIND_ALL because the caller needs to fill the dictionary in before it is displayed.  The code should have called the getDialog() instead.", null );
				break;
			case 8:
				dialogContexts.displayDialog();
				break;
			case 9:
				dialogContextSem.setVisible( true );
				break;
			case 10:
				dialogInflections.displayDialog();
				break;
			case 11:
				dialogSAs.displayDialog();
				break;
			case 12:
				dialogSemantics.displayDialog( 0 );
				break;
			case 13:
				dialogSubject.displayDialog();
				break;
			case 14:
				dialogDuplicateEntries.displayDialog();
				break;
			case 15:
				dialogNearDuplicateEntries.displayDialog();
				break;
			case 16:
				dialogDictionaryStatistics.displayDialog();
				break;
			case 17:
				dialogImport.displayDialog();
				break;
			case 18:
				dialogExport.displayDialog();
				break;
			// The three tool frames may already be open; a visible one is brought to the front
			// instead of being displayed again.
			case 20:
				if ( dialogLexAnalysis.isVisible() )
					dialogLexAnalysis.toFront();
				else
					dialogLexAnalysis.displayDialog();
				break;
			case 21:
				dialogLexOptions.displayDialog();
				break;
			case 22:
				dialogLexDictSequence.displayDialog();
				break;
			case 23:
				dialogLexSAs.displayDialog();
				break;
			case 24:
				dialogLexStyle.displayDialog();
				break;
			case 30:
				if ( dialogTestTranslation.isVisible() )
					dialogTestTranslation.toFront();
				else
					dialogTestTranslation.displayDialog();
				break;
			case 31:
				dialogTestOptions.displayDialog();
				break;
			case 32:
				dialogTestDictSequence.displayDialog();
				break;
			case 33:
				dialogTestSAs.displayDialog();
				break;
			case 34:
				dialogTestStyle.displayDialog();
				break;
			case 40:
				if ( dialogWordLookup.isVisible() )
					dialogWordLookup.toFront();
				else
					dialogWordLookup.displayDialog();
				break;
			case 41:
				dialogWordLookupOptions.displayDialog();
				break;
			case 42:
				dialogWordLookupDictSequence.displayDialog();
				break;
			case 43:
				dialogWordLookupSAs.displayDialog();
				break;
			case 44:
				dialogWordLookupStyle.displayDialog();
				break;
			case 51:
				dialogNounInflection.displayDialog();
				break;
			case 52:
				dialogVerbInflection.displayDialog();
				break;
			case 53:
				dialogCaseFrame.displayDialog();
				break;
			case 54:
				dialogCfr.displayDialog();
				break;
		}
	}

	/**
	 * Returns the cached JDialog for dialogID, building it first if needed. Unlike openDialog, it
	 * does not check for a dictionary. IDs 20, 30 and 40 are built but give null, because those
	 * windows are frames and come from getFrame; unknown IDs also give null.
	 */
	public static JDialog getDialog( int dialogID )
	{
		// Make sure the dialog exists before returning it
		allocateDialog( dialogID );

		switch ( dialogID )
		{
			// IDs 1 and 3 map to one instance, and 2 and 4 to another, so a caller gets the same
			// dialog whichever ID of a pair it uses.
			case 3:
			case 1:
				return dialogAddModifyEntry;
			case 2:
			case 4:
				return dialogAddModifyWizard;
			case 5:
				return dialogDelEntry;
			case 6:
				return dialogSenses;
			case 7:
				return dialogFindAll;
			case 8:
				return dialogContexts;
			case 9:
				return dialogContextSem;
			case 10:
				return dialogInflections;
			case 11:
				return dialogSAs;
			case 12:
				return dialogSemantics;
			case 13:
				return dialogSubject;
			case 14:
				return dialogDuplicateEntries;
			case 15:
				return dialogNearDuplicateEntries;
			case 16:
				return dialogDictionaryStatistics;
			case 17:
				return dialogImport;
			case 18:
				return dialogExport;
			case 21:
				return dialogLexOptions;
			case 22:
				return dialogLexDictSequence;
			case 23:
				return dialogLexSAs;
			case 24:
				return dialogLexStyle;
			case 31:
				return dialogTestOptions;
			case 32:
				return dialogTestDictSequence;
			case 33:
				return dialogTestSAs;
			case 34:
				return dialogTestStyle;
			case 41:
				return dialogWordLookupOptions;
			case 42:
				return dialogWordLookupDictSequence;
			case 43:
				return dialogWordLookupSAs;
			case 44:
				return dialogWordLookupStyle;
			case 51:
				return dialogNounInflection;
			case 52:
				return dialogVerbInflection;
			case 53:
				return dialogCaseFrame;
			case 54:
				return dialogCfr;
		}

		return null;
	}

	/**
	 * Counterpart of getDialog for the three tool frames. Any other ID is still passed to
	 * allocateDialog, so getFrame(5) builds the delete dialog and then returns null.
	 */
	public static JFrame getFrame( int dialogID )
	{
		// Make sure the window exists before returning it
		allocateDialog( dialogID );

		switch ( dialogID )
		{
			case 20:
				return dialogLexAnalysis;
			case 30:
				return dialogTestTranslation;
			case 40:
				return dialogWordLookup;
		}

		return null;
	}

	/**
	 * Builds the instance for dialogID only when its field is null, so a repeat call changes
	 * nothing. Several constructors take the current langSrcID and langTarID, which is why init
	 * must drop those dialogs when the pair changes.
	 */
	private static void allocateDialog( int dialogID )
	{
		switch ( dialogID )
		{
			case 1:
			case 3:
				if ( dialogAddModifyEntry == null )
				{
					// The variant depends only on whether the source ID equals 1; any other value,
					// including the starting 0, gets the JpTar class.
					if ( langSrcID == 1 )
						dialogAddModifyEntry = new MTDialogAddModifyEntryJpSrc();
					else
						dialogAddModifyEntry = new MTDialogAddModifyEntryJpTar();
				}
				break;
			case 2:
			case 4:
				if ( dialogAddModifyWizard == null )
					dialogAddModifyWizard = new MTDialogAddModifyWizard();
				break;
			case 5:
				if ( dialogDelEntry == null )
					dialogDelEntry = new MTDialogDeleteEntry();
				break;
			case 6:
				if ( dialogSenses == null )
					dialogSenses = new MTDialogSenses();
				break;
			case 7:
				if ( dialogFindAll == null )
					dialogFindAll = new MTDialogFindAll();
				break;
			case 8:
				if ( dialogContexts == null )
					dialogContexts = new MTDialogContexts( langSrcID, langTarID, 0 );
				break;
			case 9:
				if ( dialogContextSem == null )
					dialogContextSem = new MTDialogContextSemantics( 0 );
				break;
			case 10:
				if ( dialogInflections == null )
				{
					// A source ID of 0 gives the dialog the target language and false; any other
					// source ID gives it the source language and true.
					if ( langSrcID == 0 )
						dialogInflections = new MTDialogInflections( langTarID, false, 0 );  // this is target
					else
						dialogInflections = new MTDialogInflections( langSrcID, true, 0 );   // this is source
				}
				break;
			case 11:
				if ( dialogSAs == null )
					dialogSAs = new MTDialogSubjectAreas();
				break;
			case 12:
				if ( dialogSemantics == null )
					dialogSemantics = new MTDialogSemantics( 0 );
				break;
			case 13:
				if ( dialogSubject == null )
					dialogSubject = new MTDialogSubject( langSrcID, langTarID );
				break;
			case 14:
				if ( dialogDuplicateEntries == null )
					dialogDuplicateEntries =  new MTDialogDuplicateEntries();
				break;
			case 15:
				if ( dialogNearDuplicateEntries == null )
					dialogNearDuplicateEntries =  new MTDialogDuplicateEntries( false );
				break;
			case 16:
				if ( dialogDictionaryStatistics == null )
					dialogDictionaryStatistics = new MTDialogStatistics();
				break;
			// Import and export are owned by the main frame returned by MTDM.getFrame().
			case 17:
				if ( dialogImport == null )
					dialogImport = new MTDialogImportExport( MTDM.getFrame(), 17 );
				break;
			case 18:
				if ( dialogExport == null )
					dialogExport = new MTDialogImportExport( MTDM.getFrame(), 18 );
				break;
			case 20:
				if ( dialogLexAnalysis == null )
					dialogLexAnalysis = new MTDialogLexAnalysis();
				break;
			// Owned by the lex analysis frame and given ID 20; the test translation set (30) and
			// the word lookup set (40) below follow the same pattern with their own frames.
			case 21:
				if ( dialogLexOptions == null )
					dialogLexOptions = new MTDialogEngineOptions( MTDialogLexAnalysis.getFrame(), 20 );
				break;
			case 22:
				if ( dialogLexDictSequence == null )
					dialogLexDictSequence = new MTDialogEngineOptionsDictSequence( MTDialogLexAnalysis.getFrame() );
				break;
			case 23:
				if ( dialogLexSAs == null )
					dialogLexSAs = new MTDialogEngineOptionsSubjectAreas( MTDialogLexAnalysis.getFrame() );
				break;
			case 24:
				if ( dialogLexStyle == null )
					dialogLexStyle = new MTDialogEngineOptionsStyle( MTDialogLexAnalysis.getFrame() );
				break;
			case 30:
				if ( dialogTestTranslation == null )
					dialogTestTranslation = new MTDialogTestTranslation();
				break;
			case 31:
				if ( dialogTestOptions == null )
					dialogTestOptions = new MTDialogEngineOptions( MTDialogTestTranslation.getFrame(), 30 );
				break;
			case 32:
				if ( dialogTestDictSequence == null )
					dialogTestDictSequence = new MTDialogEngineOptionsDictSequence( MTDialogTestTranslation.getFrame() );
				break;
			case 33:
				if ( dialogTestSAs == null )
					dialogTestSAs = new MTDialogEngineOptionsSubjectAreas( MTDialogTestTranslation.getFrame() );
				break;
			case 34:
				if ( dialogTestStyle == null )
					dialogTestStyle = new MTDialogEngineOptionsStyle( MTDialogTestTranslation.getFrame() );
				break;
			case 40:
				if ( dialogWordLookup == null )
					dialogWordLookup = new MTDialogWordLookup();
				break;
			case 41:
				if ( dialogWordLookupOptions == null )
					dialogWordLookupOptions = new MTDialogEngineOptions( MTDialogWordLookup.getFrame(), 40 );
				break;
			case 42:
				if ( dialogWordLookupDictSequence == null )
					dialogWordLookupDictSequence = new MTDialogEngineOptionsDictSequence( MTDialogWordLookup.getFrame() );
				break;
			case 43:
				if ( dialogWordLookupSAs == null )
					dialogWordLookupSAs = new MTDialogEngineOptionsSubjectAreas( MTDialogWordLookup.getFrame() );
				break;
			case 44:
				if ( dialogWordLookupStyle == null )
					dialogWordLookupStyle = new MTDialogEngineOptionsStyle( MTDialogWordLookup.getFrame() );
				break;
			case 51:
				if ( dialogNounInflection == null )
					dialogNounInflection = new MTDialogNounInfl();
				break;
			case 52:
				if ( dialogVerbInflection == null )
					dialogVerbInflection = new MTDialogVerbInfl();
				break;
			case 53:
				if ( dialogCaseFrame == null )
					dialogCaseFrame = new MTDialogCaseFrame();
				break;
			case 54:
				if ( dialogCfr == null )
					dialogCfr = new MTDialogCfr();
				break;
		}
	}

	/**
	 * Reports whether the instance for dialogID exists, without building it as getDialog would.
	 * IDs 1 and 3, and 2 and 4, check the same field; unknown IDs give false.
	 */
	public static boolean isDialogAllocated( int dialogID )
	{
		switch ( dialogID )
		{
			case 1:
			case 3:
				if ( dialogAddModifyEntry != null )
					return true;
				break;
			case 2:
			case 4:
				if ( dialogAddModifyWizard != null )
					return true;
				break;
			case 5:
				if ( dialogDelEntry != null )
					return true;
				break;
			case 6:
				if ( dialogSenses != null )
					return true;
				break;
			case 7:
				if ( dialogFindAll != null )
					return true;
				break;
			case 8:
				if ( dialogContexts != null )
					return true;
				break;
			case 9:
				if ( dialogContextSem != null )
					return true;
				break;
			case 10:
				if ( dialogInflections != null )
					return true;
				break;
			case 11:
				if ( dialogSAs != null )
					return true;
				break;
			case 12:
				if ( dialogSemantics != null )
					return true;
				break;
			case 13:
				if ( dialogSubject != null )
					return true;
				break;
			case 14:
				if ( dialogDuplicateEntries != null )
					return true;
				break;
			case 15:
				if ( dialogNearDuplicateEntries != null )
					return true;
				break;
			case 16:
				if ( dialogDictionaryStatistics != null )
					return true;
				break;
			case 17:
				if ( dialogImport != null )
					return true;
				break;
			case 18:
				if ( dialogExport != null )
					return true;
				break;
			case 20:
				if ( dialogLexAnalysis != null )
					return true;
				break;
			case 21:
				if ( dialogLexOptions != null )
					return true;
				break;
			case 22:
				if ( dialogLexDictSequence != null )
					return true;
				break;
			case 23:
				if ( dialogLexSAs != null )
					return true;
				break;
			case 24:
				if ( dialogLexStyle != null )
					return true;
				break;
			case 30:
				if ( dialogTestTranslation != null )
					return true;
				break;
			case 31:
				if ( dialogTestOptions != null )
					return true;
				break;
			case 32:
				if ( dialogTestDictSequence != null )
					return true;
				break;
			case 33:
				if ( dialogTestSAs != null )
					return true;
				break;
			case 34:
				if ( dialogTestStyle != null )
					return true;
				break;
			case 40:
				if ( dialogWordLookup != null )
					return true;
				break;
			case 41:
				if ( dialogWordLookupOptions != null )
					return true;
				break;
			case 42:
				if ( dialogWordLookupDictSequence != null )
					return true;
				break;
			case 43:
				if ( dialogWordLookupSAs != null )
					return true;
				break;
			case 44:
				if ( dialogWordLookupStyle != null )
					return true;
				break;
			case 51:
				if ( dialogNounInflection != null )
					return true;
				break;
			case 52:
				if ( dialogVerbInflection != null )
					return true;
				break;
			case 53:
				if ( dialogCaseFrame != null )
					return true;
				break;
			case 54:
				if ( dialogCfr != null )
					return true;
				break;
		}

		return false;
	}

	/**
	 * Takes the ID of the window being activated, where 0 means the main frame. It checks lex
	 * analysis, then test translation, then word lookup, then the main frame; the first with a
	 * modal owned dialog showing decides the outcome. Unless the activation is for that window
	 * itself, focus is pushed into its modal chain, and the method returns either way. Example:
	 * with dialogID 30 while lex analysis shows a modal option dialog, focus goes to that dialog
	 * and test translation is never examined.
	 */
	public static void checkWindowActivation( int dialogID )
	{
		// Nothing to check without a dictionary
		if ( MTDM.getDict() == null )
			return;

		Window	owned[];

		// A tool frame is examined only if it exists and is visible; a hidden frame's owned
		// dialogs cannot block activation.
		if ( dialogLexAnalysis != null  &&  dialogLexAnalysis.isVisible() )
		{
			owned = dialogLexAnalysis.getOwnedWindows();
			if ( isOwnedModalShowing( owned ) )
			{
				if ( dialogID != 20 )
					focusAllOwnedWindows( owned );

				return;
			}
		}

		if ( dialogTestTranslation != null  &&  dialogTestTranslation.isVisible() )
		{
			owned = dialogTestTranslation.getOwnedWindows();
			if ( isOwnedModalShowing( owned ) )
			{
				if ( dialogID != 30 )
					focusAllOwnedWindows( owned );

				return;
			}
		}

		if ( dialogWordLookup != null  &&  dialogWordLookup.isVisible() )
		{
			owned = dialogWordLookup.getOwnedWindows();
			if ( isOwnedModalShowing( owned ) )
			{
				if (dialogID != 40 )
					focusAllOwnedWindows( owned );

				return;
			}
		}

		// The main frame is checked last and has no visibility test, because it is always taken
		// from MTDM.getFrame().
		owned = MTDM.getFrame().getOwnedWindows();
		if ( isOwnedModalShowing( owned ) )
		{
			// Focus goes to the owned windows unless the action is for the main frame itself
			if ( dialogID != 0 )
				focusAllOwnedWindows( owned );
		}
	}

	/**
	 * True when any window in owned is showing, is a JDialog and is modal; a null or empty array
	 * gives false.
	 */
	private static boolean isOwnedModalShowing( Window owned[] )
	{
		if ( owned == null )
			return false;

		for ( int i = 0 ; i < owned.length ; i++ )
		{
			Window win = owned[ i ];

			// If a window is showing, and it is a dialog, and it is modal, then are not allowed to do anything
			if ( win.isShowing()  &&  win instanceof JDialog  &&  ((JDialog) win).isModal() )
				return true;
		}

		return false;
	}

	/**
	 * Follows the chain of modal dialogs: each showing modal JDialog that owns windows passes the
	 * search to them in a recursive call, and one that owns none requests focus itself. A modal
	 * dialog that owns any window, whether showing or not, hands over to the recursion instead of
	 * taking focus.
	 */
	private static void focusAllOwnedWindows( Window owned[] )
	{
		for ( int i = 0 ; i < owned.length ; i++ )
		{
			Window win = owned[ i ];

			// If a window is showing, and it is a dialog, and it is modal
			if ( win.isShowing()  &&  win instanceof JDialog  &&  ((JDialog) win).isModal() )
			{
				// If this dialog has owned windows
				Window	wins[] = win.getOwnedWindows();
				// A null or empty owned list ends the recursion at this dialog, which then takes
				// focus.
				if ( wins != null  &&  wins.length >= 1 )
				{
					// Then focus on them
					focusAllOwnedWindows( wins );
				}
				else
				{
					// put the focus here
					win.requestFocus();
				}
			}
		}
	}
}
