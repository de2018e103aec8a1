/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A repeating timer: once started it
 * calls its listener every period (on its own daemon thread) until stopped or until the listener
 * returns false; tick() calls the listener at once, on the caller's thread.
 */
package com.lotus.sametime.core.util;

import java.util.TimerTask;

public class Timer {

	private final int period;
	private final TimerListener listener;
	private java.util.Timer thread;

	public Timer(int period, TimerListener listener) {
		this.period = period;
		this.listener = listener;
	}

	public synchronized void start() {
		if (thread != null)
			return;
		thread = new java.util.Timer("STTimer", true);
		thread.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, period, period);
	}

	public synchronized void stop() {
		if (thread != null) {
			thread.cancel();
			thread = null;
		}
	}

	public synchronized boolean isStarted() {
		return thread != null;
	}

	public void tick() {
		if (!listener.timerTick())
			stop();
	}
}
