/*
 * A three-column SWT form lets the local user pick the language they speak and, for another member
 * of the selected tab's places, the language that member speaks. Choices come from the Activator's
 * language options and its per-domain source-language sets, and they are written to the preference
 * store and to the Activator's user-language mapping. Selection listeners react at once, while
 * savePreferenceValue persists the current choices, and propertyChange re-runs the three update
 * methods while the panel is visible. Many steps are posted through Display.asyncExec, so
 * selections read beforehand are held in final locals and applied later on the UI thread.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;
import com.ibm.collaboration.realtime.instant.team.places.ITDlgPlaceContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Acting as a property-change listener means any change it is told of refreshes the three combos
 * through doUpdateData.
 */
public class ConfigurationlPanel extends Composite implements
		IPropertyChangeListener {

	/**
	 * Holds the names of members other than the local user and is the very object given to
	 * mWhoIsSpeaking as input. updateWhoIsSpeaking compares the viewer's input with it by identity
	 * to choose its path.
	 */
	private HashSet mMembers;
	private ComboViewer mWhoIsSpeaking;
	private ComboViewer mImSpeaking;
	private ComboViewer mTheyreSpeaking;
	private ComboViewer mDomain;
	private Button mEnableIncremental;
	private Button mEnableOutbound;
	/**
	 * The setters only swap the field; the listeners and layout data set up in the constructor
	 * stay on the viewers created there.
	 */
	public ComboViewer getImSpeaking() {
		return mImSpeaking;
	}

	public void setImSpeaking(ComboViewer imSpeaking) {
		mImSpeaking = imSpeaking;
	}

	public ComboViewer getTheyreSpeaking() {
		return mTheyreSpeaking;
	}

	public void setTheyreSpeaking(ComboViewer theyreSpeaking) {
		mTheyreSpeaking = theyreSpeaking;
	}

	/**
	 * Supplies the local user name and the tab folder whose selected tab control is cast to
	 * ITCmpPlace.
	 */
	ITDlgPlaceContainer m_ITDlgPlaceContainer;
	ITCmpPlace tmpITCmpPlace;
	String MyName = new String();
	/**
	 * Never reset to false once set, and it gates the setUserLang calls made for members chosen in
	 * mWhoIsSpeaking. The local user's own language is written by saveImSpeaking without this
	 * check.
	 */
	boolean isEditable = false;
	/**
	 * The constructor replaces this with the place list of the tab selected at construction. Every
	 * loop below casts its elements to ITOPlace and matches them by PlaceName.
	 */
	Vector tmpAllPlaces = new Vector();
	public ConfigurationlPanel(Composite parent, int style,
			ITDlgPlaceContainer tmpPlaceContainer) {
		super(parent, style);
		mMembers = new HashSet(); 
		Composite client = this;
		client.setLayout(new GridLayout(3, false));
		m_ITDlgPlaceContainer = tmpPlaceContainer;
		MyName = m_ITDlgPlaceContainer.m_StrUsername; 
		// The tab is read once, so the panel keeps working on the places of the tab selected when
		// it was built.
		tmpITCmpPlace = (ITCmpPlace)m_ITDlgPlaceContainer.tabFolder.getSelection().getControl();
		// The hidden zero-sized composite is parented to the shell rather than to this panel, so
		// the dispose listener below has to remove it explicitly.
		final Composite fakeOne = new Composite(getShell(), SWT.NONE);
		fakeOne.setSize(0, 0);
		fakeOne.setVisible(false);
		Label me = new Label(client, SWT.NONE);
		me.setText(MyName);
		GridUtils.setLayoutData(me, "fill=h");
		
		Label iAmSpeaking = new Label (client, SWT.NONE);
		iAmSpeaking.setText(" is speaking: ");
		mImSpeaking = new ComboViewer(client, SWT.DROP_DOWN | SWT.READ_ONLY);
		mImSpeaking.setContentProvider(new ArrayContentProvider());
		mImSpeaking.setLabelProvider(new LanguageLabelProvider(parent
				.getDisplay()));
		mImSpeaking.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				doImSpeakingChange();
			}
		});
		ArrayList imSpeakingChoices = new ArrayList();
		// The options are copied into a fresh list before becoming the combo input.
		imSpeakingChoices.addAll(Activator.getDefault().getLanguageOptions());
		mImSpeaking.setInput(imSpeakingChoices);
		GridUtils.setLayoutData(mImSpeaking.getControl(), "fill=h");
		
		mWhoIsSpeaking = new ComboViewer(client, SWT.DROP_DOWN | SWT.READ_ONLY);
		mWhoIsSpeaking.setContentProvider(new ArrayContentProvider());
		mWhoIsSpeaking
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						// JFace fires this listener for programmatic setSelection calls as well as
						// user picks, so the selections made in the update methods also run
						// doWhoIsSpeakingChange. isEditable is set only on user picks.
						doWhoIsSpeakingChange();
					}
				});
	
		// The set itself is the input, so names added to mMembers later show up after a refresh
		// without a new setInput.
		mWhoIsSpeaking.setInput(mMembers);
		markEditableOnUserPick(mWhoIsSpeaking);
		GridUtils.setLayoutData(mWhoIsSpeaking.getControl(), "fill=h");

		Label isSpeaking = new Label(client, SWT.NONE);
		isSpeaking.setText("  is speaking: ");
		mTheyreSpeaking = new ComboViewer(client, SWT.DROP_DOWN | SWT.READ_ONLY);
		mTheyreSpeaking.setContentProvider(new ArrayContentProvider());
		mTheyreSpeaking.setLabelProvider(new LanguageLabelProvider(parent
				.getDisplay()));
		mTheyreSpeaking
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						// isEditable stays false until the user picks in one of these combos. Until
						// then, neither doTheyreSpeakingChange nor updateWhoIsSpeaking writes any
						// user language.
						doTheyreSpeakingChange();
					}
				});
		IPreferenceStore preferenceStore = Activator.getDefault()
				.getPreferenceStore();
		// The first source languages are those for the current domain and the stored lang.read
		// value, the same key saveImSpeaking writes. The input is a Set, which
		// updateTheyreSpeaking and doImSpeakingChange rely on when they cast getInput.
		mTheyreSpeaking.setInput(Activator.getDefault()
				.getSourceLangsByDomainAndTargetLang(
						preferenceStore.getString("domain.current"),
						preferenceStore
								.getString("com.ibm.collaboration.realtime.instant.team.translation.lang.read")));
		GridUtils.setLayoutData(mTheyreSpeaking.getControl(), "fill=h");
		markEditableOnUserPick(mTheyreSpeaking);
		Button mEnableInbound = new Button(this, SWT.CHECK);
		mEnableInbound.setText("Translate Incoming Message");
		// The checkbox starts checked, and the inbound.enabled preference is forced to true on
		// every construction, whatever was stored before.
		mEnableInbound.setSelection(true);
		Activator.getDefault().getPreferenceStore()
		.setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", true);
		mEnableInbound.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
		
				Activator.getDefault().getPreferenceStore()
				.setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled",
						mEnableInbound.getSelection());
	
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
		
			}
		});
		// Once hidden, the checkbox cannot be toggled by the user, so through this panel the
		// preference keeps the true value written above.
		mEnableInbound.setVisible(false);
		  // This must be assigned before the updates below, because their runnables read
		  // tmpAllPlaces.
		  tmpAllPlaces =  tmpITCmpPlace.getITOPlace();
		client.addDisposeListener(new DisposeListener(){
					@Override
					public void widgetDisposed(DisposeEvent e)
					{
						if (!fakeOne.isDisposed())
							fakeOne.dispose();
						
						
					}
				});

		// The updates run only while the panel is visible. A RuntimeException thrown here is
		// swallowed, but one thrown later inside a posted runnable is not caught by this block.
		try{
			if (isVisible())
			{
				updateImSpeaking();
				updateWhoIsSpeaking();
				updateTheyreSpeaking();
			}
		}catch(RuntimeException e){
			
		}	

	}

	/**
	 * doTheyreSpeakingChange reads isEditable inside an asyncExec runnable. The flag set by this
	 * listener is therefore already true when that runnable runs, even on the first pick.
	 */
	private void markEditableOnUserPick(ComboViewer viewer) {
		// The combo's own selection event fires only for user picks.
		viewer.getCombo().addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				isEditable = true;
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void doEnableIncChange() {
		Activator.getDefault().getPreferenceStore().setValue(
				"com.ibm.collaboration.realtime.instant.team.translation.preview.enabled",
				mEnableIncremental.getSelection());
	}

	/**
	 * saveTheyreSpeaking only posts its writes, so they land after saveSettings has returned. Any
	 * RuntimeException from the three steps is dropped.
	 */
	public void savePreferenceValue() {
		try{
			saveImSpeaking();
			saveTheyreSpeaking();
			Activator.getDefault().getITCTranslationSetting().saveSettings();
			
			
		}catch(RuntimeException e){
			
		}

	}

	/**
	 * When a language is stored for the picked member, selecting it in mTheyreSpeaking fires
	 * doTheyreSpeakingChange, which writes back only if isEditable is set. When none is stored,
	 * the current choice stays.
	 */
	private void doWhoIsSpeakingChange() {
		final IStructuredSelection whoIsSpeakingSelection = (IStructuredSelection) mWhoIsSpeaking
				.getSelection();
		String langSpoken = Activator.getDefault().getUserLang(
				(String) whoIsSpeakingSelection.getFirstElement());
		if (langSpoken != null) {
			mTheyreSpeaking.setSelection(new StructuredSelection(langSpoken));
		}
		
	}

	/**
	 * Both combos must have a selection. The runnable then takes the first place whose name equals
	 * the picked member, writes the language, refreshes that member's output panel, and stops. If
	 * no place matches, nothing is written.
	 */
	private void saveTheyreSpeaking() {
		final IStructuredSelection whoIsSpeakingSelection = (IStructuredSelection) mWhoIsSpeaking
				.getSelection();
		if (whoIsSpeakingSelection.isEmpty())
			return;
		final IStructuredSelection theyreSpeakingSelection = (IStructuredSelection) mTheyreSpeaking
				.getSelection();
		
		if (theyreSpeakingSelection.isEmpty())
			return;
		// The store and both selections are fetched now, and the posted runnable uses these
		// captured values.
		final IPreferenceStore preferenceStore = Activator.getDefault()
				.getPreferenceStore();

		
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {

				for (int i = 0; i < tmpAllPlaces.size(); i++) {
	
					ITOPlace tmpITOPlace = (ITOPlace) tmpAllPlaces
							.elementAt(i);
					if (!tmpITOPlace.PlaceName().equals(
							(String) whoIsSpeakingSelection
									.getFirstElement()))
						continue;
					else if (tmpITOPlace.PlaceName() == null) {
						{
							
							preferenceStore.setValue(
									"com.ibm.collaboration.realtime.instant.team.translation.lang.output",
									(String) theyreSpeakingSelection
											.getFirstElement());
							preferenceStore.setValue(
									tmpITOPlace.PlaceName(),
									(String) theyreSpeakingSelection
											.getFirstElement());
							if(null !=  Activator.getDefault().getOutputControlPanel(tmpITOPlace.PlaceName())){
								Activator.getDefault().getOutputControlPanel(tmpITOPlace.PlaceName()).setLanguage();
							}
							return;
						}

					}

					String lang = (String) theyreSpeakingSelection
							.getFirstElement();

					// For example, if member "Bo" speaks "de", lang.output becomes "de" and a
					// preference keyed "Bo" also becomes "de". Each member's language is thus kept
					// under their own name.
					preferenceStore.setValue(
							"com.ibm.collaboration.realtime.instant.team.translation.lang.output", lang);
					preferenceStore.setValue(tmpITOPlace.PlaceName(), lang);
					// The output panel is told to reload only when one exists for that member's
					// name.
					if(null !=  Activator.getDefault().getOutputControlPanel(tmpITOPlace.PlaceName())){
						Activator.getDefault().getOutputControlPanel(tmpITOPlace.PlaceName()).setLanguage();
					}
					break;

				}

			}
		});
		
	}

	
	/**
	 * The place matching works as in saveTheyreSpeaking, but this method only updates the
	 * Activator mapping and writes no preference key.
	 */
	private void doTheyreSpeakingChange() {
		final IStructuredSelection whoIsSpeakingSelection = (IStructuredSelection) mWhoIsSpeaking
				.getSelection();
		if (whoIsSpeakingSelection.isEmpty())
			return;
		final IStructuredSelection theyreSpeakingSelection = (IStructuredSelection) mTheyreSpeaking
				.getSelection();
		if (theyreSpeakingSelection.isEmpty())
			return;

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				for (int i = 0; i < tmpAllPlaces.size(); i++) {
					ITOPlace tmpITOPlace = (ITOPlace) tmpAllPlaces
							.elementAt(i);

					if (!tmpITOPlace.PlaceName().equals(
							(String) whoIsSpeakingSelection
									.getFirstElement()))
						continue;
					else if (tmpITOPlace.PlaceName() == null) {
						return;
					} else {
						if(isEditable)
						Activator.getDefault()
								.setUserLang(
										tmpITOPlace.PlaceName(),
										(String) theyreSpeakingSelection
												.getFirstElement());
						
						break;
					}
				}
			}
		});
	}

	/**
	 * Writes lang.read and the mapping entry under the lowercased user name. updateImSpeaking
	 * reads that same entry through MyName.toLowerCase(), since MyName comes from the same
	 * m_StrUsername.
	 */
	private void saveImSpeaking() {
		IStructuredSelection imSpeakingSelection = (IStructuredSelection) mImSpeaking
				.getSelection();
		if (imSpeakingSelection.isEmpty())
			return;
		String lang = (String) imSpeakingSelection.getFirstElement();

		IPreferenceStore store = Activator.getDefault()
				.getPreferenceStore();

		store.setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.read", lang);
		Activator.getDefault().setUserLang(m_ITDlgPlaceContainer.m_StrUsername.toLowerCase(), lang);


	}

	/**
	 * Nothing is stored here. The new set replaces the source choices, and setting a selection
	 * fires doTheyreSpeakingChange.
	 */
	private void doImSpeakingChange() {
		IStructuredSelection imSpeakingSelection = (IStructuredSelection) mImSpeaking
				.getSelection();
		if (imSpeakingSelection.isEmpty())
			return; 

		String lang = (String) imSpeakingSelection.getFirstElement();

		IPreferenceStore store = Activator.getDefault()
				.getPreferenceStore();

		IStructuredSelection sel = (IStructuredSelection) mTheyreSpeaking
				.getSelection();
		String oldLang = (String) sel.getFirstElement();
		Set newLangs = Activator.getDefault()
				.getSourceLangsByDomainAndTargetLang(
						store.getString("domain.current"), lang);
		// For example, if "fr" was chosen and the new set is {fr, de}, "fr" stays selected. If the
		// new set is {de, es}, whichever comes first in the set's iteration order is picked.
		mTheyreSpeaking.setInput(newLangs);
		// The previous source language is kept if the new set still offers it. Otherwise the first
		// element of the set becomes the choice, and an empty set leaves no choice.
		if (oldLang != null && newLangs.contains(oldLang)) {
			mTheyreSpeaking.setSelection(new StructuredSelection(oldLang));
		} else if (!newLangs.isEmpty()) {
			mTheyreSpeaking.setSelection(new StructuredSelection(
					((Set) mTheyreSpeaking.getInput()).iterator().next()));
		}
		mTheyreSpeaking.refresh();

	}

	/**
	 * The order is the local language, then the member list, then the chosen member's language.
	 * Because the member list may be filled by a posted runnable, updateTheyreSpeaking can still
	 * see an empty member selection on that pass.
	 */
	private void doUpdateData() {
		if (!isVisible()){
		return;}
		updateImSpeaking();
		updateWhoIsSpeaking();
		updateTheyreSpeaking();
	
	}
		private void updateWhoIsSpeaking() {
			
		// On the first visible update the set is empty, so a runnable fills it and selects the
		// first entry. On later passes it only restores a selection that has gone empty.
		if (mWhoIsSpeaking.getInput() == mMembers) {
			if (mMembers.isEmpty()) {
								Display.getDefault().asyncExec(
						new Runnable() {
							public void run() {
								
								if (tmpAllPlaces == null)
								return; 
								if (tmpAllPlaces.size() == 0)
									return; 
								
								String userId = new String();
								for (int i = 0; i < tmpAllPlaces.size(); i++){
									
									ITOPlace tmpITOPlace = (ITOPlace) tmpAllPlaces
										.elementAt(i);
									userId = tmpITOPlace.PlaceName(); 

									// Names are compared without case, so with places "Ana", "me"
									// and "Bo" and MyName "ME", the members become {Ana, Bo}.
									if (!userId.toLowerCase().equals(MyName.toLowerCase()))
									{
									mMembers.add(userId); 																													
									mWhoIsSpeaking.setInput(mMembers);
									}
		
								}
								for (Iterator it = mMembers.iterator(); it.hasNext();) {
									String s = (String) it.next();
								}
								// picking the default member
								mWhoIsSpeaking.refresh();
								if (!mMembers.isEmpty())
								mWhoIsSpeaking.setSelection(new StructuredSelection(
										mWhoIsSpeaking.getElementAt(0)));
								
							}
						});
				
			} else {
				ISelection sel = mWhoIsSpeaking.getSelection();
				if (sel.isEmpty()) {
					mWhoIsSpeaking.setSelection(new StructuredSelection(mMembers.iterator()
							.next()));
				}

			}
			return;
		}
		if (mMembers == null || mMembers.isEmpty())
			return;

		ISelection sel = mWhoIsSpeaking.getSelection();
		mWhoIsSpeaking.setInput(mMembers);
		if (sel.isEmpty() && mMembers.size() > 0) {

			sel = new StructuredSelection(mMembers.iterator().next());

		}
		
		for (Iterator it = mMembers.iterator(); it.hasNext();) {
			String memberId = (String) it.next();
			if(isEditable)
			Activator.getDefault().setUserLang(memberId.toLowerCase(), 		
					(String)((IStructuredSelection) mTheyreSpeaking.getSelection()).getFirstElement());
			
		}

		mWhoIsSpeaking.setSelection(sel);
		mWhoIsSpeaking.refresh();
		
	}

	/**
	 * The stored language and the current selection are read now. The runnable selects the stored
	 * language only when it differs from the selection, and that selection fires
	 * doImSpeakingChange, which reloads the source-language set.
	 */
	private void updateImSpeaking() {
	
		
		IPreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		final String imSpeaking =  Activator.getDefault().getUserLang(MyName.toLowerCase());
		final IStructuredSelection sel = (IStructuredSelection) mImSpeaking
				.getSelection();

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// No language is selected for the local user when the tab has no places or no
				// language is stored for them.
				if (tmpAllPlaces.size() > 0 && imSpeaking != null)
					if (sel.isEmpty()
							|| !imSpeaking.equals((String) sel
									.getFirstElement())) {
						mImSpeaking.setSelection(new StructuredSelection(
								imSpeaking));

					}

			}
		});

	}

	/**
	 * With no member chosen, a non-empty language choice is reset to "en", the value of
	 * Locale.ENGLISH.getLanguage(). Otherwise the runnable looks for the chosen member's place and
	 * fills the combo only when it is blank.
	 */
	private void updateTheyreSpeaking() {
		IStructuredSelection whoIsSpeakingSelection = (IStructuredSelection) mWhoIsSpeaking
				.getSelection();
		if (whoIsSpeakingSelection.isEmpty()) {
			if (!mTheyreSpeaking.getSelection().isEmpty()) {
				mTheyreSpeaking.setSelection(new StructuredSelection(Locale.ENGLISH
						.getLanguage()));
			}
			return;
		}
		
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if(tmpAllPlaces.size() > 0 )
				{
				for (int i = 0; i < tmpAllPlaces.size(); i++) {
					ITOPlace tmpITOPlace = (ITOPlace) tmpAllPlaces
							.elementAt(i);
				
					if (!tmpITOPlace.PlaceName().equals(
							(String) whoIsSpeakingSelection
									.getFirstElement()))
						continue;
					else {
						String theyreSpeaking = null; 
						if (tmpITOPlace.PlaceName() == null) {
							theyreSpeaking = Locale.ENGLISH.getLanguage(); 
							return;
							}
						
						IStructuredSelection sel = (IStructuredSelection) mTheyreSpeaking
								.getSelection();
						// The combo is filled only when it has no selection, so an existing choice
						// is kept. The language shown is the member's stored language, else the
						// user's fixed language, or "en" when that is null or blank. If the input
						// set does not offer it, the first entry of the set is used.
						if (sel.isEmpty()) {
							LangUser they = UserLogic.getUser(tmpITOPlace.PlaceName(),
									tmpITOPlace.PlaceName());
							
							if (Activator.getDefault().getUserLangMapping()
									.containsKey(tmpITOPlace.PlaceName()))
								theyreSpeaking = Activator.getDefault()
										.getUserLang(tmpITOPlace.PlaceName());
							else
								theyreSpeaking = they.getFixedLang();
							if (theyreSpeaking == null
									|| theyreSpeaking.trim().equals(""))
								theyreSpeaking = Locale.ENGLISH.getLanguage();
							Set langSet = (Set) mTheyreSpeaking
									.getInput();
							if (langSet.contains(theyreSpeaking)) {
								mTheyreSpeaking
										.setSelection(new StructuredSelection(
												theyreSpeaking));
							} else {
								mTheyreSpeaking
										.setSelection(new StructuredSelection(
												(String) langSet.iterator()
														.next()));
							}
							return;
						}
						theyreSpeaking = (String) sel
								.getFirstElement();
						return; 
					}
				
				}

				
			}
				
			}
		});

	}
	/**
	 * Every change, whichever key it concerns, triggers a full refresh, and doUpdateData skips the
	 * refresh while the panel is hidden.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		doUpdateData();
	}

	public void saveSettings() {
		
	}

	
}
