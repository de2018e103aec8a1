// Stand-in for the chat client's chat window: a conversation (one person) or n-way chat (several)
// the plug-ins ask the people service for opens as a plain window titled with the persons' names.
// Registered at the host's start with the client's people service, and the client's live-name
// service, which gives the plug-ins the (plain) context menu of their tables of people.
package com.ibm.lt.host;

import java.util.StringJoiner;

import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.people.internal.PeopleServiceImpl;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.rcp.realtime.livenames.LiveNameContextMenu;
import com.ibm.rcp.realtime.livenames.LiveNameService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

final class ConversationWindows {

	private ConversationWindows() {
	}

	/** Registers the people service, opening a window per chat asked for, and the live-name service. */
	static void register() {
		PeopleServiceImpl people = new PeopleServiceImpl();
		people.addConversationListener(persons -> Display.getDefault().asyncExec(() -> open(persons)));
		ServiceHub.registerService(PeopleService.SERVICE_TYPE, people);
		ServiceHub.registerService(LiveNameService.SERVICE_TYPE, (LiveNameService) LiveNameContextMenu::new);
	}

	private static void open(Person[] persons) {
		StringJoiner names = new StringJoiner(", ");
		for (Person p : persons) {
			names.add(p.getDisplayName());
		}
		Shell shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM);
		shell.setText("Chat with " + names);
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		new Text(shell, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL);
		new Text(shell, SWT.BORDER);
		shell.setSize(360, 240);
		shell.open();
	}
}
