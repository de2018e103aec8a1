/*
 * Provides a search bar (label, text field and button) that loads a full-text search query into a
 * browser supplied from outside. Callers set the browser and base URL, plus a place ID or multi-DB
 * mode, before a search runs. Pressing Enter in the field or clicking the button both go through
 * openSearchURL. Without a browser the search does nothing, because the resulting exception is
 * swallowed.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import java.net.URLEncoder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ITCmpChatRoomSearch extends Composite {
	private Button searchButton;
	private Text txtSearch;
	private Browser m_Browser;
	/**
	 * Base URL to which the search-view query string is appended after a "?".
	 */
	private String m_URL = "";
	/**
	 * Category that limits results to one place unless multi-DB mode is on.
	 */
	private String m_PlaceID = "";
	/**
	 * Nothing sets this back to false, so after enableMultiDBMode all later searches on this
	 * instance are unrestricted.
	 */
	private boolean m_EnableMultiDBMode = false;
	
	public ITCmpChatRoomSearch(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
		
		Label searchForLabel = new Label(this, SWT.NONE);
		FormData formData = new FormData();
		// Fixed pixel offsets: the label spans y 6 to 19 from the top and sits 5 px from the left
		// edge.
		formData.bottom = new FormAttachment(0, 19);
		formData.top = new FormAttachment(0, 6);
		formData.left = new FormAttachment(0, 5);
		searchForLabel.setLayoutData(formData);
		searchForLabel.setText("Search for:");
		
		txtSearch = new Text(this, SWT.BORDER);
		txtSearch.addKeyListener(new TxtSearchKeyListener());
		FormData formData_1 = new FormData();
		formData_1.top = new FormAttachment(0, 6);
		formData_1.bottom = new FormAttachment(0, 25);
		formData_1.left = new FormAttachment(searchForLabel, 5, SWT.RIGHT);
		txtSearch.setLayoutData(formData_1);

		searchButton = new Button(this, SWT.NONE);
		searchButton.addSelectionListener(new SearchButtonSelectionListener());
		// Attached only once the button exists; the text field then stretches from the label to 5
		// px left of the button as the width changes.
		formData_1.right = new FormAttachment(searchButton, -5, SWT.LEFT);
		FormData formData_2 = new FormData();
		formData_2.top = new FormAttachment(0, 7);
		formData_2.bottom = new FormAttachment(0, 26);
		// Button is pinned to the right edge and is 44 px wide (from width-49 to width-5).
		formData_2.left = new FormAttachment(100, -49);
		formData_2.right = new FormAttachment(100, -5);
		searchButton.setLayoutData(formData_2);
		searchButton.setText("Search");
	}
	
	public void setBrowser(Browser browser)
	{
		try{
			m_Browser = browser;
		}catch(Exception ex){
			
		}
	}
	
	public void setPlaceID(String placeID)
	{
		try{
			m_PlaceID = placeID;
		}catch(Exception ex){
			
		}
	}
	
	public void setURL(String url)
	{
		try{
			m_URL = url;
		}catch(Exception ex){
			
		}
	}
	
	public void enableMultiDBMode()
	{
		try{
			m_EnableMultiDBMode = true;
		}catch(Exception ex){}
	}
	
	private void openSearchURL()
	{
		try{
			
			String tmpQueryURL = "";
			// Original carries the trimmed text exactly as typed, UTF-8 form-encoded so that
			// spaces become "+".
			String tmpStrOriginalQuery = URLEncoder.encode(txtSearch.getText().trim(),"UTF-8");
			// Each single space becomes " AND " before encoding, so "team notes" becomes "team AND
			// notes", sent as "team+AND+notes".
			String tmpStrSearchQuery = URLEncoder.encode(txtSearch.getText().trim().replaceAll(" "," AND "),"UTF-8");
		
			if(m_EnableMultiDBMode){
				// Multi-DB mode leaves out RestrictToCategory, so results are not limited to
				// m_PlaceID.
				tmpQueryURL = m_URL + "?SearchView&Start=1&SearchFuzzy=True&SearchWV=True&Query=(" + tmpStrSearchQuery + ")&Original="+ tmpStrOriginalQuery;
			}else{
				tmpQueryURL = m_URL + "?SearchView&Start=1&SearchFuzzy=True&SearchWV=True&Query=(" + tmpStrSearchQuery + ")&Original="+ tmpStrOriginalQuery + "&RestrictToCategory="+ m_PlaceID;
			}
			// A null browser throws here, and the exception is silently ignored.
			m_Browser.setUrl(tmpQueryURL);
		}catch(Exception ex){
			
		}
	}
	
	protected void do_searchButton_widgetSelected(SelectionEvent e) {
		try{
			openSearchURL();
		}catch(Exception ex){
			
		}
	}
	
	private class SearchButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_searchButton_widgetSelected(e);
		}
	}
	
	private class TxtSearchKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			do_txtSearch_keyPressed(e);
		}
	}
	
	public void dispose() {
		super.dispose();
	}
	
	protected void checkSubclass() {
	}
	protected void do_txtSearch_keyPressed(KeyEvent e) {
		try {
			// Only Return and keypad Enter start a search; other keys just edit the text.
			if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
				openSearchURL();
			}
		} catch (Exception ex) {}
	}
}
