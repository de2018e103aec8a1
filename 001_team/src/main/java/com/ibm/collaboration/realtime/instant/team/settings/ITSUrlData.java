package com.ibm.collaboration.realtime.instant.team.settings;

/**
 * The view server settings of one community: its place list URL and the name and password used
 * to log in to it. ITCSettings keeps one per community ID and saves them in the settings file.
 */
public class ITSUrlData
{
	private String m_StrCommunityID;
	private String m_StrServerURL;
	private String m_StrUserName;
	private String m_StrPassword;

	public String getCommunityID()
	{
		return m_StrCommunityID;
	}

	public void setCommunityID(String communityID)
	{
		m_StrCommunityID = communityID;
	}

	public String getServerURL()
	{
		return m_StrServerURL;
	}

	public void setServerURL(String serverURL)
	{
		m_StrServerURL = serverURL;
	}

	public String getUserName()
	{
		return m_StrUserName;
	}

	public void setUserName(String userName)
	{
		m_StrUserName = userName;
	}

	public String getPassword()
	{
		return m_StrPassword;
	}

	public void setPassword(String password)
	{
		m_StrPassword = password;
	}
}
