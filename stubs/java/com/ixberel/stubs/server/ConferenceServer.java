/*
 * Stand-in conference server (stands in for the product's conference server, which is not
 * available): speaks the client's HTTP-tunnelled frame protocol (transport mode 8) on loopback.
 */
package com.ixberel.stubs.server;

import com.ixberel.wpcommon.ACLManager;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.SystemData;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in conference server. Accepts the client's requests on loopback: the detection requests
 * ({@code GET /wpdetect}, {@code /wpsudol8/}), the download link ({@code /wpsdl8/KEY/CONF}), the
 * standing upload link ({@code /wpsul8/}) and one-shot uploads ({@code /wpsuol8/}). The frames
 * read from a client are handed to its {@link Conference}.
 *
 * Start: {@code java -cp <classes> com.ixberel.stubs.server.ConferenceServer [port]}; the port
 * may also come from the system property {@code port} (default 7770). The system property
 * {@code passwords} ("conf=pwd,conf2=pwd2") sets conference passwords, {@code chairmanPasswords}
 * (same form) moderator passwords, {@code mods} (same form) the message from the chairman shown
 * on joining, {@code homePages} (same form) the page the members' browsers open on joining, {@code files} the folder of the shared files, {@code acl} the folder of the access
 * list files (aclLogin.txt, aclDSS.txt ...; none: everything granted).
 */
public class ConferenceServer {

	public static final int DEFAULT_PORT = 7770;

	/** Destination of packets addressed to the server itself. */
	public static final short SERVER_ID = 3200;

	final ServerSocket serverSocket;
	final File filesDir;
	final Map<String, Conference> conferences = new HashMap<String, Conference>();
	final Map<String, Client> clients = new HashMap<String, Client>();
	final Map<String, String> passwords = new HashMap<String, String>();
	final Map<String, String> chairmanPasswords = new HashMap<String, String>();
	final Map<String, String> mods = new HashMap<String, String>();
	final Map<String, String> homePages = new HashMap<String, String>();
	/** Capabilities per member address from the access list files (aclLogin.txt ...) in SystemData.dataDir. */
	final ACLManager acl = new ACLManager();
	/** Plug-in lists and the sample customer-service plug-in's server side. */
	final PluginService plugins = new PluginService(this);
	volatile boolean running = true;
	boolean verbose = false;

	public ConferenceServer(int port, File filesDir) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.filesDir = filesDir;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void setVerbose(boolean b) {
		verbose = b;
	}

	/** A conference with a password refuses joins with another password. */
	public synchronized void setPassword(String conference, String password) {
		passwords.put(conference, password);
	}

	/**
	 * The moderator password the conference's join answer carries ("chairmanPassword"); the client
	 * checks it before it sends CS_Chairman, which carries none. Without one nobody can moderate.
	 */
	public synchronized void setChairmanPassword(String conference, String password) {
		chairmanPasswords.put(conference, password);
	}

	/** The message from the chairman ("mod") the join answer carries; the client shows it on joining. */
	public synchronized void setMOD(String conference, String mod) {
		mods.put(conference, mod);
	}

	/** The conference's home page the join answer carries; the client's browser opens it on joining. */
	public synchronized void setHomePage(String conference, String url) {
		homePages.put(conference, url);
	}

	/** The plug-ins (wpcommon.Plugin: name, type "home" or "client", class, parameters) the conference offers. */
	public void setPlugins(String conference, java.util.Vector<com.ixberel.wpcommon.Plugin> v) {
		synchronized (plugins) {
			plugins.plugins.put(conference, v);
		}
	}

	/** A representative of the customer-service plug-in (CSHome) signs in with this name and password. */
	public void setRepresentativePassword(String name, String password) {
		synchronized (plugins) {
			plugins.representatives.put(name, password);
		}
	}

	public synchronized Conference getConference(String name) {
		Conference c = conferences.get(name);
		if (c == null) {
			c = new Conference(this, name, new File(filesDir, safeName(name)));
			conferences.put(name, c);
		}
		return c;
	}

	synchronized Client getClient(String key) {
		Client c = clients.get(key);
		if (c == null) {
			c = new Client(this, key);
			clients.put(key, c);
		}
		return c;
	}

	synchronized void forget(Client c) {
		if (clients.get(c.key) == c) {
			clients.remove(c.key);
		}
	}

	public void start() {
		acl.load();
		Thread t = new Thread("conference-server-" + getPort()) {
			public void run() {
				while (running) {
					try {
						final Socket s = serverSocket.accept();
						Thread h = new Thread("conference-server-connection") {
							public void run() {
								handle(s);
							}
						};
						h.setDaemon(true);
						h.start();
					} catch (IOException e) {
						if (running) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		running = false;
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		Client[] all;
		synchronized (this) {
			all = clients.values().toArray(new Client[0]);
		}
		for (int i = 0; i < all.length; i++) {
			all[i].closeDownlink();
		}
	}

	void log(String s) {
		if (verbose) {
			System.out.println("[server] " + s);
		}
	}

	// ------------------------------------------------------------------ requests

	void handle(Socket s) {
		try {
			s.setTcpNoDelay(true);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String header = readHeader(in);
			String line = header.substring(0, header.indexOf("\r\n") < 0 ? header.length() : header.indexOf("\r\n"));
			String[] parts = line.split(" ");
			String path = parts.length > 1 ? parts[1] : "/";
			if (path.startsWith("http://")) {
				int i = path.indexOf('/', 7);
				path = i < 0 ? "/" : path.substring(i);
			}
			int q = path.indexOf('?');
			if (q >= 0) {
				path = path.substring(0, q);
			}
			String[] seg = path.split("/");
			String kind = seg.length > 1 ? seg[1] : "";
			String key = seg.length > 2 ? URLDecoder.decode(seg[2], "UTF-8") : "";
			log(line);
			if (kind.equals("wpdetect")) {
				out.write("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\nproxy: no\r\n".getBytes("ISO-8859-1"));
				out.flush();
				s.close();
			} else if (kind.equals("wpsudol8")) {
				detect(s, in, out);
			} else if (kind.equals("wpsdl8")) {
				downlink(s, in, out, getClient(key));
			} else if (kind.equals("wpsul8")) {
				Client c = getClient(key);
				DataInputStream dis = new DataInputStream(in);
				while (readFrame(dis, c)) {
				}
				s.close();
			} else if (kind.equals("wpsuol8")) {
				Client c = getClient(key);
				DataInputStream dis = new DataInputStream(in);
				c.polled = false;
				while (readFrame(dis, c)) {
				}
				out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
				if (c.polled) {
					c.drainPending(out);
					out.write(0xFF);
				} else {
					out.write("OK".getBytes("ISO-8859-1"));
				}
				out.flush();
				s.close();
			} else {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				s.close();
			}
		} catch (Exception e) {
			log("connection ended: " + e);
			try {
				s.close();
			} catch (IOException ex) {
			}
		}
	}

	void detect(Socket s, InputStream in, OutputStream out) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		int t;
		while ((t = dis.read()) >= 0 && t != 0xFF) {
			// CS_Detect (or anything else) up to the end byte; only the address matters
			dis.readShort();
			byte[] b = new byte[dis.readInt()];
			dis.readFully(b);
		}
		out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
		out.write(messageFrame(SCMsgTypes.SC_ClientIP, s.getInetAddress().getHostAddress()));
		out.write(0xFF);
		out.flush();
		s.close();
	}

	void downlink(Socket s, InputStream in, OutputStream out, Client c) throws IOException {
		try {
			// the client first sends its conference name as one serialized String
			new ObjectInputStream(in).readObject();
		} catch (ClassNotFoundException e) {
		}
		out.write("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n\r\n".getBytes("ISO-8859-1"));
		out.flush();
		c.attachDownlink(s, out);
		// the client never writes on this link again: end of stream means the link is gone
		try {
			while (in.read() >= 0) {
			}
		} catch (IOException e) {
		}
		c.downlinkClosed(s);
	}

	static String readHeader(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int state = 0;
		while (state < 4) {
			int c = in.read();
			if (c < 0) {
				throw new EOFException();
			}
			b.write(c);
			if ((state == 0 || state == 2) && c == '\r') {
				state++;
			} else if ((state == 1 || state == 3) && c == '\n') {
				state++;
			} else {
				state = c == '\r' ? 1 : 0;
			}
			if (b.size() > 65536) {
				throw new IOException("header too long");
			}
		}
		return b.toString("ISO-8859-1");
	}

	/** Reads one mode-8 frame from a client; false at the end byte or end of stream. */
	boolean readFrame(DataInputStream dis, Client c) throws IOException {
		int t = dis.read();
		if (t < 0 || t == 0xFF) {
			return false;
		}
		if (t == 0xFE) {
			int code = dis.readShort();
			byte[] b = new byte[dis.readInt()];
			dis.readFully(b);
			Object body = b.length == 0 ? null : decode(b);
			c.message(code, body == null && b.length > 0 ? b : body);
		} else {
			short dest = dis.readShort();
			byte[] b = new byte[dis.readInt()];
			dis.readFully(b);
			c.packet((char) t, dest, b);
		}
		return true;
	}

	// ------------------------------------------------------------------ frames

	static Object decode(byte[] b) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] encode(Object o) {
		try {
			if (o instanceof byte[]) {
				return (byte[]) o;
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(b);
			out.writeObject(o);
			out.close();
			return b.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** 0xFE, message type, length, serialized body (length 0 for null). */
	static byte[] messageFrame(int code, Object body) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			out.writeByte(0xFE);
			out.writeShort(code);
			if (body == null) {
				out.writeInt(0);
			} else {
				byte[] bs = encode(body);
				out.writeInt(bs.length);
				out.write(bs);
			}
			return b.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Packet letter, dest (the sender's id on the way down), length, data. */
	static byte[] packetFrame(char type, short dest, byte[] data) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			out.writeByte(type);
			out.writeShort(dest);
			out.writeInt(data == null ? 0 : data.length);
			if (data != null) {
				out.write(data);
			}
			return b.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String safeName(String s) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			b.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' ? c : '_');
		}
		String r = b.toString();
		return r.length() == 0 || r.startsWith(".") ? "_" + r : r;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "" + DEFAULT_PORT));
		File files = new File(System.getProperty("files",
				new File(System.getProperty("java.io.tmpdir"), "ixberel-server-" + port).getPath()));
		ConferenceServer server = new ConferenceServer(port, files);
		server.setVerbose(Boolean.getBoolean("verbose"));
		String pw = System.getProperty("passwords", "");
		String[] entries = pw.split(",");
		for (int i = 0; i < entries.length; i++) {
			int p = entries[i].indexOf('=');
			if (p > 0) {
				server.setPassword(entries[i].substring(0, p), entries[i].substring(p + 1));
			}
		}
		entries = System.getProperty("chairmanPasswords", "").split(",");
		for (int i = 0; i < entries.length; i++) {
			int p = entries[i].indexOf('=');
			if (p > 0) {
				server.setChairmanPassword(entries[i].substring(0, p), entries[i].substring(p + 1));
			}
		}
		entries = System.getProperty("mods", "").split(",");
		for (int i = 0; i < entries.length; i++) {
			int p = entries[i].indexOf('=');
			if (p > 0) {
				server.setMOD(entries[i].substring(0, p), entries[i].substring(p + 1));
			}
		}
		entries = System.getProperty("homePages", "").split(",");
		for (int i = 0; i < entries.length; i++) {
			int p = entries[i].indexOf('=');
			if (p > 0) {
				server.setHomePage(entries[i].substring(0, p), entries[i].substring(p + 1));
			}
		}
		entries = System.getProperty("representativePasswords", "").split(",");
		for (int i = 0; i < entries.length; i++) {
			int p = entries[i].indexOf('=');
			if (p > 0) {
				server.setRepresentativePassword(entries[i].substring(0, p), entries[i].substring(p + 1));
			}
		}
		// conf:name:type:class[:parameters],...
		entries = System.getProperty("plugins", "").split(",");
		for (int i = 0; i < entries.length; i++) {
			String[] f = entries[i].split(":", 5);
			if (f.length >= 4) {
				java.util.Vector<com.ixberel.wpcommon.Plugin> v = server.plugins.plugins(f[0]);
				v.add(new com.ixberel.wpcommon.Plugin(f[1], f[2], "", f[3], f.length > 4 ? f[4] : ""));
				server.setPlugins(f[0], v);
			}
		}
		SystemData.dataDir = System.getProperty("acl", SystemData.dataDir);
		server.start();
		System.out.println("Stand-in conference server on 127.0.0.1:" + server.getPort() + ", files in " + files);
		Thread.currentThread().join();
	}
}
