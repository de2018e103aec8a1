/*
 * Shows a modal dialog where the user picks colors for archived, sent, received and event chat
 * text and for the background, with a browser preview that renders sample chat records in those
 * colors. Callers pass a Properties map through setSettings and a community ID through
 * setCommunity, then call open. open builds the widgets, applies the stored font, colors and
 * layout flags to an ITBrowser preview, and runs a local event loop until the shell is disposed.
 * Clicking a color swatch opens the system color picker, repaints the preview and writes the
 * chosen Color back into the same Properties map under its key. OK makes open return that map, and
 * Cancel makes it return null.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Extends the SWT Dialog base, which only holds the parent shell and style; the dialog's own Shell
 * is made in createContents.
 */
public class ITDlgColor extends Dialog {
	private Browser browser;
	/**
	 * Bordered swatch labels. Each one's background is the current choice for its category, and
	 * that background is what gets stored into the settings map.
	 */
	private Label lblBackground;
	private Label lblEventText;
	private Label lblReceivedText;
	private Label lblSentText;
	private Label lblArchivedText;
	/**
	 * Plain caption labels placed to the left of the swatches.
	 */
	private Label previewLabel;
	private Label backgroundLabel;
	private Label eventTextLabel;
	private Label receivedTextLabel;
	private Label sentTextLabel;
	private Label archivedTextLabel;
	private Button cancelButton;
	private Button okButton;
	
	/**
	 * Set only by the OK handler, so it stays null if the dialog is closed with Cancel or the
	 * title bar close box.
	 */
	protected Object result;
	protected Shell shell;
	
	/**
	 * Settings map shared with the caller by reference. applySettings reads it, and each color
	 * pick updates it in place.
	 */
	private Properties m_LayoutProperties;
	private ITBrowser  m_ITBrowser;
	/**
	 * Community key used both to build the preview browser and to look up the global moderator
	 * text color. It must be set before open, because createContents reads it.
	 */
	private String     m_StrCommunity = new String();

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public ITDlgColor(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Create the dialog.
	 * @param parent
	 */
	public ITDlgColor(Shell parent) {
		this(parent, 0);
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// createContents must run before positioning, since the shell's size is only known after
		// it is built.
		Display display = getParent().getDisplay();
		createContents();
		
		try {
	        Rectangle rect     = shell.getBounds();
	        Monitor   primary  = display.getPrimaryMonitor();
	        Rectangle bounds   = primary.getBounds();
	        
	        // Centers the shell on the primary monitor. For a 1920x1080 monitor at the origin and
	        // the 445x339 shell, left = (1920-445)/2 = 737 and top = (1080-339)/2 = 370.
	        int nLeft = bounds.x + (bounds.width - rect.width)/2;
	        int nTop = bounds.y + (bounds.height - rect.height)/2;
	        shell.setLocation(nLeft, nTop);   				
		} catch ( Exception e ) {
			// The fallback below uses the display's client area and the fixed size from
			// createContents instead of the measured bounds.
			e.printStackTrace();
			// Move dialog to center when error
			shell.setLocation((display.getClientArea().width - 445)/2, (display.getClientArea().height - 339)/2);			
		}
		
		shell.open();
		shell.layout();
		// Blocks the caller by pumping display events until OK, Cancel or the close box disposes
		// the shell. readAndDispatch returns false when the queue is empty, so the thread sleeps
		// until new events arrive.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The settings map if OK was pressed, otherwise null.
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		// Application-modal, so the rest of the application is blocked while colors are chosen.
		// Every widget is placed with absolute bounds, with no layout manager.
		shell = new Shell(getParent(), SWT.TITLE
				| SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		// This fixed size matches the 445x339 used by the fallback centering in open.
		shell.setSize(445, 339);
		shell.setText("Color");

		archivedTextLabel = new Label(shell, SWT.NONE);
		archivedTextLabel.setText("Archived Text");
		archivedTextLabel.setBounds(9, 10, 95, 19);

		sentTextLabel = new Label(shell, SWT.NONE);
		sentTextLabel.setText("Sent Text");
		sentTextLabel.setBounds(9, 30, 95, 19);

		receivedTextLabel = new Label(shell, SWT.NONE);
		receivedTextLabel.setText("Received Text");
		receivedTextLabel.setBounds(9, 50, 95, 19);

		eventTextLabel = new Label(shell, SWT.NONE);
		eventTextLabel.setText("Event Text");
		eventTextLabel.setBounds(9, 70, 95, 19);

		backgroundLabel = new Label(shell, SWT.NONE);
		backgroundLabel.setText("Background");
		backgroundLabel.setBounds(9, 90, 95, 19);

		previewLabel = new Label(shell, SWT.NONE);
		previewLabel.setText("Preview");
		previewLabel.setBounds(9, 115, 75, 19);

		// Each swatch gets a default system color, which applySettings then overwrites with the
		// stored color when the settings load without an exception.
		lblArchivedText = new Label(shell, SWT.BORDER);
		
		lblArchivedText.addMouseListener( new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				try {
					updateDisplay( lblArchivedText );
					
					// After the picker closes, the label's background is stored under
					// ARCHIVECOLOR. If the picker was cancelled, this stores the unchanged color.
					m_LayoutProperties.remove("ARCHIVECOLOR");
					m_LayoutProperties.put("ARCHIVECOLOR", lblArchivedText.getBackground() );
				}
				catch ( Exception e ) {}
			}
		});
		
		lblArchivedText.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_RED ));
		lblArchivedText.setBounds(110, 10, 134, 16);

		lblSentText = new Label(shell, SWT.BORDER);
		
		lblSentText.addMouseListener( new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				try {
					updateDisplay( lblSentText );
					
					m_LayoutProperties.remove("SENTCOLOR");
					m_LayoutProperties.put("SENTCOLOR", lblSentText.getBackground() );
				}
				catch ( Exception e ) {}
			}
		});
		
		lblSentText.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_WHITE ));
		
		lblSentText.setBounds(110, 30, 134, 18);

		lblReceivedText = new Label(shell, SWT.BORDER);
		
		lblReceivedText.addMouseListener( new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				try {
					updateDisplay( lblReceivedText );
					
					m_LayoutProperties.remove("RECEIVEDCOLOR");
					m_LayoutProperties.put("RECEIVEDCOLOR", lblReceivedText.getBackground() );
				}
				catch ( Exception e ) {}
			}
		});
		
		lblReceivedText.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_GRAY ));
		lblReceivedText.setBounds(110, 50, 134, 16);

		lblEventText = new Label(shell, SWT.BORDER);
		
		lblEventText.addMouseListener( new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				updateDisplay( lblEventText );
				
				// The keys written by these handlers match the keys applySettings reads, so
				// reopening the dialog with the returned map shows the same colors.
				m_LayoutProperties.remove("EVENTCOLOR");
				m_LayoutProperties.put("EVENTCOLOR", lblEventText.getBackground() );
			}
		});
		
		lblEventText.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_DARK_YELLOW ));
		lblEventText.setBounds(110, 70, 134, 16);

		lblBackground = new Label(shell, SWT.BORDER);
		
		lblBackground.addMouseListener( new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				updateDisplay( lblBackground );
				
				m_LayoutProperties.remove("BACKGROUNDCOLOR");
				m_LayoutProperties.put("BACKGROUNDCOLOR", lblBackground.getBackground() );
			}
		});
		
		lblBackground.setBackground( Display.getCurrent().getSystemColor( SWT.COLOR_DARK_BLUE ));
		lblBackground.setBounds(110, 90, 134, 16);

		// Preview area; ITBrowser renders the sample chat records into it.
		browser = new Browser(shell, SWT.BORDER);
		browser.setBounds(9, 139, 418, 156);

		// ITBrowser is built with the community ID as it stands at this moment, so setCommunity
		// has to be called before open.
		m_ITBrowser = new ITBrowser( m_StrCommunity );	
		m_ITBrowser.setBrowser(browser);
		
		okButton = new Button(shell, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		okButton.setText("&OK");
		okButton.setBounds(329, 15, 93, 28);

		cancelButton = new Button(shell, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		cancelButton.setText("&Cancel");
		cancelButton.setBounds(329, 48, 93, 28);

		// Only the two buttons are in the tab order; the swatches respond to mouse clicks only.
		shell.setTabList(new Control[] { okButton, cancelButton });
		
		// Runs last because it sets colors on the swatches and the browser created above.
		applySettings();
	}

	/**
	 * Stores the caller's map by reference. It must be called before open, because createContents
	 * reads it through applySettings.
	 */
	public void setSettings( Properties _Settings )
	{
		try
		{
			m_LayoutProperties = _Settings;
		}
		catch ( Exception e ) {}		
	}
	
	public void setCommunity( String communityID ){
		try
		{
			m_StrCommunity = communityID;
		}
		catch ( Exception e ) {}		
	}
	
	private void applySettings()
	{
		try
		{
			// Expects FONT to hold a FontData. The Font made from it is disposed together with the
			// shell, because SWT fonts hold system resources that are not freed automatically.
			final Font tmpFont = new Font( Display.getCurrent(), (FontData) m_LayoutProperties.get("FONT"));
			shell.addDisposeListener( new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					tmpFont.dispose();
				}
			});
			m_ITBrowser.setFont( tmpFont );
				
			// The five color keys must hold SWT Color objects. The moderator color comes from the
			// application's global configuration for the current community, not from this map.
			m_ITBrowser.setColor( (Color) m_LayoutProperties.get("BACKGROUNDCOLOR"),
							      (Color) m_LayoutProperties.get("ARCHIVECOLOR"), 
							      (Color) m_LayoutProperties.get("SENTCOLOR"),
							      (Color) m_LayoutProperties.get("RECEIVEDCOLOR"),
							      (Color) m_LayoutProperties.get("EVENTCOLOR"),
							              (Color)Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunity).get("moderatorTextColor"));

			// Each flag is true only when the stored value, trimmed and lower-cased, equals
			// "true", so "TRUE " counts but "yes" does not. NAMECOLUMNWIDTH and ITLEFTMARGIN must
			// be integer strings, and a missing key or a bad number throws. Timestamps are shown
			// as month, day and 12-hour time with AM/PM inside parentheses.
			m_ITBrowser.setLayout( m_LayoutProperties.get("HIDEDATE").toString().trim().toLowerCase().equals("true"), 
					   			   m_LayoutProperties.get("HIDETIME").toString().trim().toLowerCase().equals("true"), 
	                   			   m_LayoutProperties.get("HIDEEVENTS").toString().trim().toLowerCase().equals("true"), 
	                   			   m_LayoutProperties.get("WRAPTEXT").toString().trim().toLowerCase().equals("true"), 
	                   			   m_LayoutProperties.get("DISPLAYINITIALS").toString().trim().toLowerCase().equals("true"), 
	                   			   Integer.parseInt( (String) m_LayoutProperties.get("NAMECOLUMNWIDTH")),
	                   			   new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"),
	                   			   Integer.parseInt( (String) m_LayoutProperties.get("ITLEFTMARGIN")) );
				
			// Create some sample records to preview on browser
			m_ITBrowser.addChatRecord("Bill Bolts", "I will send the files later.", new Date(), "ARCHIVEDTEXT");
			// The fourth argument selects the text category, so each of the four text colors
			// appears on one sample line; every record uses the current time.
			m_ITBrowser.addChatRecord("Penny Pincher", "Let's review the files.", new Date(), "SENTTEXT");
			m_ITBrowser.addChatRecord("Peter Packer", "I am reviewing them.", new Date(), "RECEIVEDTEXT");
			m_ITBrowser.addChatRecord("Bill Bolts", "===Left Place===", new Date(), "EVENTTEXT");
						
			// Redraw browser
			m_ITBrowser.redraw();
			
			// Modify colors of labels
			lblArchivedText.setBackground( (Color) m_LayoutProperties.get("ARCHIVECOLOR"));
			// An exception anywhere earlier in the try block skips these assignments. The swatches
			// then keep the defaults from createContents, and the preview may stay empty.
			lblSentText.setBackground( (Color) m_LayoutProperties.get("SENTCOLOR"));
			lblReceivedText.setBackground( (Color)m_LayoutProperties.get("RECEIVEDCOLOR"));
			lblEventText.setBackground( (Color)m_LayoutProperties.get("EVENTCOLOR"));
			lblBackground.setBackground( (Color)m_LayoutProperties.get("BACKGROUNDCOLOR"));
		}
		catch ( Exception e ) {}		
	}
	
	private class BtnArchivedTextSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_btnArchivedText_widgetSelected(e);
		}
	}
	private class BtnSentTextSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_btnSentText_widgetSelected(e);
		}
	}
	private class BtnReceivedTextSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_btnReceivedText_widgetSelected(e);
		}
	}
	private class BtnEventTextSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_btnEventText_widgetSelected(e);
		}
	}
	private class BtnBackgroundSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_btnBackground_widgetSelected(e);
		}
	}
	/**
	 * Forwards the OK button's selection to do_okButton_widgetSelected.
	 */
	private class OkButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}
	/**
	 * Forwards the Cancel button's selection to do_cancelButton_widgetSelected.
	 */
	private class CancelButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}
	
	protected void do_btnArchivedText_widgetSelected(SelectionEvent e) {
		try
		{
			updateDisplay( lblArchivedText );

			m_LayoutProperties.remove("ARCHIVECOLOR");
			m_LayoutProperties.put("ARCHIVECOLOR", lblArchivedText.getBackground() );
		}
		catch ( Exception ex ) {}		
	}

	/**
	 * Opens a color picker seeded with the label's current background. On a pick it sets a new
	 * Color on the label, pushes all five swatch colors plus the moderator color to the preview,
	 * and redraws. On cancel the picker returns null and nothing changes. The settings map is not
	 * written here; callers store the label's color after this returns.
	 */
	public void updateDisplay( Label _label ){
		try
		{
			ColorDialog tmpColorDialog = new ColorDialog( shell );
			tmpColorDialog.setRGB( _label.getBackground().getRGB() );

			// Open color dialog
			RGB tmpRGB = tmpColorDialog.open();

			if ( tmpRGB != null )
			{
				// A new Color object is created for each pick. The label refers to it, and the
				// settings map does too once the caller stores it.
				_label.setBackground( new Color( shell.getDisplay(), tmpRGB ) );
				// Reads colors from the swatches rather than the settings map, since the map is
				// only updated after this method returns.
				m_ITBrowser.setColor( lblBackground.getBackground(), 
						lblArchivedText.getBackground(), 				   	
						lblSentText.getBackground(),
						lblReceivedText.getBackground(), 
						lblEventText.getBackground(),
						(Color)Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunity).get("moderatorTextColor"));
				
				m_ITBrowser.redraw();
			}
		}
		catch ( Exception e ) {}		
	}

	protected void do_btnSentText_widgetSelected(SelectionEvent e) {
		try
		{
			updateDisplay( lblSentText );

			m_LayoutProperties.remove("SENTCOLOR");
			m_LayoutProperties.put("SENTCOLOR", lblSentText.getBackground() );
		}
		catch ( Exception ex ) {}		
	}
	
	protected void do_btnReceivedText_widgetSelected(SelectionEvent e) {
		try
		{
			updateDisplay( lblReceivedText );

			m_LayoutProperties.remove("RECEIVEDCOLOR");
			m_LayoutProperties.put("RECEIVEDCOLOR", lblReceivedText.getBackground() );
		}
		catch ( Exception ex ) {}		
	}
	
	protected void do_btnEventText_widgetSelected(SelectionEvent e) {
		try
		{
			updateDisplay( lblEventText );

			m_LayoutProperties.remove("EVENTCOLOR");
			m_LayoutProperties.put("EVENTCOLOR", lblEventText.getBackground() );
		}
		catch ( Exception ex ) {}		
	}
	
	protected void do_btnBackground_widgetSelected(SelectionEvent e) {
		try
		{
			updateDisplay( lblBackground );

			m_LayoutProperties.remove("BACKGROUNDCOLOR");
			m_LayoutProperties.put("BACKGROUNDCOLOR", lblBackground.getBackground() );
		}
		catch ( Exception ex ) {}		
	}
	/**
	 * Hands back the caller's own map, which already holds every color picked during this session.
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		try
		{
			result = m_LayoutProperties;
			shell.dispose();
		}
		catch ( Exception ex ) {}		
	}
	/**
	 * Disposing the shell ends the loop in open with result still null. Colors picked before
	 * Cancel have already been written into the caller's map.
	 */
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		try
		{
			shell.dispose();
		}
		catch ( Exception ex ) {}		
	}
}
