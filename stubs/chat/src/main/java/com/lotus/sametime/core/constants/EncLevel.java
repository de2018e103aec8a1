/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Encryption levels a place can ask for.
 */
package com.lotus.sametime.core.constants;

public enum EncLevel {
	ENC_LEVEL_DONT_CARE
}
