/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Called on each tick of a Timer;
 * returning false stops the timer.
 */
package com.lotus.sametime.core.util;

public interface TimerListener {

	boolean timerTick();
}
