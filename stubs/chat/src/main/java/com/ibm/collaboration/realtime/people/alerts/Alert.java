/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. An alert's settings: bubble, tone,
 * event, note text, recurring.
 */
package com.ibm.collaboration.realtime.people.alerts;

public class Alert {

	private boolean bubble;
	private boolean defaultToneSetting;
	private int event;
	private String noteText;
	private boolean recurring;

	public void setBubble(boolean bubble) {
		this.bubble = bubble;
	}

	public boolean getDefaultToneSetting() {
		return defaultToneSetting;
	}

	public void setDefaultToneSetting(boolean defaultToneSetting) {
		this.defaultToneSetting = defaultToneSetting;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}

	public String toString() {
		return "Alert[event=" + event + ", bubble=" + bubble + ", recurring=" + recurring + ", " + noteText + "]";
	}
}
