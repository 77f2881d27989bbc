/*
 * Stand-in conference server (stands in for the product's conference server): the server side
 * of the plug-ins. It offers each conference its plug-in list (wpcommon.Plugin, SC_Plugins) and
 * serves the sample customer-service plug-in (program ID STCS, pluginsample.CSHome): the waiting
 * list, the representatives' sign-in and the virtual rooms.
 */
package com.ixberel.stubs.server;

import com.ixberel.cscommon.CSMember;
import com.ixberel.wpcommon.Plugin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Plug-in messages to the server are 'b' packets to dest 3200 whose data is the 4-char program
 * ID, a type byte and a serialized body (GroupServerConnector.sendCustomMessageToServer); the
 * answers go back the same way, as 'b' packets from 3200. For STCS (CSHome):
 * <ul>
 * <li>1 CSMember: the sender's entry in the conference's list (customer, representative ...);
 * <li>3 Vector(name, password): a representative signs in; answer 3 (ok, then 1 the list) or 4
 * (bad name or password);
 * <li>4 String: a signed-in representative asks for the rooms; answer 5 Vector of Hashtable
 * (roomID, roomTitle, memberCnt);
 * <li>2 CSMember: a member's new entry (style "InProcessing" once served).
 * </ul>
 * Every change of the list goes to the signed-in representatives as 1 Vector of CSMember.
 */
class PluginService {

	static final char[] STCS = { 'S', 'T', 'C', 'S' };

	final ConferenceServer server;
	/** Plug-ins offered per conference (SC_Plugins). */
	final Map<String, Vector<Plugin>> plugins = new HashMap<String, Vector<Plugin>>();
	/** Representative name to password. */
	final Map<String, String> representatives = new HashMap<String, String>();
	/** Virtual rooms: id and title, in order. */
	final List<String[]> rooms = new ArrayList<String[]>();
	/** Per conference: the CSMember entries by member key, and the signed-in representatives. */
	final Map<Conference, Map<String, CSMember>> lists = new HashMap<Conference, Map<String, CSMember>>();
	final Map<Conference, List<Client>> signedIn = new HashMap<Conference, List<Client>>();

	PluginService(ConferenceServer server) {
		this.server = server;
		for (int i = 1; i <= 3; i++) {
			rooms.add(new String[] { "room" + i, "Virtual Room " + i });
		}
	}

	synchronized Vector<Plugin> plugins(String conference) {
		Vector<Plugin> v = plugins.get(conference);
		return v == null ? new Vector<Plugin>() : new Vector<Plugin>(v);
	}

	/** A 'b' packet to the server. */
	void message(Conference conf, Client c, byte[] data) {
		if (data.length < 5 || data[0] != STCS[0] || data[1] != STCS[1] || data[2] != STCS[2] || data[3] != STCS[3]) {
			return;
		}
		byte[] b = new byte[data.length - 5];
		System.arraycopy(data, 5, b, 0, b.length);
		Object body = ConferenceServer.decode(b);
		switch (data[4]) {
			case 1:
			case 2:
				if (body instanceof CSMember) {
					CSMember m = (CSMember) body;
					if (data[4] == 1) {
						// the sender's own entry, with the member data the server gave it
						m.ui = c.userInfo;
					}
					synchronized (this) {
						list(conf).put(m.ui.getKey(), m);
					}
					sendList(conf);
				}
				break;
			case 3: {
				Vector v = (Vector) body;
				String pwd;
				synchronized (this) {
					pwd = representatives.get((String) v.elementAt(0));
				}
				if (pwd != null && pwd.equals(v.elementAt(1))) {
					synchronized (this) {
						List<Client> l = signedIn(conf);
						if (!l.contains(c)) {
							l.add(c);
						}
					}
					send(c, 3, new byte[0]);
					sendList(conf);
				} else {
					send(c, 4, new byte[0]);
				}
				break;
			}
			case 4: {
				boolean rep;
				synchronized (this) {
					rep = signedIn(conf).contains(c);
				}
				if (rep) {
					send(c, 5, ConferenceServer.encode(roomList()));
				}
				break;
			}
			default:
				break;
		}
	}

	/** A member left the conference: its entry and its sign-in go. */
	void left(Conference conf, Client c) {
		boolean changed;
		synchronized (this) {
			signedIn(conf).remove(c);
			changed = c.userInfo != null && list(conf).remove(c.userInfo.getKey()) != null;
		}
		if (changed) {
			sendList(conf);
		}
	}

	Vector<Hashtable<String, Object>> roomList() {
		Vector<Hashtable<String, Object>> v = new Vector<Hashtable<String, Object>>();
		List<String[]> all;
		synchronized (this) {
			all = new ArrayList<String[]>(rooms);
		}
		for (String[] r : all) {
			Hashtable<String, Object> h = new Hashtable<String, Object>();
			h.put("roomID", r[0]);
			h.put("roomTitle", r[1]);
			Conference room = server.getConference(r[0]);
			synchronized (room) {
				h.put("memberCnt", Integer.valueOf(room.members.size()));
			}
			v.add(h);
		}
		return v;
	}

	Map<String, CSMember> list(Conference conf) {
		Map<String, CSMember> m = lists.get(conf);
		if (m == null) {
			m = new java.util.LinkedHashMap<String, CSMember>();
			lists.put(conf, m);
		}
		return m;
	}

	List<Client> signedIn(Conference conf) {
		List<Client> l = signedIn.get(conf);
		if (l == null) {
			l = new ArrayList<Client>();
			signedIn.put(conf, l);
		}
		return l;
	}

	void sendList(Conference conf) {
		Vector<CSMember> v;
		List<Client> reps;
		synchronized (this) {
			v = new Vector<CSMember>(list(conf).values());
			reps = new ArrayList<Client>(signedIn(conf));
		}
		byte[] body = ConferenceServer.encode(v);
		for (Client r : reps) {
			send(r, 1, body);
		}
	}

	static void send(Client c, int type, byte[] body) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < 4; i++) {
			b.write(STCS[i]);
		}
		b.write(type);
		b.write(body, 0, body.length);
		c.send(ConferenceServer.packetFrame('b', ConferenceServer.SERVER_ID, b.toByteArray()));
	}
}
