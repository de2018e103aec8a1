package com.ibm.collaboration.realtime.instant.team.settings;

/**
 * Told by ITCSettings when the settings file has been read, when the settings changed, and how
 * a retrieval of the server place list ended. Listeners are added with
 * ITCSettings.addSettingsListener.
 */
public interface ITISettingsListener
{
	public void settingsRead();

	public void settingsUpdated();

	public void serverPlacesRetrieved();

	public void serverPlacesListRetrievalFailed(String ExceptionDescription);
}
