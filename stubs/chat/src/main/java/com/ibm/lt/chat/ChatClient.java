/*
 * Stand-in for the chat toolkit's client connection (com.lotus.sametime), written from the calls
 * of the team-chat plug-in (001_team): it signs a user in to the community server (ChatServer) and
 * makes the toolkit session the chat client hands the plug-in (Community.getRtcSession()
 * .getProtocolSession()), with the components the plug-in asks for by name:
 * "com.lotus.sametime.places.PlacesComp", "...storage.StorageComp", "...post.PostComp",
 * "...awareness.AwarenessComp", and this connection under "com.ibm.lt.chat.ChatClient".
 * The server's messages are handed to the components on one reader thread. The first sign-in
 * registers the client's people service (PeopleServiceImpl) in the ServiceHub when none is there.
 */
package com.ibm.lt.chat;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.internal.PeopleServiceImpl;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.lotus.sametime.awareness.AwarenessComp;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.PlacesComp;
import com.lotus.sametime.post.PostComp;
import com.lotus.sametime.storage.StorageComp;

public class ChatClient {

	private final Socket socket;
	private final ObjectOutputStream out;
	private final ObjectInputStream in;
	private final STSession session;
	private final PlacesComp places;
	private final StorageComp storage;
	private final PostComp post;
	private final AwarenessComp awareness;
	private final Thread reader;

	/**
	 * Signs the user in to the community server at host:port and returns the session with the
	 * places, storage, post and awareness components; IOException when the server can't be reached.
	 */
	public static STSession login(String host, int port, String userName) throws IOException {
		STSession session = new ChatClient(host, port, userName).session;
		synchronized (ChatClient.class) {
			try {
				ServiceHub.getService(PeopleService.SERVICE_TYPE);
			} catch (ServiceException e) {
				ServiceHub.registerService(PeopleService.SERVICE_TYPE, new PeopleServiceImpl());
			}
		}
		return session;
	}

	private ChatClient(String host, int port, String userName) throws IOException {
		socket = new Socket(host, port);
		try {
			out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			send(new Object[] { "LOGIN", userName });
			in = ChatServer.reader(socket.getInputStream());
			Object[] reply = (Object[]) in.readObject();
			if (!"LOGGED_IN".equals(reply[0]))
				throw new IOException("Sign-in refused: " + reply[0]);
			places = new PlacesComp(this::send, new STId(host, host), userName, (String) reply[1]);
		} catch (IOException | ClassNotFoundException | RuntimeException e) {
			socket.close();
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		storage = new StorageComp(this::send);
		post = new PostComp(this::send, new STUser(new STId(userName, userName), userName, ""));
		awareness = new AwarenessComp(this::send);
		session = new STSession(userName + "@" + host);
		session.addCompApi("com.lotus.sametime.places.PlacesComp", places);
		session.addCompApi("com.lotus.sametime.storage.StorageComp", storage);
		session.addCompApi("com.lotus.sametime.post.PostComp", post);
		session.addCompApi("com.lotus.sametime.awareness.AwarenessComp", awareness);
		session.addCompApi(ChatClient.class.getName(), this);
		reader = new Thread(this::read, "chat-client " + userName);
		reader.setDaemon(true);
		reader.start();
	}

	/** Sets my status (32 active, 96 away, 128 do not disturb...) as the users watching me see it. */
	public void setStatus(int statusType, String description) {
		send(new Object[] { "SET_STATUS", statusType, description });
	}

	/** Signs out: the connection closes and the places I am in are left before this returns. */
	public void logout() throws IOException {
		socket.close();
		try {
			reader.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public boolean isConnected() {
		return !socket.isClosed();
	}

	private synchronized void send(Object[] frame) {
		try {
			out.writeObject(frame);
			out.reset();
			out.flush();
		} catch (IOException e) {
			// the connection ended; the reader tells the places
		}
	}

	private void read() {
		try {
			while (true) {
				Object[] frame = (Object[]) in.readObject();
				try {
					if (!places.receive(frame) && !storage.receive(frame) && !post.receive(frame))
						awareness.receive(frame);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// the connection ended
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
			places.disconnected();
		}
	}
}
