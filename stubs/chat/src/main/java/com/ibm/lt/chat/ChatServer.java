/*
 * Stand-in for the chat toolkit's community server, written from the calls of the team-chat
 * plug-in (001_team) through the toolkit's stand-in (com.lotus.sametime.*, client side in
 * ChatClient). It listens on loopback; each connection is one signed-in user and speaks in frames
 * (Object[] {operation, arguments...}) over Java object streams. It keeps:
 *  - places (made when first entered) with their attributes (888889: the place logger's name
 *    prefix), members and the members' attributes (37132 moderator: the user who made the place,
 *    while in it; 8 typing and others as the members set them); text and data sent to a place go
 *    to every member in it;
 *  - the place logger, a member of every place (888888: its name), which records what is said,
 *    who enters and leaves, and answers data 200/205 (archive, "N": the last N records), 210
 *    (archive of the last isArchiveAgeLimit hours, compressedArchive YES|NO) with 1200 (archive
 *    XML) or 1205 (the same, gzip) and 220 (listEnteredUsersLimit) with 1220 (the users who
 *    entered last, newest first);
 *  - per-user storage attributes, in files of the data folder (kept across sign-ins and runs);
 *  - posts, handed to the signed-in users they name;
 *  - awareness: the status of each user (32 Active while signed in, 0 Offline), told to the
 *    connections watching that user.
 * Start: java -cp <stub-chat jar> com.ibm.lt.chat.ChatServer [port (1533)] [data folder (chat-data)]
 */
package com.ibm.lt.chat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class ChatServer {

	public static final int DEFAULT_PORT = 1533;
	/** The place logger: its name (and ids) and the prefix of the place loggers' names. */
	static final String LOGGER = "PlaceLogger1";
	static final String LOGGER_PREFIX = "PlaceLogger";

	private final ServerSocket serverSocket;
	private final File folder;
	private final Map<String, Room> places = new HashMap<>();
	private final List<Connection> connections = new ArrayList<>();
	private int nextLogin;

	/** A server on this loopback port (0: any free one) keeping its data in this folder. */
	public ChatServer(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				new File(args.length > 1 ? args[1] : "chat-data"));
		System.out.println("Chat server listening on " + server.serverSocket.getLocalSocketAddress() + ", data in " + server.folder.getAbsolutePath());
		server.accept();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Accepts connections on a daemon thread. */
	public void start() {
		Thread t = new Thread(this::accept, "chat-server");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
		synchronized (this) {
			for (Connection c : new ArrayList<>(connections))
				c.close();
		}
	}

	private void accept() {
		try {
			while (true) {
				Socket s = serverSocket.accept();
				Thread t = new Thread(new Connection(s), "chat-server " + s.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/** A frame reader taking only frames of plain values (arrays, strings, numbers, collections). */
	static ObjectInputStream reader(InputStream in) throws IOException {
		ObjectInputStream r = new ObjectInputStream(new BufferedInputStream(in));
		r.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
		return r;
	}

	/** A user signed in: its frames are handled one at a time, its replies written by another thread. */
	class Connection implements Runnable {
		final Socket socket;
		final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
		final Set<String> watched = new HashSet<>();
		final Map<Integer, Member> members = new HashMap<>();
		String user;
		String loginId;
		int statusType = 32;
		String statusText = "Active";

		Connection(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				ObjectInputStream in = reader(socket.getInputStream());
				ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				Thread writer = new Thread(() -> write(out), Thread.currentThread().getName() + " writer");
				writer.setDaemon(true);
				writer.start();
				Object[] login = (Object[]) in.readObject();
				if (!"LOGIN".equals(login[0]))
					return;
				synchronized (ChatServer.this) {
					user = (String) login[1];
					loginId = "L" + (++nextLogin);
					connections.add(this);
					send("LOGGED_IN", loginId);
					tellStatus(user);
				}
				while (true) {
					Object[] frame = (Object[]) in.readObject();
					synchronized (ChatServer.this) {
						try {
							handle(this, frame);
						} catch (IOException | RuntimeException e) {
							System.err.println("Frame " + frame[0] + " of " + user + " failed: " + e);
						}
					}
				}
			} catch (Exception e) {
				// the connection ended
			} finally {
				synchronized (ChatServer.this) {
					for (Integer handle : new ArrayList<>(members.keySet()))
						leave(this, handle);
					if (connections.remove(this))
						tellStatus(user);
				}
				close();
			}
		}

		private void write(ObjectOutputStream out) {
			try {
				while (true) {
					Object[] frame = queue.take();
					if (frame.length == 0)
						break;
					out.writeObject(frame);
					out.reset();
					out.flush();
				}
			} catch (Exception e) {
				// the connection ended
			}
		}

		void send(Object... frame) {
			queue.add(frame);
		}

		void close() {
			queue.add(new Object[0]);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** A member of a place: a user's entry (or the place logger, without a connection). */
	static class Member {
		final String loginId;
		final String userId;
		final String name;
		final Connection connection;
		final Integer handle;
		final Map<Integer, byte[]> attributes = new LinkedHashMap<>();
		Room room;

		Member(String loginId, String userId, String name, Connection connection, Integer handle) {
			this.loginId = loginId;
			this.userId = userId;
			this.name = name;
			this.connection = connection;
			this.handle = handle;
		}

		/** As the client reads it: {loginId, userId, name, displayName, attributes}. */
		Object[] describe() {
			return new Object[] { loginId, userId, name, name, new LinkedHashMap<>(attributes) };
		}
	}

	/** A place: attributes, members, the logger's records {name, time, text} and entered users {name, id}. */
	static class Room {
		final String name;
		final Map<Integer, byte[]> attributes = new LinkedHashMap<>();
		final Map<String, Member> members = new LinkedHashMap<>();
		ArrayList<Object[]> records = new ArrayList<>();
		ArrayList<String[]> entered = new ArrayList<>();
		String creator;

		Room(String name) {
			this.name = name;
		}
	}

	private void handle(Connection c, Object[] f) throws IOException {
		String op = (String) f[0];
		if (op.equals("ENTER")) {
			enter(c, (Integer) f[1], (String) f[2]);
		} else if (op.equals("LEAVE")) {
			leave(c, (Integer) f[1]);
		} else if (op.equals("TEXT") || op.equals("DATA") || op.equals("ATTR") || op.equals("ATTR_RM")) {
			Member m = c.members.get(f[1]);
			if (m == null)
				return;
			Room room = m.room;
			if (op.equals("ATTR"))
				m.attributes.put((Integer) f[2], (byte[]) f[3]);
			else if (op.equals("ATTR_RM") && !m.attributes.containsKey(f[2]))
				return;
			else if (op.equals("ATTR_RM"))
				m.attributes.remove(f[2]);
			for (Member x : room.members.values())
				if (x.connection != null) {
					Object[] h = new Object[f.length + 1];
					h[0] = op;
					h[1] = x.handle;
					h[2] = m.loginId;
					System.arraycopy(f, 2, h, 3, f.length - 2);
					x.connection.send(h);
				}
			if (op.equals("TEXT"))
				record(room, m.name, (String) f[2]);
			else if (op.equals("DATA"))
				logger(room, m, (Integer) f[2], (byte[]) f[3]);
		} else if (op.equals("QUERY")) {
			c.send("QUERIED", f[1], 0, f[2], load(c.user, (Integer) f[2]));
		} else if (op.equals("STORE")) {
			store(c.user, (Integer) f[2], (byte[]) f[3]);
			c.send("STORED", f[1], 0, f[2], f[3]);
			for (Connection o : connections)
				if (o != c && o.user.equals(c.user))
					o.send("UPDATED", null, 0, f[2], f[3]);
		} else if (op.equals("POST")) {
			List ids = (List) f[5];
			for (Connection o : connections)
				if (ids.contains(o.user))
					o.send("POSTED", f[1], f[2], f[3], f[4], c.user, c.user);
		} else if (op.equals("WATCH")) {
			c.watched.add((String) f[1]);
			c.send(status((String) f[1]));
		} else if (op.equals("UNWATCH")) {
			c.watched.remove(f[1]);
		} else if (op.equals("SET_STATUS")) {
			c.statusType = (Integer) f[1];
			c.statusText = (String) f[2];
			tellStatus(c.user);
		}
	}

	private void enter(Connection c, Integer handle, String placeName) throws IOException {
		if (c.members.containsKey(handle))
			return;
		Room room = places.get(placeName);
		if (room == null) {
			room = new Room(placeName);
			room.attributes.put(888889, LOGGER_PREFIX.getBytes(StandardCharsets.UTF_8));
			Member logger = new Member(LOGGER, LOGGER, LOGGER, null, null);
			logger.attributes.put(888888, LOGGER.getBytes(StandardCharsets.UTF_8));
			room.members.put(LOGGER, logger);
			loadArchive(room);
			room.creator = c.user;
			places.put(placeName, room);
		}
		Member m = new Member(c.loginId + "." + handle, c.user, c.user, c, handle);
		if (c.user.equals(room.creator))
			m.attributes.put(37132, null);
		for (Member x : room.members.values())
			if (x.connection != null)
				x.connection.send("USER_ENTERED", x.handle, m.describe());
		room.members.put(m.loginId, m);
		c.members.put(handle, m);
		m.room = room;
		ArrayList<Object[]> users = new ArrayList<>();
		for (Member x : room.members.values())
			users.add(x.describe());
		c.send("ENTERED", handle, new LinkedHashMap<>(room.attributes), users);
		room.entered.removeIf(u -> u[1].equals(m.userId));
		room.entered.add(0, new String[] { m.name, m.userId });
		record(room, m.name, "=== Entered Place ===");
	}

	private void leave(Connection c, Integer handle) {
		Member m = c.members.remove(handle);
		if (m == null)
			return;
		Room room = m.room;
		room.members.remove(m.loginId);
		for (Member x : room.members.values())
			if (x.connection != null)
				x.connection.send("USER_LEFT", x.handle, m.loginId);
		record(room, m.name, "=== Left Place ===");
	}

	/** The status frame of a user: the status of its first connection, or offline. */
	private Object[] status(String user) {
		if (user.equals(LOGGER))
			return new Object[] { "STATUS", user, user, 32, "Active" };
		for (Connection o : connections)
			if (o.user.equals(user))
				return new Object[] { "STATUS", user, user, o.statusType, o.statusText };
		return new Object[] { "STATUS", user, user, 0, "Offline" };
	}

	private void tellStatus(String user) {
		Object[] status = status(user);
		for (Connection o : connections)
			if (o.watched.contains(user))
				o.send(status);
	}

	// The place logger

	private void record(Room room, String name, String text) {
		room.records.add(new Object[] { name, System.currentTimeMillis(), text });
		saveArchive(room);
	}

	private void logger(Room room, Member from, int type, byte[] data) throws IOException {
		String request = data == null ? "" : new String(data, StandardCharsets.UTF_8).trim();
		byte[] reply;
		int replyType;
		if (type == 200 || type == 205) {
			int count = request.matches("\\d+") ? Integer.parseInt(request) : Integer.MAX_VALUE;
			List<Object[]> records = room.records.subList(Math.max(0, room.records.size() - count), room.records.size());
			reply = archive(records);
			replyType = type == 205 ? 1205 : 1200;
		} else if (type == 210) {
			long since = System.currentTimeMillis() - Long.parseLong(tag(request, "isArchiveAgeLimit", "0")) * 3600000L;
			List<Object[]> records = new ArrayList<>();
			for (Object[] r : room.records)
				if ((Long) r[1] >= since)
					records.add(r);
			reply = archive(records);
			replyType = tag(request, "compressedArchive", "NO").equalsIgnoreCase("YES") ? 1205 : 1200;
		} else if (type == 220) {
			int limit = Integer.parseInt(tag(request, "listEnteredUsersLimit", "5"));
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><enteredUsersList>");
			for (String[] u : room.entered.subList(0, Math.min(limit, room.entered.size())))
				b.append("<enteredUserInfo><postername>").append(escape(u[0])).append("</postername><stid>").append(escape(u[1])).append("</stid></enteredUserInfo>");
			reply = b.append("</enteredUsersList>").toString().getBytes(StandardCharsets.UTF_8);
			replyType = 1220;
		} else {
			return;
		}
		if (replyType == 1205) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
				zip.write(reply);
			}
			reply = bytes.toByteArray();
		}
		from.connection.send("DATA", from.handle, LOGGER, replyType, reply);
	}

	/** The archive XML of these records; times as the place logger writes them (server's time zone). */
	static byte[] archive(List<Object[]> records) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><archive>");
		for (Object[] r : records)
			b.append("<chatrec><username>").append(escape((String) r[0])).append("</username><time>").append(format.format(new Date((Long) r[1])))
					.append("</time><imtext>").append(escape((String) r[2])).append("</imtext></chatrec>");
		return b.append("</archive>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String tag(String xml, String name, String otherwise) {
		Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : otherwise;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Files of the data folder: storage/<user hex>/<key> (a flag byte, then the value), places/<name hex>

	private File storageFile(String user, int key) {
		return new File(new File(new File(folder, "storage"), HexFormat.of().formatHex(user.getBytes(StandardCharsets.UTF_8))), String.valueOf(key));
	}

	private byte[] load(String user, int key) throws IOException {
		File f = storageFile(user, key);
		if (!f.isFile())
			return null;
		byte[] b = Files.readAllBytes(f.toPath());
		return b.length == 0 || b[0] == 0 ? null : java.util.Arrays.copyOfRange(b, 1, b.length);
	}

	private void store(String user, int key, byte[] value) throws IOException {
		File f = storageFile(user, key);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(value == null ? 0 : 1);
			if (value != null)
				out.write(value);
		}
	}

	private File archiveFile(Room room) {
		return new File(new File(folder, "places"), HexFormat.of().formatHex(room.name.getBytes(StandardCharsets.UTF_8)));
	}

	private void saveArchive(Room room) {
		File f = archiveFile(room);
		f.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
			out.writeObject(new Object[] { room.records, room.entered });
		} catch (IOException e) {
			System.err.println("Archive of " + room.name + " not saved: " + e);
		}
	}

	@SuppressWarnings("unchecked")
	private void loadArchive(Room room) throws IOException {
		File f = archiveFile(room);
		if (!f.isFile())
			return;
		try (ObjectInputStream in = reader(new FileInputStream(f))) {
			Object[] saved = (Object[]) in.readObject();
			room.records = (ArrayList<Object[]>) saved[0];
			room.entered = (ArrayList<String[]>) saved[1];
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
