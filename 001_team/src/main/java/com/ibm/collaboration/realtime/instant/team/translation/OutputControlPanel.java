/*
 * Builds a translation strip for one chat place: a From and a to language combo, Enable, Disable
 * and Preview radio buttons, a Send button, and two tabs that show the outgoing translation and
 * its back translation. The constructor registers the panel with the plugin activator under the
 * place name. It fills the combos from the activator's language sets and stored preferences, and
 * restores the saved mode for the place. init() starts a worker thread that, on each pass, asks
 * the UI thread to read the send area. When the text has changed and the two languages differ, the
 * worker calls the current service to translate forward and back, then posts both results to the
 * tabs. The mMostRecent fields and the two language fields are written by both threads, and parts
 * of that exchange are guarded by the class lock.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;

import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**================================================================
 * Panel below the send area that shows the outgoing translation and
 * its back translation, and lets the user pick the languages and the
 * translation mode (enable, disable, preview) for the place.
 ==================================================================*/
public class OutputControlPanel extends Composite
{
	/**
	 * Last send-area text the poller has seen; an identical text on a later pass stops that pass
	 * before a translation round is requested.
	 */
	private String mMostRecentInputText;
	/**
	 * Forward result, written by the worker thread and shown in the first tab by a UI runnable;
	 * never null once a round has run, because an empty or null service result is stored as "".
	 */
	private String mMostRecentTranslatedText;
	/**
	 * Back translation (target to source) of the forward result; set to "" without a service call
	 * when the forward result is empty.
	 */
	private String mMostRecentReTranslatedText;

	private Text mOutputField;
	private Text mBackTransField;
	private ComboViewer mSourceLanguage;
	private ComboViewer mTargetLanguage;
	private Button button_disable;
	private Button button_preview;
	private Button button_Enable;
	/**
	 * Languages for the current round, cleared to null at the start of each worker pass and
	 * refilled on the UI thread from the combos.
	 */
	private String sourceLanguage = "en";
	private String targetLanguage = "en";
	private String translatedText = null;
	private Button buttonSend;
	/**
	 * Id of the local user in the place; it is lower-cased wherever it serves as the activator key
	 * for that user's source language.
	 */
	String m_StrUserName = new String();
	ITCmpPlace m_ITCmpPlace;

	/**
	 * Key for three things: this panel's registration in the activator, the remembered target
	 * language in the activator, and the preference entry that holds the chosen target.
	 */
	String PlaceName = new String();

	public OutputControlPanel(Composite parent, int style, ITCmpPlace tmpCmpPlace)
	{
		super(parent, style);
		m_ITCmpPlace = tmpCmpPlace;
		// Requires the place to have a member for the local user, since the id is read from it
		// during construction.
		m_StrUserName = m_ITCmpPlace.m_Place.getMyselfInPlace().getId().getId();
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginBottom = 0;
		gridLayout.marginTop = 0;
		
		PlaceName = m_ITCmpPlace.getPlaceObject().PlaceName();
		this.setLayout(gridLayout);
		Activator.getDefault().setOutputControlPanel(PlaceName, this);
		
		//Enable/Disable PREVIEW SEND
		Composite container = new Composite(this, SWT.NONE);
		// Eight columns put the From label, source combo, to label, target combo, three radio
		// buttons and Send in a single row.
		gridLayout = new GridLayout(8, false);
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginLeft = 0;
		container.setLayout(gridLayout);

		Label fromTxt = new Label(container, SWT.NONE);
		fromTxt.setText(" From  ");
		mSourceLanguage = new ComboViewer(container, SWT.READ_ONLY | SWT.DROP_DOWN);
		mSourceLanguage.setContentProvider(new ArrayContentProvider());
		mSourceLanguage.setLabelProvider(new LanguageLabelProvider(parent.getDisplay()));
		
		mSourceLanguage.addSelectionChangedListener(new ISelectionChangedListener(){

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Saves the new source under the lower-cased user id, the same key the constructor
				// and setLanguage read it back from.
				Activator.getDefault().setUserLang(m_StrUserName.toLowerCase(), (String)((StructuredSelection)mSourceLanguage.getSelection()).getFirstElement());
		        if(Activator.getDefault().getLanguageOptions().size() >0){
		        	
					IStructuredSelection sel = (IStructuredSelection)mSourceLanguage.getSelection();
					IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
					String current_domain = preferenceStore.getString("domain.current");
					String sourceLang = (String)sel.getFirstElement();
					// The target list is rebuilt from the languages the current domain offers for
					// this source.
					Set languageOptions = Activator.getDefault().getTargetLangsByDomainAndSourceLang(current_domain, sourceLang);

		        		mTargetLanguage.setInput(languageOptions);
					
					String tLang = Activator.getDefault().getUserLang(PlaceName);
					if(tLang != null){

					// If the remembered target is still offered, it stays selected; otherwise the
					// first language in the set is chosen. Either setSelection also notifies the
					// target listener, which records the choice under PlaceName.
					if(languageOptions.contains(tLang))
						mTargetLanguage.setSelection(new StructuredSelection(tLang));
					else
					{
						mTargetLanguage.setSelection(new StructuredSelection(languageOptions.iterator().next()));

					}
						

        		mTargetLanguage.refresh();
			mTargetLanguage.refresh();
			// Writes the output language and the outbound source language together, only when a
			// target is actually selected.
			if(!mTargetLanguage.getSelection().toString().equals("<empty selection>"))
			{
			String tolang = (String)((StructuredSelection)mTargetLanguage.getSelection()).getFirstElement();			
	        			preferenceStore.setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.output",tolang);
	        			preferenceStore.setValue("com.ibm.collaboration.realtime.instant.team.translation.outbound.source.lang",sourceLang);
			}
					}
        	}	        		
		}
		});
		Label toTxt = new Label(container, SWT.NONE);
		toTxt.setText("  to  ");
		mTargetLanguage = new ComboViewer(container, SWT.READ_ONLY | SWT.DROP_DOWN);
		mTargetLanguage.setContentProvider(new ArrayContentProvider());
		mTargetLanguage.setLabelProvider(new LanguageLabelProvider(parent.getDisplay()));
		mTargetLanguage.addSelectionChangedListener(new ISelectionChangedListener(){

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// With no language options loaded, target changes are ignored entirely.
				if(Activator.getDefault().getLanguageOptions().size() >0){
				if (!event.getSelection().toString().equals("<empty selection>")){
					String tLang = (String)((StructuredSelection)mTargetLanguage.getSelection()).getFirstElement();

        			Activator.getDefault().getPreferenceStore().setValue(PlaceName,tLang);
				}
				else
				{
        		// An empty selection is replaced by the first item in the combo, so a target is
        		// always recorded below.
        		mTargetLanguage.setSelection(new StructuredSelection(mTargetLanguage.getElementAt(0)));
				}
				String tLang = (String)((StructuredSelection)mTargetLanguage.getSelection()).getFirstElement();
        		Activator.getDefault().setUserLang(PlaceName, tLang);
        	
				}
			}
		});
		//Enable Button Creation
		button_Enable = new Button(container, SWT.LEFT | SWT.RADIO);
		button_Enable.setText(" Enable "); 
		button_Enable.addSelectionListener(new SelectionAdapter( ) { 
			public void widgetSelected(SelectionEvent arg0) {  
				if(button_Enable.getSelection()){
					// Mode codes stored per place id are "1" Enable, "2" Disable and "3" Preview;
					// the constructor reads them back as numbers.
					Activator.getDefault().setTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID(),"1");
					Activator.getDefault().getITCTranslationSetting().saveTranslationSelectionSettings();
				}
				
			} 
		});	
		//Disable Button Creation
		button_disable = new Button(container, SWT.LEFT | SWT.RADIO);
		button_disable.setText(" Disable ");
		
		button_disable.addSelectionListener(new SelectionAdapter( ) { public void widgetSelected(SelectionEvent arg0) { 
			try{
			if(button_disable.getSelection()){

				Activator.getDefault().setTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID(),"2");
				Activator.getDefault().getITCTranslationSetting().saveTranslationSelectionSettings();
			} }catch(RuntimeException e){}
		} });
		//Preview Button Creation
		button_preview = new Button(container, SWT.LEFT | SWT.RADIO);
		button_preview.setText(" Preview ");
		
		button_preview.addSelectionListener(new SelectionAdapter( ) { public void widgetSelected(SelectionEvent arg0) { 
			try{
			if(button_preview.getSelection()){

				Activator.getDefault().setTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID(),"3");
				Activator.getDefault().getITCTranslationSetting().saveTranslationSelectionSettings();
				// SWT sends selection events to the radio being turned off as well, so leaving
				// Preview reaches the else branch and disables Send.
				buttonSend.setEnabled(true);
			}

			else{
				buttonSend.setEnabled(false);
			} }catch(RuntimeException e){}
		}});
		//Send Button Creation
		buttonSend = new Button(container, SWT.PUSH);
		buttonSend.setText(" Send ");
		buttonSend.addSelectionListener(new SelectionAdapter( ) { public void widgetSelected(SelectionEvent arg0) { 
			// Sends the previewed translation shown in the first tab, not the raw send-area text,
			// then clears both fields.
			m_ITCmpPlace.sendMessage(mOutputField.getText());
			m_ITCmpPlace.getSendArea().setText("");
			mOutputField.setText("");
		} });
		// Send starts disabled; only Preview mode, chosen here or restored below, enables it.
		buttonSend.setEnabled(false);
		
	    try{
	        if(Activator.getDefault().getLanguageOptions().size() >0){
	        mTargetLanguage.setInput(Activator.getDefault().getLanguageOptions());

		IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		
		// This second setInput replaces the first, so the target list ends up as the languages
		// returned for the current domain and the read language.
		mTargetLanguage.setInput(Activator.getDefault().getSourceLangsByDomainAndTargetLang(preferenceStore.getString("domain.current"),preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.read")));
		
		
			// When a target is remembered for this place, it is selected only if the user's source
			// language offers it. When none is remembered, the stored output-language preference
			// is selected instead.
			if(Activator.getDefault().getUserLang(PlaceName)!=null)
			{
			String sourceLang = Activator.getDefault().getUserLang(m_StrUserName.toLowerCase());
			String current_domain = preferenceStore.getString("domain.current");
			
			Set languageOptions = Activator.getDefault().getTargetLangsByDomainAndSourceLang(current_domain, sourceLang);
			String tLang = Activator.getDefault().getUserLang(PlaceName);
			
			if(languageOptions.contains(tLang))
				mTargetLanguage.setSelection(new StructuredSelection(tLang));
					}
			else
				{
				String tLang = preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.output");
			mTargetLanguage.setSelection(new StructuredSelection(tLang));
		
				}
		
		// Setting the source selection notifies the source listener, which rebuilds the target
		// list and its selection. The block after it then applies the same target rule again to
		// the rebuilt list.
		mSourceLanguage.setInput(Activator.getDefault().getLanguageOptions());
	    
	    mSourceLanguage.setSelection(new StructuredSelection(Activator.getDefault().getUserLang(m_StrUserName.toLowerCase())));
	    if(Activator.getDefault().getUserLang(PlaceName)!=null)
		{
		String sourceLang = Activator.getDefault().getUserLang(m_StrUserName.toLowerCase());
		String current_domain = preferenceStore.getString("domain.current");
		
		Set languageOptions = Activator.getDefault().getTargetLangsByDomainAndSourceLang(current_domain, sourceLang);
		String tLang = Activator.getDefault().getUserLang(PlaceName);
		
		if(languageOptions.contains(tLang))
			mTargetLanguage.setSelection(new StructuredSelection(tLang));
				}
		else
		{
		String tLang = preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.output");
	    mTargetLanguage.setSelection(new StructuredSelection(tLang));
	    
		}
			}
	    }catch(RuntimeException e){}
		TabFolder tabFolder = new TabFolder(this, SWT.BORDER);
		GridUtils.setLayoutData(tabFolder, "4x1 fill=hv");
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText("Translation (what will be sent)");
		// Both tabs are read-only; only the worker's UI runnables write to them.
		mOutputField = new Text(tabFolder, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		item.setControl(mOutputField);
		mBackTransField = new Text(tabFolder, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		item = new TabItem(tabFolder, SWT.NONE);
		item.setText("Back Translation");
		item.setControl(mBackTransField);
		// Restore the saved translation mode, defaulting to Enable
		
		try{
		// Restores the saved mode for this place id. An unknown value, or an exception while
		// reading it, falls back to Enable.
		if (Activator.getDefault().getTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID()) == 1) {
			button_Enable.setSelection(true);
		} else if (Activator.getDefault().getTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID()) == 2) {
			button_disable.setSelection(true);

		} else if (Activator.getDefault().getTranslationSelection(m_ITCmpPlace.getPlaceObject().PlaceID()) == 3) {
			button_preview.setSelection(true);
			buttonSend.setEnabled(true);
		}
		else { 
			button_Enable.setSelection(true);

		}}
		catch(RuntimeException e){button_Enable.setSelection(true);}
	}
	

	public void init()
	{
		// Each call starts another poller, which runs until the panel is disposed.
		Thread t = new Thread(new PullTranslation());
		t.start();
	}

	public void updateSourceLabel()
	{
		IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		String lang = preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.read");
		
		// Stores the read language on the source combo under the key "lang"; the combo's items and
		// selection are not changed.
		mSourceLanguage.setData("lang", lang);
		
	}

	private class PullTranslation implements Runnable
	{
		/**
		 * Set on the UI thread when a round is due and read by the worker after its sleep, both
		 * under the class lock.
		 */
		private boolean needTranslation = true;

		public PullTranslation(){

			
		}

		public void run()
		{
			while ( ! isDisposed() )
			{
				needTranslation = false;
				sourceLanguage = null;
				targetLanguage = null;
				// Widgets are read inside a display runnable because SWT allows widget access only
				// on the UI thread.
				getDisplay().asyncExec( new Runnable(){
					public void run()
					{
						if (isDisposed()) return;
						getDisplay().asyncExec(null);
						// Only Enable or Preview mode produces output; in Disable mode the tabs
						// keep their last text.
						if(button_Enable.getSelection() || button_preview.getSelection()){
						// With translation turned off globally, the output tab is cleared and no
						// round is requested.
						if(!Activator.getDefault().getITCSettings().EnableTranslation())
						{
							mOutputField.setText("");	//Turn off
							return;
						}
						String text =  m_ITCmpPlace.getSendArea().getText();

						if ( text == null ) return;

						if ( text.equals(mMostRecentInputText) ) return; // No change.

						synchronized(OutputControlPanel.class){
							mMostRecentInputText = text;
						        sourceLanguage = (String)((IStructuredSelection)mSourceLanguage.getSelection()).getFirstElement();
						        targetLanguage = (String)((IStructuredSelection)mTargetLanguage.getSelection()).getFirstElement();
						}
	
						// With no language chosen, or with equal languages, the raw input is shown
						// as the output. For example, en to en with "hi" typed shows "hi".
						if ( sourceLanguage == null || targetLanguage == null || sourceLanguage.equals(targetLanguage) )
						{
							if ( mMostRecentInputText != null ) mOutputField.setText(mMostRecentInputText);
							return; // Not set up yet, or no need to do the work.
						}
	
						// Empty input clears both tabs without calling the service.
						if ( mMostRecentInputText == null || mMostRecentInputText.length() == 0  )
						{
							mMostRecentTranslatedText = "";
							mOutputField.setText(mMostRecentTranslatedText);
							mBackTransField.setText(mMostRecentTranslatedText);
							return;
						}

						synchronized(OutputControlPanel.class){
							needTranslation = true;
						}
					}}
				});
	
				// The 100 ms pause gives the posted runnable time to run. If it has not run yet,
				// needTranslation is still false, and the pass skips to the next loop.
				try {Thread.sleep(100);} catch (InterruptedException e) {}
	
				synchronized(OutputControlPanel.class){
					if(!needTranslation) {continue;}
				}
				ServiceInvoker engine = Activator.getDefault().getCurrentService();

				IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
				// Service calls run on this worker thread, so waiting for a translation does not
				// block the UI.
				translatedText = engine.getTranslation(sourceLanguage, targetLanguage, mMostRecentInputText, preferenceStore.getString("domain.current"));
				
				if (( translatedText == null ) || ( translatedText.length() == 0 ) )
				{
					mMostRecentTranslatedText = "";
				}
				else
				{
					mMostRecentTranslatedText = translatedText;
				}
				if ( mMostRecentTranslatedText.equals("") )
				{
					mMostRecentReTranslatedText = "";
				}
				else
				{
	
					// The reverse call uses the languages swapped. For example, for en to fr, the
					// French result is translated fr to en to show what the reader will
					// understand.
					String trans = engine.getTranslation(targetLanguage, sourceLanguage, mMostRecentTranslatedText, preferenceStore.getString("domain.current"));
					if (( trans == null ) || ( trans.length() == 0 ) )
					{
						mMostRecentReTranslatedText = "";
					}
					else
					{
						mMostRecentReTranslatedText = trans;
					}
				}
	
				// Stops the loop when the panel was disposed during the service calls, before it
				// posts to a display that may be gone.
				if (isDisposed()) break;
				getDisplay().asyncExec(
					new Runnable()
					{
						public void run()
						{
							if (isDisposed()) return;
							mOutputField.setText(mMostRecentTranslatedText);
							// The forward tab is always overwritten, while an empty back
							// translation leaves the previous back-translation text in place.
							if ( mMostRecentReTranslatedText.length() > 0 ) mBackTransField.setText(mMostRecentReTranslatedText);
						}
					});
			}
		}
	}
	
	/**
	 * Reapplies the constructor's combo setup from current activator data, without the second pass
	 * over the target selection; it does nothing when no language options are loaded.
	 */
	public void setLanguage(){
        try{
	        if(Activator.getDefault().getLanguageOptions().size() >0)
	        {
	        mTargetLanguage.setInput(Activator.getDefault().getLanguageOptions());

		IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		
		mTargetLanguage.setInput(Activator.getDefault().getSourceLangsByDomainAndTargetLang(preferenceStore.getString("domain.current"),preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.read")));
		
		
			if(Activator.getDefault().getUserLang(PlaceName)!=null)
			{
			String sourceLang = Activator.getDefault().getUserLang(m_StrUserName.toLowerCase());
			String current_domain = preferenceStore.getString("domain.current");
			
			Set languageOptions = Activator.getDefault().getTargetLangsByDomainAndSourceLang(current_domain, sourceLang);
			String tLang = Activator.getDefault().getUserLang(PlaceName);
			
			if(languageOptions.contains(tLang))
				mTargetLanguage.setSelection(new StructuredSelection(tLang));
					}
			else
				{
				String tLang = preferenceStore.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.output");
			mTargetLanguage.setSelection(new StructuredSelection(tLang));
		
				}
		
		mSourceLanguage.setInput(Activator.getDefault().getLanguageOptions());
	    
	    mSourceLanguage.setSelection(new StructuredSelection(Activator.getDefault().getUserLang(m_StrUserName.toLowerCase())));
	        }}catch(RuntimeException e){}

	}

	/**
	 * Returns the chosen source language, or null when the combo has no selection.
	 */
	public String getSourceLanguage(){
		if (!mSourceLanguage.getSelection().toString().equals("<empty selection>"))
		{
			IStructuredSelection sel = (IStructuredSelection)mSourceLanguage.getSelection();
			String sourceLang = (String)sel.getFirstElement();
			return sourceLang;
		}
		else{
			return null;
		}

	}

	/**
	 * Returns the chosen target language, or null when the combo has no selection.
	 */
	public String getTargetLanguage(){
		if (!mTargetLanguage.getSelection().toString().equals("<empty selection>"))
		{
			IStructuredSelection sel = (IStructuredSelection)mTargetLanguage.getSelection();
			String targetLang = (String)sel.getFirstElement();
			return targetLang;
		}
		else{
			return null;
		}

	}
	
	/**
	 * True only when the Enable radio is selected; Preview and Disable both give false.
	 */
	public boolean selectionDesable(){
		return button_Enable.getSelection();
		}

}
