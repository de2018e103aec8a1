/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Plays sound files registered under
 * a name (formats javax.sound reads, e.g. WAV).
 */
package com.ibm.collaboration.realtime.util;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class AudioManager {

	private final Hashtable clips = new Hashtable();

	public void addAudioClip(String name, String fileName) {
		clips.put(name, fileName);
	}

	/** Starts playing the clip; IOException when it is unknown, unreadable or cannot be played. */
	public void playSound(String name) throws IOException {
		String fileName = (String) clips.get(name);
		if (fileName == null)
			throw new IOException("No audio clip named " + name);
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new File(fileName));
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP)
					clip.close();
			});
			clip.open(in);
			clip.start();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot play " + fileName + ": " + e, e);
		}
	}
}
