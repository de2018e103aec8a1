package com.ibm.collaboration.realtime.instant.team.places;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.PluginReset;
import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;
import com.ibm.collaboration.realtime.instant.team.alerts.ITDlgAddEditAlert;

/**
 * Keyword alerts: the wildcard keywords of the alert dialog become patterns, which the chat area
 * applies to incoming text (ITBrowser.processAlerts) by colouring what they match.
 */
class ITBrowserAlertsTest {

	@Test
	void wildcardKeywordsHighlightWhatTheyMatch() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		PluginReset.reset();
		new Activator();
		ITDlgAddEditAlert dialog = new ITDlgAddEditAlert(shell);
		Method createContents = ITDlgAddEditAlert.class.getDeclaredMethod("createContents");
		createContents.setAccessible(true);
		try {
			createContents.invoke(dialog);
		} catch (Exception e) {
			// past the keyword list the dialog wants the running platform (sound file path)
		}
		String[] keywords = { "*run*", "walk?", "?ump", "stop" };
		for (String keyword : keywords)
			dialog.addKeyword(keyword);
		Field patterns = ITDlgAddEditAlert.class.getDeclaredField("m_AlertKeywordPatterns");
		patterns.setAccessible(true);

		ITAlertData alert = new ITAlertData();
		alert.setAlertName("keywords");
		alert.setAlertType(0);
		alert.setHighlight(true);
		alert.setHighlightColor("255 0 0");
		alert.setAlertKeywords(keywords);
		alert.setAlertKeywordPatterns(((ArrayList) patterns.get(dialog)).toArray());
		Hashtable alerts = new Hashtable();
		alerts.put(alert.getAlertName(), alert);
		Method processAlerts = ITBrowser.class.getDeclaredMethod("processAlerts", String.class, Hashtable.class);
		processAlerts.setAccessible(true);
		ITBrowser browser = new ITBrowser("community");

		String red = "<FONT color=\"#ff0000\">";
		assertEquals("an " + red + "overrunning</FONT> job", processAlerts.invoke(browser, "an overrunning job", alerts));
		assertEquals("he " + red + "walks</FONT> and " + red + "jump</FONT>", processAlerts.invoke(browser, "he walks and jump", alerts));
		assertEquals(red + "STOP</FONT> now", processAlerts.invoke(browser, "STOP now", alerts));
		// '*' needs at least one character, '?' exactly one, a plain keyword a whole word
		assertEquals("running walking ump nonstop", processAlerts.invoke(browser, "running walking ump nonstop", alerts));
		// a keyword that is also in a link's address colours the text after the link, not the address
		String link = "<a href=\"http://host/stop\" target=\"_blank\">http://host/" + red + "stop</FONT> </a><br/>";
		assertEquals(link + red + "stop</FONT>", processAlerts.invoke(browser, "<a href=\"http://host/stop\" target=\"_blank\">http://host/stop </a><br/>stop", alerts));
		// a pattern that does not compile leaves the message as it came
		alert.setAlertKeywordPatterns(new Object[] { "(" });
		assertEquals("stop now", processAlerts.invoke(browser, "stop now", alerts));
		shell.dispose();
	}
}
