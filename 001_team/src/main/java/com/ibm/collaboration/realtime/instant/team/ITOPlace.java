/*
 * Serializable holder for one place's name, ID, password, moderator settings and last access date.
 * Each property is a pair of overloaded methods: the no-argument form reads the field, and the
 * one-argument form replaces it.
 */
package com.ibm.collaboration.realtime.instant.team;

import java.io.Serializable;
import java.util.Date;

public class ITOPlace implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps earlier serialized objects readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String	m_StrPlaceName;
	private String	m_StrPlaceID;
	/**
	 * The moderator flag starts false, while the String and Date fields start null.
	 */
	private boolean m_bActAsModerator	= false;
	private String	m_StrModeratorName;
	private String 	m_StrPlacePassword;
	private Date	m_DateLastAccessed;

	public Date LastAccessed() 
	{
		return m_DateLastAccessed;
	}

	public void LastAccessed(Date Value) 
	{
		this.m_DateLastAccessed = Value;
	}

	public String PlacePassword() 
	{
		return m_StrPlacePassword;
	}

	public void PlacePassword(String Value) 
	{
		this.m_StrPlacePassword = Value;
	}

	public String PlaceName() 
	{
		return m_StrPlaceName;
	}

	public void PlaceName(String Value) 
	{
		this.m_StrPlaceName = Value;
	}

	public String PlaceID() 
	{
		return m_StrPlaceID;
	}

	public void PlaceID(String Value) 
	{
		this.m_StrPlaceID = Value;
	}

	public boolean ActAsModerator() 
	{
		return m_bActAsModerator;
	}

	public void ActAsModerator(boolean Value) 
	{
		this.m_bActAsModerator = Value;
	}

	public String ModeratorName() 
	{
		return m_StrModeratorName;
	}

	public void ModeratorName(String Value) 
	{
		this.m_StrModeratorName = Value;
	}
	
	@Override
	public String toString()
	{
		// Where the object is shown as text it displays the place ID, which is null until
		// PlaceID(String) is called.
		return m_StrPlaceID;
	}
}
