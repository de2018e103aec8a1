package com.ibm.collaboration.realtime.instant.team;

import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Constants;

public class ITDlgAbout extends Dialog {

	protected Object result;
	protected Shell shell;
	private Link doYouHaveLink;

	/**
	 * @wbp.parser.constructor
	 */
	public ITDlgAbout(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * @wbp.parser.constructor
	 */
	public ITDlgAbout(Shell parent) {
		// Uses SWT.NONE as the dialog style.
		this(parent, SWT.NONE);
	}

	/**
	 * Open the dialog
	 * 
	 * @return the result
	 */
	public Object open() {

		Display display = getParent().getDisplay();
		// The shell has to exist before its bounds can be read for centring.
		createContents();

		// Calculate the Center of the primary monitor
		try {
			Rectangle rect = shell.getBounds();
			Monitor primary = display.getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			// Example: a 1920x1080 primary monitor at 0,0 with the 408x389 shell gives x =
			// (1920-408)/2 = 756 and y = (1080-389)/2 = 345, using integer division.
			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;
			shell.setLocation(x, y);
		} catch (Exception e) {
			// If centring fails, the shell keeps its default location and the dialog still opens.
			e.printStackTrace();
		}

		shell.open();
		shell.layout();

		// Blocks the caller until the user closes the shell, dispatching UI events in the
		// meantime.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		return result;
	}

	/**
	 * Create contents of the dialog
	 */
	protected void createContents() {

		// APPLICATION_MODAL blocks input to the application's other windows. Without RESIZE the
		// size stays fixed, which the absolute setBounds of every child relies on, since the shell
		// has no layout.
		shell = new Shell(getParent(), SWT.CLOSE | SWT.TITLE | SWT.BORDER
				| SWT.APPLICATION_MODAL);

		shell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// Set the instant TeamSessions icon
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
				"images/default.png"));

		shell.setSize(408, 389);

		shell.setText("About Instant TeamSessions");
		
		CLabel clbl_Logo = new CLabel(shell, SWT.NONE);
		clbl_Logo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		clbl_Logo.setImage(ResourceManager.getPluginImage(Activator
				.getDefault(), "images/instantlogo.jpg"));
		clbl_Logo.setBounds(81, 10, 239, 148);

		Label lblInstantTeamsessions = new Label(shell, SWT.NONE);
		lblInstantTeamsessions.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		lblInstantTeamsessions.setFont(SWTResourceManager.getFont("", 14, SWT.BOLD));
		lblInstantTeamsessions.setText("Instant TeamSessions");
		lblInstantTeamsessions.setBounds(95, 184, 208, 37);

		CLabel copyrightLabel = new CLabel(shell, SWT.NONE);
		copyrightLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The version comes from the Bundle-Version manifest header of the plug-in's bundle.
		copyrightLabel
				.setText("Copyright " + (char)169 + " 2007 - 2015 Example Software Corp.,\nSample Partners Inc., All rights reserved\nVersion: " + 
						Activator.getDefault().getBundle().getHeaders("").get(Constants.BUNDLE_VERSION));

		copyrightLabel.setBounds(21, 227, 371, 48);

		doYouHaveLink = new Link(shell, SWT.NONE);
		doYouHaveLink.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		doYouHaveLink.addSelectionListener(new DoYouHaveLinkSelectionListener());
		// SWT reports a click on an anchor with the anchor's href in the event's text field, and
		// the handler launches that string.
		doYouHaveLink.setText("Do you have a feature suggestion or product idea?\nPlease contact: <a href=\"mailto:info@vendor.example\">info@vendor.example</a> \n\n<a href=\"http://www.vendor.example\">http://www.vendor.example</a>");
		doYouHaveLink.setBounds(21, 281, 357, 64);
	}
	
	private class DoYouHaveLinkSelectionListener extends SelectionAdapter {
  	public void widgetSelected(SelectionEvent e) {
   		do_doYouHaveLink_widgetSelected(e);
  	}
  }

	protected void do_doYouHaveLink_widgetSelected(SelectionEvent e) {
		
		try {
			// Program.launch passes the href to the operating system's associated handler. Its
			// boolean result is ignored, and any exception is swallowed, so a failed launch just
			// does nothing.
			Program.launch(e.text);
		} catch (Exception e1) {
			
		}
	}
}
