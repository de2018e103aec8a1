/*
 * Wraps one Person as a PersonSelection. getPerson and getLiveName return that same object, so
 * Person must be a LiveName, and getAdapter returns null for every type.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.livenames.PersonSelection;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.rcp.realtime.livenames.LiveName;

public class ITLivePerson implements PersonSelection 
{
	Person m_Person = null;
	
	public ITLivePerson(Person _Person)
	{
		m_Person	= _Person;
	}
	
	public Person getPerson() 
	{
		return m_Person;
	}
	
	public LiveName getLiveName() 
	{
		return m_Person;
	}
	
	public Object getAdapter(Class adapterType) 
	{
		return null;
	}

}
