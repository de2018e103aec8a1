package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.logging.Level;

import org.eclipse.jface.action.Action;

/**
 * The "Start Meeting" and "Send Announcement" actions of a place window for the participants of
 * the selected place. The label is the chat client's text for the action.
 */
public class ITToolbarActions extends Action {

	private Person[] m_Persons;

	public ITToolbarActions(String label) {
		super(label);
	}

	public void setPersons(Person[] persons) {
		m_Persons = persons;
	}

	/**
	 * Invites all the persons to one n-way chat, or opens a conversation when there is only one,
	 * through the chat client's people service.
	 */
	public void startMeeting(Person[] persons) {
		try {
			PeopleService tmpPeopleService = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
			if (persons.length > 1) {
				tmpPeopleService.createNwayInvite(persons);
			} else if (persons.length == 1) {
				tmpPeopleService.createConversation(persons[0]);
			}
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITToolbarActions: startMeeting(): " + ex.toString());
		}
	}

	/**
	 * Sends to the persons set with setPersons: the chat client offers no announcement call of its
	 * own here, so the announcement is typed in the n-way chat (or conversation) this opens.
	 */
	public void run() {
		if (m_Persons != null) {
			startMeeting(m_Persons);
		}
	}
}
