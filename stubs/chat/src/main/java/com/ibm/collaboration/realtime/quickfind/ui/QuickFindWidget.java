/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The quick-find field: a text field
 * where a person is typed; Enter hands the person with the typed id to handleSelection, and the
 * field is cleared when that returns true.
 */
package com.ibm.collaboration.realtime.quickfind.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.ibm.collaboration.realtime.people.internal.PersonImpl;
import com.ibm.collaboration.realtime.quickfind.QuickFindResult;

public class QuickFindWidget extends Composite {

	public QuickFindWidget(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		final Text text = new Text(this, SWT.SINGLE | SWT.BORDER | SWT.SEARCH);
		text.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				String id = text.getText().trim();
				if (id.length() > 0 && handleSelection(new QuickFindResult(new PersonImpl(id, id))))
					text.setText("");
			}
		});
	}

	/** Told of the person chosen; true when it was taken. */
	public boolean handleSelection(QuickFindResult result) {
		return false;
	}
}
