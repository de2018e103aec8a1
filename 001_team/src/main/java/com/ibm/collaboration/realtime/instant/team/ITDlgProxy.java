/*
 * A modal SWT dialog for editing proxy type, host, port, user name, password and timeout. Callers
 * fill the private string fields through the setters and attach the owning preference page with
 * setParent before calling open, which builds the widgets, copies those fields into them with
 * loadSettings and then blocks in its own event loop until the dialog is disposed. Save pushes the
 * edited widget text straight to the parent page, not back into the fields. Close discards the
 * edits.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ITDlgProxy
{
	private Shell			dialogShell ;
	private Text			text_host ;
	private Text			text_port ;
	private Text			text_userName ;
	private Text			text_password ;
	private Combo 			combo_proxyTypes ;
	private Text			text_timeout ;

	/**
	 * Values shown when the dialog opens. saveSettings never writes them, so the getters keep
	 * returning what the caller set, not what the user edited.
	 */
	private String _proxyType = new String();
	private String _proxyHost = new String();
	private String _proxyPort = new String();
	private String _proxyUserName = new String();
	private String _proxyPassword = new String();
	private String _proxyTimeout = new String();
	private ITCmpPreferencePage parent;

	public ITDlgProxy()
	{
	}

	/**
	 * Must run on the SWT UI thread, because it pumps the display's event loop itself and returns
	 * only after Save or Close disposes the dialog shell.
	 */
	public void open()
	{
		Shell hiddenParent = null;
		try
		{
			// The dialog is a child of this fresh shell. The finally block disposes it, which also
			// disposes the dialog if an exception left it open.
			hiddenParent = new Shell();
			dialogShell = new Shell(hiddenParent, SWT.DIALOG_TRIM |
					SWT.APPLICATION_MODAL);
			FormLayout dialogShellLayout = new FormLayout();
			dialogShell.setLayout(dialogShellLayout);
			dialogShell.layout();
			dialogShell.pack();
			// This fixed size replaces whatever pack computed, and the centering below is based on
			// it.
			dialogShell.setSize(433, 420);
			
			Display display = dialogShell.getDisplay();
			
			//center the dialog on the primary monitor
			try
			{
				Rectangle rect = dialogShell.getBounds ();
				Monitor primary = display.getPrimaryMonitor();
				Rectangle bounds = primary.getBounds();
				// Integer halves of the leftover space. For example, a 1920x1080 primary monitor
				// at 0,0 gives x = (1920-433)/2 = 743 and y = (1080-420)/2 = 330.
				int x = bounds.x + (bounds.width - rect.width) / 2;
				int y = bounds.y + (bounds.height - rect.height) / 2;
				dialogShell.setLocation(x, y);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}			
			
			
			dialogShell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
			dialogShell.setText("Proxy Settings");

			// Every label and field below is attached 6 px under the control before it, so they
			// stack in creation order. Moving or removing one means re-pointing the next control's
			// top attachment.
			Label lblProxyTypes = new Label(dialogShell, SWT.NONE);
			FormData fd_lblProxyTypes = new FormData();
			fd_lblProxyTypes.right = new FormAttachment(100, -10);
			fd_lblProxyTypes.top = new FormAttachment(0, 10);
			fd_lblProxyTypes.left = new FormAttachment(0, 10);
			fd_lblProxyTypes.height = 16;
			lblProxyTypes.setLayoutData(fd_lblProxyTypes);
			lblProxyTypes.setText("Proxy Type");

			{
				combo_proxyTypes = new Combo(dialogShell, SWT.READ_ONLY);
				FormData fd_combo_proxyTypes = new FormData();
				fd_combo_proxyTypes.top = new FormAttachment(lblProxyTypes, 6);
				fd_combo_proxyTypes.left = new FormAttachment(0, 10);
				fd_combo_proxyTypes.right = new FormAttachment(100, -10);
				combo_proxyTypes.setLayoutData(fd_combo_proxyTypes);
				combo_proxyTypes.add("HTTP");
				combo_proxyTypes.add("SOCKS4");
				combo_proxyTypes.add("SOCKS5");
				// The item indexes 0, 1 and 2 are the ones loadSettings maps type names onto, so
				// the add order must stay in step with it.
				combo_proxyTypes.select(0);
			}

			Label lblHost = new Label(dialogShell, SWT.NONE);
			FormData fd_lblHost = new FormData();
			fd_lblHost.top = new FormAttachment(combo_proxyTypes, 6);
			fd_lblHost.right = new FormAttachment(100, -10);
			fd_lblHost.left = new FormAttachment(0, 10);
			fd_lblHost.height = 16;
			lblHost.setLayoutData(fd_lblHost);
			lblHost.setText("Host");

			{
				text_host = new Text(dialogShell, SWT.BORDER);
				FormData fd_text_host = new FormData();
				fd_text_host.top = new FormAttachment(lblHost, 6);
				fd_text_host.left = new FormAttachment(0, 10);
				fd_text_host.right = new FormAttachment(100, -10);
				text_host.setLayoutData(fd_text_host);
			}

			Label lblPort = new Label(dialogShell, SWT.NONE);
			FormData fd_lblPort = new FormData();
			fd_lblPort.right = new FormAttachment(100, -10);
			fd_lblPort.top = new FormAttachment(text_host, 6);
			fd_lblPort.left = new FormAttachment(0, 10);
			fd_lblPort.height = 16;
			lblPort.setLayoutData(fd_lblPort);
			lblPort.setText("Port");

			{
				text_port = new Text(dialogShell, SWT.BORDER);
				FormData fd_text_port = new FormData();
				fd_text_port.top = new FormAttachment(lblPort, 6);
				fd_text_port.left = new FormAttachment(0, 10);
				fd_text_port.right = new FormAttachment(100, -10);
				text_port.setLayoutData(fd_text_port);
				
				//accept digits only
				text_port.addListener(SWT.Verify, new Listener()
				{

					public void handleEvent(Event e)
					{
						String string = e.text;
				       
				        char[] chars = new char[string.length()];
				         
				        // The whole inserted text is rejected if any character is not 0-9, so
				        // pasting "80a" inserts nothing. Deletions carry empty text, skip the loop
				        // and are allowed. Only characters are checked, not the numeric range.
				        string.getChars(0, chars.length, chars, 0);
				         
				        for (int i = 0; i < chars.length; i++) {
				          if (!('0' <= chars[i] && chars[i] <= '9')) {
				            e.doit = false;
				            return;
				          }
				        }
					}
					
				}
				);
				
			}

			Label lblNewLabel = new Label(dialogShell, SWT.NONE);
			FormData fd_lblNewLabel = new FormData();
			fd_lblNewLabel.top = new FormAttachment(text_port, 6);
			fd_lblNewLabel.left = new FormAttachment(0, 10);
			fd_lblNewLabel.right = new FormAttachment(100, -10);
			fd_lblNewLabel.height = 16;
			lblNewLabel.setLayoutData(fd_lblNewLabel);
			lblNewLabel.setText("User Name");

			{
				text_userName = new Text(dialogShell, SWT.BORDER);
				FormData fd_text_userName = new FormData();
				fd_text_userName.top = new FormAttachment(lblNewLabel, 6);
				fd_text_userName.left = new FormAttachment(0, 10);
				fd_text_userName.right = new FormAttachment(100, -10);
				text_userName.setLayoutData(fd_text_userName);
			}

			Label lblPassword = new Label(dialogShell, SWT.NONE);
			FormData fd_lblPassword = new FormData();
			fd_lblPassword.top = new FormAttachment(text_userName, 6);
			fd_lblPassword.left = new FormAttachment(0, 10);
			fd_lblPassword.right = new FormAttachment(100, -10);
			fd_lblPassword.height = 16;
			lblPassword.setLayoutData(fd_lblPassword);
			lblPassword.setText("Password");

			{
				text_password = new Text(dialogShell, SWT.BORDER);
				FormData fd_text_password = new FormData();
				fd_text_password.top = new FormAttachment(lblPassword, 6);
				fd_text_password.left = new FormAttachment(0, 10);
				fd_text_password.right = new FormAttachment(100, -10);
				text_password.setLayoutData(fd_text_password);
				text_password.setEchoChar('*');
			}

			Label lblTimeout = new Label(dialogShell, SWT.NONE);
			FormData fd_lblTimeout = new FormData();
			fd_lblTimeout.top = new FormAttachment(text_password, 6);
			fd_lblTimeout.left = new FormAttachment(0, 10);
			fd_lblTimeout.right = new FormAttachment(100, -10);
			fd_lblTimeout.height = 16;
			lblTimeout.setLayoutData(fd_lblTimeout);
			lblTimeout.setText("Proxy Timeout (In Seconds)");

			{
				text_timeout = new Text(dialogShell, SWT.BORDER);
				FormData fd_text_timeout = new FormData();
				fd_text_timeout.top = new FormAttachment(lblTimeout, 6);
				fd_text_timeout.left = new FormAttachment(0, 10);
				fd_text_timeout.right = new FormAttachment(100, -10);
				text_timeout.setLayoutData(fd_text_timeout);
				// Only a placeholder: loadSettings runs after open and always overwrites it with
				// the stored timeout, which is an empty string unless setProxyTimeout was called.
				text_timeout.setText("60");
			}
			{
				Button btnSave = new Button(dialogShell, SWT.NONE);
				btnSave.addSelectionListener(new SelectionAdapter() 
				{
					public void widgetSelected(SelectionEvent arg0) 
					{
						// Values are handed to the parent before dispose, while the widgets still
						// exist to be read.
						saveSettings();
						dialogShell.dispose();
					}
				});
				FormData fd_btnSave = new FormData();
				fd_btnSave.bottom = new FormAttachment(100, -10);
				// The offset is the Close button's 90 px width plus its 10 px margin plus a 10 px
				// gap, so Save sits just left of Close.
				fd_btnSave.right = new FormAttachment(100, -110);
				fd_btnSave.width = 90;
				fd_btnSave.height = 28;
				btnSave.setLayoutData(fd_btnSave);
				btnSave.setText("Save");
			}
			{
				Button btnClose = new Button(dialogShell, SWT.NONE);
				btnClose.addSelectionListener(new SelectionAdapter() 
				{
					public void widgetSelected(SelectionEvent arg0) 
					{
						dialogShell.dispose();
					}
				});
				FormData fd_btnClose = new FormData();
				fd_btnClose.bottom = new FormAttachment(100, -10);
				fd_btnClose.width = 90;
				fd_btnClose.height = 28;
				fd_btnClose.right = new FormAttachment(100, -10);
				btnClose.setLayoutData(fd_btnClose);
				btnClose.setText("Close");
			}
			
			dialogShell.open();
			
			// Runs after the widgets exist and the shell is open, so the stored values replace the
			// defaults set above.
			loadSettings();
			
			// Blocks here, sleeping when no events are pending, until a button handler disposes
			// the shell.
			while (dialogShell.isDisposed () == false) 
			{
			    if (!display.readAndDispatch ()) display.sleep ();
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (hiddenParent != null)
			{
				hiddenParent.dispose();
			}
		}
	}

	/**
	 * Copies the current widget text, unvalidated, to the parent page. It needs setParent to have
	 * been called and the widgets to be undisposed, so it only works while the dialog is open.
	 */
	public void saveSettings()
	{
		getParent().setProxyHost(text_host.getText());
		getParent().setProxyPort(text_port.getText());
		getParent().setProxyUserName(text_userName.getText());
		getParent().setProxyPassword(text_password.getText());
		getParent().setProxyType(combo_proxyTypes.getText());
		getParent().setProxyTimeout(text_timeout.getText());
	}
	
	public void loadSettings()
	{
		try
		{
			// A null stored value makes setText or equalsIgnoreCase throw. The catch only prints
			// it, so the fields after that one keep their defaults.
			text_host.setText(_proxyHost);
			text_port.setText(_proxyPort);
			text_userName.setText(_proxyUserName);
			text_password.setText(_proxyPassword);
			// Matching ignores case. Any unrecognised type, including the empty default, falls
			// back to HTTP at index 0.
			if (_proxyType.equalsIgnoreCase("HTTP"))
			{
				combo_proxyTypes.select(0);
			}
			else if (_proxyType.equalsIgnoreCase("SOCKS4"))
			{
				combo_proxyTypes.select(1);
			}
			else if (_proxyType.equalsIgnoreCase("SOCKS5"))
			{
				combo_proxyTypes.select(2);
			}
			else
			{
				combo_proxyTypes.select(0);
			}
			text_timeout.setText(getProxyTimeout());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setProxyType(String _proxyType) 
	{
		this._proxyType = _proxyType;
	}

	public String getProxyType() 
	{
		return _proxyType;
	}

	public void setProxyHost(String _proxyHost) 
	{
		this._proxyHost = _proxyHost;
	}

	public String getProxyHost() 
	{
		return _proxyHost;
	}

	public void setProxyPort(String _proxyPort) 
	{
		this._proxyPort = _proxyPort;
	}

	public String getProxyPort() 
	{
		return _proxyPort;
	}

	public void setProxyUserName(String _proxyUserName) 
	{
		this._proxyUserName = _proxyUserName;
	}

	public String getProxyUserName() 
	{
		return _proxyUserName;
	}

	public void setProxyPassword(String _proxyPassword) 
	{
		this._proxyPassword = _proxyPassword;
	}

	public String getProxyPassword() 
	{
		return _proxyPassword;
	}

	public void setParent(ITCmpPreferencePage parent) 
	{
		this.parent = parent;
	}

	public ITCmpPreferencePage getParent() 
	{
		return parent;
	}

	public void setProxyTimeout(String _proxyTimeout) 
	{
		this._proxyTimeout = _proxyTimeout;
	}

	public String getProxyTimeout() 
	{
		return _proxyTimeout;
	}

}
