/*
 * Builds and opens a modal dialog in which the user edits translation settings through a
 * ConfigurationlPanel bound to the given place container. All the work happens in the constructor:
 * it creates the shell, centers it, adds a header label, the settings panel and Ok and Cancel
 * buttons, then opens it. Ok asks the panel to save its preference values before closing, while
 * Cancel only closes. However the dialog closes, the shell listener records in the preference
 * store that the translation settings were checked.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.places.ITDlgPlaceContainer;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public class OpenTranslationPanel {
	private Button CancelButton;
	private CLabel cLabel1; 

	public OpenTranslationPanel(final ITDlgPlaceContainer tmPlaceContainer) {
		// Any RuntimeException thrown while building the dialog is caught below and its stack trace printed, and
		// the constructor still returns normally.
		try {
			final Shell shell = new Shell(SWT.APPLICATION_MODAL| SWT.DIALOG_TRIM);
			FormLayout dialogShellLayout = new FormLayout();
			shell.setLayout(dialogShellLayout);
			
			shell.setText("Translation Service Setting");
			shell.setSize( 386, 181);

			// Starts as FALSE and only the Ok handler sets it to TRUE, so anything reading this
			// key can tell an Ok close from any other close.
			shell.setData("close_by_button",Boolean.FALSE);
			shell.addShellListener(new ShellListener(){
				public void shellActivated(ShellEvent arg0) {
				}

				// Runs on every close, whether from Ok, Cancel or the window's close box, so the
				// checked flag becomes true even when nothing was saved.
				public void shellClosed(ShellEvent arg0) {
					IPreferenceStore pref = Activator.getDefault().getPreferenceStore();
					pref.setValue("com.ibm.collaboration.realtime.instant.team.translation.checked",true);
				}

				public void shellDeactivated(ShellEvent arg0) {
				}

				public void shellDeiconified(ShellEvent arg0) {
				}

				public void shellIconified(ShellEvent arg0) {
				}
			});
			
			Display display = Display.getDefault();
			
			shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
			// center the dialog on the primary monitor
			try{
				// Uses the 386 by 181 size set above. On a 1920 by 1080 primary monitor at origin
				// 0,0 this gives x = (1920 - 386) / 2 = 767 and y = (1080 - 181) / 2 = 449. A
				// failure here is printed and leaves the shell where SWT put it.
				Rectangle rect = shell.getBounds();
				Monitor primary = display.getPrimaryMonitor();
				Rectangle bounds = primary.getBounds();
				int x = bounds.x + (bounds.width - rect.width) / 2;
				int y = bounds.y + (bounds.height - rect.height)/ 2;
				shell.setLocation(x, y);
			}catch(Exception e){
				e.printStackTrace();	
			}
			
			cLabel1 = new CLabel(shell, SWT.NONE);
			cLabel1.setBackground(SWTResourceManager.getColor(255,255,255));
			cLabel1.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
			cLabel1.setText("Specify translation settings for all the places that exist on server");
			FormData cLabel1LData = new FormData();
			cLabel1LData.width = 378;
			cLabel1LData.height = 35;
			// FormAttachment(n, 1000, offset) puts an edge at n thousandths of the shell's client
			// area plus offset pixels, so the label spans the full width and its bottom sits at 23
			// percent of the height.
			cLabel1LData.left =  new FormAttachment(0, 1000, 0);
			cLabel1LData.right =  new FormAttachment(1000, 1000, 0);
			cLabel1LData.top =  new FormAttachment(0, 1000, 0);
			cLabel1LData.bottom = new FormAttachment(230, 1000, 0);
			cLabel1.setLayoutData(cLabel1LData);
			shell.open();

			Composite E_composite = new Composite(shell, SWT.NONE);			
			GridLayout E_compositeLayout = new GridLayout();
			E_compositeLayout.makeColumnsEqualWidth = true;
			E_composite.setLayout(E_compositeLayout);
			FormData E_compositeLData = new FormData();
			E_compositeLData.width = 357;
			E_compositeLData.height = 70;
			E_compositeLData.left = new FormAttachment(0, 1000, 0);
			// The panel's top is 40 pixels below the shell's top, just past the 35-pixel-high
			// label, and it stretches across the full width.
			E_compositeLData.top = new FormAttachment(0, 1000, 40);
			E_compositeLData.right = new FormAttachment(1000, 1000, 0);
			E_composite.setLayoutData(E_compositeLData);
			
			final Composite inputSetting=new ConfigurationlPanel(E_composite,SWT.NONE,tmPlaceContainer);
			/**
			 * OK
			 */
			Button okButton = new Button(shell,SWT.PUSH | SWT.CENTER);
			FormData okButtonLData = new FormData();
			okButtonLData.width = 56;
			okButtonLData.height = 21;
			// Both buttons sit 7 pixels above the bottom edge. Ok's right edge is 70 pixels in
			// from the right, which puts it left of Cancel, whose right edge is 7 pixels in.
			okButtonLData.bottom = new FormAttachment(1000, 1000, -7);
			okButtonLData.right = new FormAttachment(1000, 1000, -70);
			okButton.setLayoutData(okButtonLData);
			okButton.setText("Ok");
			okButton.addSelectionListener(new SelectionListener(){
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}

				public void widgetSelected(SelectionEvent arg0) {
					// The values are saved before close() because closing disposes the shell and
					// the settings panel with it; close() also fires shellClosed.
					shell.setData("close_by_button",Boolean.TRUE);
					((ConfigurationlPanel)inputSetting).savePreferenceValue();
					shell.close();
				}
			});

			/**
			 * Cancel Button
			 */
			CancelButton = new Button(shell,SWT.PUSH | SWT.CENTER);
			FormData CancelButtonLData = new FormData();
			CancelButtonLData.width = 56;
			CancelButtonLData.height = 21;
			CancelButtonLData.bottom = new FormAttachment(1000, 1000, -7);
			CancelButtonLData.right =  new FormAttachment(1000, 1000, -7);
			CancelButton.setLayoutData(CancelButtonLData);
			CancelButton.setText("Cancel");
			CancelButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent evt) {
					shell.close();
				}
			});
			// Resizes the shell to the preferred size of its laid-out children, replacing the 386
			// by 181 size used for centering.
			shell.pack();
		} catch(RuntimeException e){
			e.printStackTrace();
			
		}
	}
	
}
