/*
 * A modal SWT dialog for editing chat layout settings held in a caller-supplied Properties object,
 * with a live preview in an embedded browser. Call setSettings and setCommunity before open,
 * because createContents builds the ITBrowser with the community id and applySettings reads every
 * layout key. applySettings fills both the preview and the controls from the properties. After
 * that, each control's listener writes its key back as a string and calls updateDisplay, which
 * re-renders the preview from the widget states. OK hands back the same Properties object as the
 * result; Cancel only closes, but earlier edits have already been written into that object.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class ITDlgLayout extends Dialog {

	private Browser browser;
	private Label previewLabel;
	private Label setNameColumnLabel;
	private Button cancelButton;
	private Button okButton;
	/**
	 * Name column width spinner, limited to 60..200 in createContents; mirrored to the
	 * NAMECOLUMNWIDTH key.
	 */
	private Spinner spinner;
	/**
	 * Left margin spinner, limited to 0..200; mirrored to the ITLEFTMARGIN key.
	 */
	private Spinner spinner_1;
	private Button wrapTextBelowButton;
	private Button displayInitialsInButton;
	private Button hideEventsButton;
	private Button hideTimeButton;
	private Button hideDateButton;
	/**
	 * Stays null unless OK is pressed, so open returns null after Cancel or a window close.
	 */
	protected Object result;
	protected Shell shell;

	/**
	 * The caller's own object, not a copy; every listener writes its key into it in place.
	 */
	private Properties m_LayoutProperties;
	private ITBrowser m_ITBrowser;
	/**
	 * Read once in createContents for the ITBrowser constructor, and again in applySettings for
	 * the moderator color lookup, so it must be set before open.
	 */
	private String m_StrCommunity=new String();
	private Label lblSetLeftMargin;
	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public ITDlgLayout(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public ITDlgLayout(Shell parent) {
		this(parent, SWT.NONE);
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public Object open() {
		// createContents must run before centering, because the shell bounds do not exist until
		// the shell is built.
		Display display = getParent().getDisplay();
		createContents();
		try {
			Rectangle rect = shell.getBounds();
			Monitor primary = display.getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			// Centers on the primary monitor. For example, a 1920-wide monitor at x 0 and the
			// 483-wide shell give x = (1920 - 483) / 2 = 718 by integer division.
			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;
			shell.setLocation(x, y);
			// This label is created only here, after centering, so an exception in the bounds
			// lookup leaves the dialog without it.
			lblSetLeftMargin = new Label(shell, SWT.NONE);
			lblSetLeftMargin.setText("Set left margin");
			lblSetLeftMargin.setBounds(25, 107, 172, 19);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback centering uses the display's client area and fixed dimensions instead of
			// the shell's measured bounds.
			shell.setLocation((display.getClientArea().width - 445) / 2,
					(display.getClientArea().height - 339) / 2);
		}
		shell.open();
		shell.layout();

		// Standard SWT modal loop: blocks the caller until OK, Cancel or the close box disposes
		// the shell, then returns whatever result holds.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		// Any exception while building is only printed, so the dialog can open with some widgets
		// missing.
		try {
			shell = new Shell(getParent(), SWT.CLOSE | SWT.TITLE
					| SWT.BORDER | SWT.APPLICATION_MODAL);
			shell.setSize(483, 400);
			shell.setText("Layout");

			hideDateButton = new Button(shell, SWT.CHECK);
			hideDateButton
					.addSelectionListener(new HideDateButtonSelectionListener());
			hideDateButton.setText("Hide Date");
			hideDateButton.setBounds(9, 10, 94, 19);

			hideTimeButton = new Button(shell, SWT.CHECK);
			hideTimeButton
					.addSelectionListener(new HideTimeButtonSelectionListener());
			hideTimeButton.setText("Hide Time");
			hideTimeButton.setBounds(9, 30, 94, 19);

			hideEventsButton = new Button(shell, SWT.CHECK);
			hideEventsButton
					.addSelectionListener(new HideEventsButtonSelectionListener());
			hideEventsButton.setText("Hide Events");
			hideEventsButton.setBounds(9, 50, 104, 19);

			displayInitialsInButton = new Button(shell, SWT.CHECK);
			displayInitialsInButton
					.addSelectionListener(new DisplayInitialsInButtonSelectionListener());
			displayInitialsInButton
					.setText("Display initials in place of Full name");
			displayInitialsInButton.setBounds(109, 10, 266, 19);

			wrapTextBelowButton = new Button(shell, SWT.CHECK);
			wrapTextBelowButton
					.addSelectionListener(new WrapTextBelowButtonSelectionListener());
			wrapTextBelowButton
					.setText("Wrap text below name, date and time");
			wrapTextBelowButton.setBounds(109, 30, 266, 19);

			spinner = new Spinner(shell, SWT.BORDER);
			spinner.addSelectionListener(new SpinnerSelectionListener());
			spinner.setMinimum(60);
			spinner.setMaximum(200);
			spinner.setBounds(197, 62, 73, 32);

			setNameColumnLabel = new Label(shell, SWT.NONE);
			setNameColumnLabel.setText("Set name column width to");
			setNameColumnLabel.setBounds(25, 75, 172, 19);

			okButton = new Button(shell, SWT.NONE);
			okButton.addSelectionListener(new OkButtonSelectionListener());
			okButton.setText("&OK");
			okButton.setBounds(381, 10, 86, 28);

			previewLabel = new Label(shell, SWT.NONE);
			previewLabel.setText("Preview");
			previewLabel.setBounds(9, 132, 84, 19);

			browser = new Browser(shell, SWT.BORDER);
			browser.setBounds(9, 157, 458, 191);

			// The community string is captured at construction, so calling setCommunity after open
			// does not change this preview.
			m_ITBrowser = new ITBrowser(m_StrCommunity);
			m_ITBrowser.setBrowser(browser);

			cancelButton = new Button(shell, SWT.NONE);
			cancelButton
					.addSelectionListener(new CancelButtonSelectionListener());
			cancelButton.setText("&Cancel");
			cancelButton.setBounds(381, 43, 86, 28);

			spinner_1 = new Spinner(shell, SWT.BORDER);
			spinner_1.setMaximum(200);
			spinner_1.setMinimum(0);
			spinner_1.setBounds(197, 100, 73, 32);
			// Inline equivalent of the named listener classes below: stores the margin as a
			// decimal string, then refreshes the preview.
			spinner_1.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					try {
						m_LayoutProperties.remove("ITLEFTMARGIN");
						m_LayoutProperties.put("ITLEFTMARGIN",
								String.valueOf(spinner_1.getSelection()));
						updateDisplay();
					} catch (Exception e) {

					}
				}
			});
			// Tab order covers only the interactive controls; the browser and the labels are left
			// out.
			shell.setTabList(new Control [] {hideDateButton, hideTimeButton, hideEventsButton, displayInitialsInButton, wrapTextBelowButton, spinner, spinner_1, okButton, cancelButton});

			// Must come last, because it sets the selection of widgets created above.
			applySettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSettings(Properties _Settings) {
		try {
			m_LayoutProperties = _Settings;
		} catch (Exception e) {
		}
	}

	public void setCommunity(String communityID) {
		try {
			m_StrCommunity = communityID;
		} catch (Exception e) {
		}
	}
	
	private void applySettings() {
		try {
			// The font is built from the FontData stored under FONT. Because this dialog creates
			// it, the dispose listener frees it together with the shell. The colors below are only
			// borrowed from the properties and are not disposed here.
			final Font tmpFont = new Font(Display.getCurrent(),
					(FontData) m_LayoutProperties.get("FONT"));
			shell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					tmpFont.dispose();
				}
			});
			m_ITBrowser.setFont(tmpFont);
			m_ITBrowser.setColor(
					(Color) m_LayoutProperties.get("BACKGROUNDCOLOR"),
					(Color) m_LayoutProperties.get("ARCHIVECOLOR"),
					(Color) m_LayoutProperties.get("SENTCOLOR"),
					(Color) m_LayoutProperties.get("RECEIVEDCOLOR"),
					(Color) m_LayoutProperties.get("EVENTCOLOR"),
					(Color) Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunity).get("moderatorTextColor"));
			// Each flag is true only when its value, trimmed and lowercased, equals "true", so "
			// TRUE " counts as true. A missing key throws NullPointerException, and an integer key
			// holding a non-String throws ClassCastException. Either one skips all remaining
			// steps, including the control selections, and is only printed.
			m_ITBrowser.setLayout(m_LayoutProperties.get("HIDEDATE").toString()
					.trim().toLowerCase().equals("true"), m_LayoutProperties
					.get("HIDETIME").toString().trim().toLowerCase()
					.equals("true"), m_LayoutProperties.get("HIDEEVENTS")
					.toString().trim().toLowerCase().equals("true"),
					m_LayoutProperties.get("WRAPTEXT").toString().trim()
							.toLowerCase().equals("true"), m_LayoutProperties
							.get("DISPLAYINITIALS").toString().trim()
							.toLowerCase().equals("true"), Integer
							.parseInt((String) m_LayoutProperties
									.get("NAMECOLUMNWIDTH")), new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"),
									Integer
									.parseInt((String) m_LayoutProperties
											.get("ITLEFTMARGIN")));
			// One sample record of each of the four record types, all stamped with the current
			// time, so the preview shows every text style.
			m_ITBrowser.addChatRecord("Bill Bolts","I will send the files later.",new Date(),"ARCHIVEDTEXT");
			m_ITBrowser.addChatRecord("Penny Pincher","Let's review the files.",new Date(),"SENTTEXT");
			m_ITBrowser.addChatRecord("Peter Packer","I am reviewing them.",new Date(),"RECEIVEDTEXT");
			m_ITBrowser.addChatRecord("Bill Bolts","===Left Place===",new Date(),"EVENTTEXT");
			m_ITBrowser.redraw();
			hideDateButton.setSelection(m_LayoutProperties.get("HIDEDATE")
					.toString().trim().toLowerCase().equals("true"));
			hideTimeButton.setSelection(m_LayoutProperties.get("HIDETIME")
					.toString().trim().toLowerCase().equals("true"));
			hideEventsButton.setSelection(m_LayoutProperties.get("HIDEEVENTS")
					.toString().trim().toLowerCase().equals("true"));
			displayInitialsInButton.setSelection(m_LayoutProperties.get(
					"DISPLAYINITIALS").toString().trim().toLowerCase().equals(
					"true"));
			wrapTextBelowButton.setSelection(m_LayoutProperties.get("WRAPTEXT")
					.toString().trim().toLowerCase().equals("true"));
			// SWT clamps out-of-range values, so a stored width of 50 shows as 60 in the spinner
			// while the preview above was laid out with 50.
			spinner.setSelection(Integer
					.parseInt((String) m_LayoutProperties.get("NAMECOLUMNWIDTH")));
			spinner_1.setSelection(Integer.parseInt((String)m_LayoutProperties.get("ITLEFTMARGIN")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the layout from the widget states rather than from the properties, using the same
	 * fixed date pattern as applySettings. Failures are silently ignored, so the preview may
	 * simply not change.
	 */
	public void updateDisplay() {
		try {
			m_ITBrowser.setLayout(hideDateButton.getSelection(),
					hideTimeButton.getSelection(),
					hideEventsButton.getSelection(),
					wrapTextBelowButton.getSelection(),
					displayInitialsInButton.getSelection(),
					spinner.getSelection(), new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"), spinner_1.getSelection());
			m_ITBrowser.redraw();
		} catch (Exception e) {
		}
	}

	/**
	 * Each named listener only forwards to a protected do_ method, so a subclass can override the
	 * handling without re-registering listeners.
	 */
	private class HideDateButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_hideDateButton_widgetSelected(e);
		}
	}

	private class HideTimeButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_hideTimeButton_widgetSelected(e);
		}
	}

	private class HideEventsButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_hideEventsButton_widgetSelected(e);
		}
	}

	private class SpinnerSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_spinner_widgetSelected(e);
		}
	}

	private class WrapTextBelowButtonSelectionListener extends
			SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_wrapTextBelowButton_widgetSelected(e);
		}
	}

	private class DisplayInitialsInButtonSelectionListener extends
			SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_displayInitialsInButton_widgetSelected(e);
		}
	}

	private class CancelButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}

	private class OkButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}

	/**
	 * Each checkbox handler follows the same order: store the new state as "true" or "false" under
	 * its key, then refresh the preview from the widgets.
	 */
	protected void do_hideDateButton_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("HIDEDATE");
			m_LayoutProperties.put("HIDEDATE", String.valueOf(hideDateButton
					.getSelection()));
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	protected void do_hideTimeButton_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("HIDETIME");
			m_LayoutProperties.put("HIDETIME", String.valueOf(hideTimeButton
					.getSelection()));
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	protected void do_hideEventsButton_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("HIDEEVENTS");
			m_LayoutProperties.put("HIDEEVENTS", String.valueOf(hideEventsButton
					.getSelection()));
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	protected void do_displayInitialsInButton_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("DISPLAYINITIALS");
			m_LayoutProperties.put("DISPLAYINITIALS", String
					.valueOf(displayInitialsInButton.getSelection()));
			// Selecting initials asks for width 1, but the spinner's minimum of 60 clamps it, so
			// NAMECOLUMNWIDTH becomes "60". Clearing the box resets the width to 80. The property
			// is read back from the spinner, so it stores the clamped value rather than the
			// requested one.
			if(displayInitialsInButton.getSelection()){
				spinner.setSelection(1);
				m_LayoutProperties.remove("NAMECOLUMNWIDTH");
				m_LayoutProperties.put("NAMECOLUMNWIDTH", String.valueOf(spinner.getSelection()));
			}else{
				spinner.setSelection(80);
				m_LayoutProperties.remove("NAMECOLUMNWIDTH");
				m_LayoutProperties.put("NAMECOLUMNWIDTH", String.valueOf(spinner.getSelection()));
			}
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	protected void do_wrapTextBelowButton_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("WRAPTEXT");
			m_LayoutProperties.put("WRAPTEXT", String
					.valueOf(wrapTextBelowButton.getSelection()));
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	/**
	 * Keeps NAMECOLUMNWIDTH in step with manual spinner changes; the value is always within
	 * 60..200.
	 */
	protected void do_spinner_widgetSelected(SelectionEvent e) {
		try {
			m_LayoutProperties.remove("NAMECOLUMNWIDTH");
			m_LayoutProperties.put("NAMECOLUMNWIDTH", String.valueOf(spinner
					.getSelection()));
			updateDisplay();
		} catch (Exception e1) {
		}
	}

	protected void do_okButton_widgetSelected(SelectionEvent e) {
		try {
			// Returns the mutated Properties object itself, and disposing the shell ends the loop
			// in open.
			result = m_LayoutProperties;
			shell.dispose();
		} catch (Exception e1) {
		}
	}

	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		try {
			// Leaves result untouched, but edits made while the dialog was open remain in the
			// caller's properties.
			shell.dispose();
		} catch (Exception e1) {
		}
	}
}
