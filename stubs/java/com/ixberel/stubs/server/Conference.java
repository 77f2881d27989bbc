/*
 * Stand-in conference server (stands in for the product's conference server): the state and
 * the server-side duties of one conference.
 */
package com.ixberel.stubs.server;

import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.MemberRequest;
import com.ixberel.wpcommon.MembershipRequest;
import com.ixberel.wpcommon.MessageRequest;
import com.ixberel.wpcommon.PresentRequest;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.PrivateMessageRequest;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.RemoteControlRequest;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * One conference of the stand-in server: members with their ids, chat and Q&amp;A history, the
 * shared files, presenters per present type, chairman, TV stations, current tab. Message types
 * and bodies are those of {@code wpcommon.SCMsgTypes}; packets are relayed to everyone else
 * (dest 0) or to one member (dest = its id), with dest rewritten to the sender's id; packets to
 * the server (dest 3200) carry doc-center uploads.
 */
public class Conference {

	/** Joined-response version and settings. */
	static final int VERSION = 700;
	static final int ALL_CAPS = 4095;

	/** ACLUtils.GRANT_* operation and the PresentTypes type it ends on CS_ResetOp. */
	static final int[] RESET_GRANTS = { ACLUtils.GRANT_DSS, ACLUtils.GRANT_AUDIO, ACLUtils.GRANT_AUDIO,
			ACLUtils.GRANT_PUSHS, ACLUtils.GRANT_PPT, ACLUtils.GRANT_VIDEO, ACLUtils.GRANT_WEBTOUR,
			ACLUtils.GRANT_WHITEBOARD, ACLUtils.GRANT_UPLOAD, ACLUtils.GRANT_GRAPH };
	static final int[] RESET_TYPES = { PresentTypes.SCREEN_SHARING, PresentTypes.MAIN_AUDIO,
			PresentTypes.SECOND_AUDIO, PresentTypes.FILE_TRANSFER, PresentTypes.PPT_SHOW, PresentTypes.VIDEO,
			PresentTypes.WEBTOUR, PresentTypes.WHITEBOARD, PresentTypes.FILE_UPLOAD, PresentTypes.WB2 };

	final ConferenceServer server;
	final String name;
	final File folder;
	final List<Client> members = new ArrayList<Client>();
	short lastId = 0;
	final Vector<TextMessage> messages = new Vector<TextMessage>();
	final Vector<Question> questions = new Vector<Question>();
	final Hashtable<Integer, PresentResponse> presenters = new Hashtable<Integer, PresentResponse>();
	Client chairman;
	final Vector<UserInfo> tvStations = new Vector<UserInfo>();
	String tab;
	Object confPerf;
	/** Whiteboard pages and page shown as the presenter parked them (CS_WBPages, CS_WBIndex). */
	Object wbPages;
	Object wbIndex;

	Conference(ConferenceServer server, String name, File folder) {
		this.server = server;
		this.name = name;
		this.folder = folder;
	}

	// ------------------------------------------------------------------ membership

	void join(Client c, MembershipRequest mr) {
		String pwd, chairmanPwd, mod, homePage;
		synchronized (server) {
			pwd = server.passwords.get(name);
			chairmanPwd = server.chairmanPasswords.get(name);
			mod = server.mods.get(name);
			homePage = server.homePages.get(name);
		}
		if (pwd != null && !pwd.equals(mr.password == null ? "" : mr.password)) {
			server.log("join refused: " + c.key);
			c.sendMessage(SCMsgTypes.SC_JoinDenied, "Wrong conference password");
			return;
		}
		// the access lists (ACLManager, files in SystemData.dataDir) give the member's capabilities
		int cap = server.acl.getCapabilities(mr.userInfo.getIP(), mr.userInfo.getIP());
		if ((cap & ACLUtils.GRANT_LOGIN) == 0) {
			server.log("join refused by the access list: " + c.key);
			c.sendMessage(SCMsgTypes.SC_JoinDenied, "You are not allowed to join this conference.");
			return;
		}
		if (c.conference != null && c.conference != this) {
			c.conference.leave(c, false);
		}
		synchronized (this) {
			UserInfo ui = mr.userInfo;
			if (members.contains(c)) {
				ui.tmpID = c.tmpID();
			} else {
				ui.tmpID = nextId();
				c.cap = cap;
				c.state = 0;
				members.add(c);
			}
			c.userInfo = ui;
			c.conference = this;

			Hashtable<String, Object> h = new Hashtable<String, Object>();
			h.put("version", Integer.valueOf(VERSION));
			h.put("userInfo", ui);
			h.put("confType", "CONFERENCING");
			h.put("audioBuffer", Integer.valueOf(15));
			h.put("audioSpeed", "NGSM");
			h.put("homePage", homePage != null ? homePage : "");
			h.put("confCap", Integer.valueOf(ALL_CAPS));
			h.put("sharedFolderSize", Long.valueOf(folderSize()));
			if (chairman != null) {
				h.put("chairman", chairman.userInfo);
			}
			if (chairmanPwd != null) {
				h.put("chairmanPassword", chairmanPwd);
			}
			if (mod != null) {
				h.put("mod", mod);
			}
			if (wbPages != null) {
				h.put("wbPages", wbPages);
			}
			if (wbIndex != null) {
				h.put("wbIndex", wbIndex);
			}
			c.sendMessage(SCMsgTypes.SC_Joined, h);

			sendMemberState();
			toOthers(c, SCMsgTypes.SC_NewMember, ui);
			if (chairman != null) {
				c.sendMessage(SCMsgTypes.SC_Chairman, chairman.userInfo);
			}
			if (messages.size() > 0) {
				c.sendMessage(SCMsgTypes.SC_Messages, new Vector<TextMessage>(messages));
			}
			if (questions.size() > 0) {
				c.sendMessage(SCMsgTypes.SC_Questions, new Vector<Question>(questions));
			}
			c.sendMessage(SCMsgTypes.SC_FileList, fileList());
			for (PresentResponse pr : presenters.values()) {
				c.sendMessage(SCMsgTypes.SC_PresentBegin, pr);
			}
			if (tab != null) {
				c.sendMessage(SCMsgTypes.SC_SyncTab, tab);
			}
			c.sendMessage(SCMsgTypes.SC_Plugins, server.plugins.plugins(name));
			if (tvStations.size() > 0) {
				c.sendMessage(SCMsgTypes.SC_TVStation, new Vector<UserInfo>(tvStations));
			}
			server.log(c.key + " joined " + name + " as " + ui.tmpID);
		}
	}

	short nextId() {
		while (true) {
			lastId++;
			if (lastId <= 0 || lastId == ConferenceServer.SERVER_ID) {
				continue;
			}
			boolean used = false;
			for (Client m : members) {
				used |= m.tmpID() == lastId;
			}
			if (!used) {
				return lastId;
			}
		}
	}

	/** Removes a member: its presentations end, the others get the new member list. */
	void leave(Client c, boolean closeLink) {
		synchronized (this) {
			if (!members.remove(c)) {
				return;
			}
			c.conference = null;
			for (Integer type : new ArrayList<Integer>(presenters.keySet())) {
				PresentResponse pr = presenters.get(type);
				if (pr.userInfo != null && pr.userInfo.getKey().equals(c.userInfo.getKey())) {
					presenters.remove(type);
					toAll(SCMsgTypes.SC_PresentEnd, new PresentResponse(type.intValue(), c.userInfo, null));
				}
			}
			if (chairman == c) {
				chairman = null;
				toAll(SCMsgTypes.SC_Chairman, null);
			}
			if (removeStation(c.userInfo)) {
				toAll(SCMsgTypes.SC_TVStation, new Vector<UserInfo>(tvStations));
			}
			sendMemberState();
			server.log(c.key + " left " + name);
		}
		server.plugins.left(this, c);
		if (closeLink) {
			c.closeDownlink();
			server.forget(c);
		}
	}

	boolean removeStation(UserInfo ui) {
		for (int i = 0; i < tvStations.size(); i++) {
			if (tvStations.get(i).getKey().equals(ui.getKey())) {
				tvStations.remove(i);
				return true;
			}
		}
		return false;
	}

	/** SC_MemberList, SC_CapList and SC_StateList to every member. */
	void sendMemberState() {
		Vector<UserInfo> list = new Vector<UserInfo>();
		Hashtable<String, Integer> caps = new Hashtable<String, Integer>();
		Hashtable<String, Integer> states = new Hashtable<String, Integer>();
		for (Client m : members) {
			list.add(m.userInfo);
			caps.put(m.userInfo.getKey(), Integer.valueOf(m.cap));
			states.put(m.userInfo.getKey(), Integer.valueOf(m.state));
		}
		toAll(SCMsgTypes.SC_MemberList, list);
		toAll(SCMsgTypes.SC_CapList, caps);
		toAll(SCMsgTypes.SC_StateList, states);
	}

	synchronized Client member(String key) {
		for (Client m : members) {
			if (m.userInfo.getKey().equals(key)) {
				return m;
			}
		}
		return null;
	}

	synchronized Client member(short tmpID) {
		for (Client m : members) {
			if (m.tmpID() == tmpID) {
				return m;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ sending

	synchronized void toAll(int code, Object body) {
		byte[] f = ConferenceServer.messageFrame(code, body);
		for (Client m : new ArrayList<Client>(members)) {
			m.send(f);
		}
	}

	synchronized void toOthers(Client c, int code, Object body) {
		byte[] f = ConferenceServer.messageFrame(code, body);
		for (Client m : new ArrayList<Client>(members)) {
			if (m != c) {
				m.send(f);
			}
		}
	}

	// ------------------------------------------------------------------ messages

	void message(Client c, int code, Object body) {
		synchronized (this) {
			if (!members.contains(c)) {
				return;
			}
		}
		switch (code) {
			case SCMsgTypes.CS_Leave:
				leave(c, true);
				break;
			case SCMsgTypes.CS_Message: {
				TextMessage msg = ((MessageRequest) body).msg;
				synchronized (this) {
					messages.add(msg);
					Vector<TextMessage> v = new Vector<TextMessage>();
					v.add(msg);
					toOthers(c, SCMsgTypes.SC_Messages, v);
				}
				break;
			}
			case SCMsgTypes.CS_PresentReq: {
				PresentRequest pr = (PresentRequest) body;
				synchronized (this) {
					Integer type = Integer.valueOf(pr.type);
					PresentResponse cur = presenters.get(type);
					PresentResponse resp = new PresentResponse(pr.type, pr.userInfo, pr.context);
					if (cur != null && !cur.userInfo.getKey().equals(c.userInfo.getKey())) {
						c.sendMessage(SCMsgTypes.SC_PresentReqDenied, cur);
					} else {
						presenters.put(type, resp);
						c.sendMessage(SCMsgTypes.SC_PresentReqGranted, resp);
						toOthers(c, SCMsgTypes.SC_PresentBegin, resp);
					}
				}
				break;
			}
			case SCMsgTypes.CS_PresentEnd: {
				PresentRequest pr = (PresentRequest) body;
				synchronized (this) {
					Integer type = Integer.valueOf(pr.type);
					PresentResponse cur = presenters.get(type);
					if (cur != null && cur.userInfo.getKey().equals(c.userInfo.getKey())) {
						presenters.remove(type);
						toAll(SCMsgTypes.SC_PresentEnd, new PresentResponse(pr.type, pr.userInfo, null));
					}
				}
				break;
			}
			case SCMsgTypes.CS_UserInfoUpdate: {
				UserInfo ui = ((MembershipRequest) body).userInfo;
				synchronized (this) {
					ui.tmpID = c.tmpID();
					c.userInfo = ui;
					sendMemberState();
				}
				break;
			}
			case SCMsgTypes.CS_RemoteControlBegin:
				toAll(SCMsgTypes.SC_RemoteControlBegin, (RemoteControlRequest) body);
				break;
			case SCMsgTypes.CS_RemoteControlEnd:
				toAll(SCMsgTypes.SC_RemoteControlEnd, (RemoteControlRequest) body);
				break;
			case SCMsgTypes.CS_KickUser: { // by the chairman
				Client target = member(((MemberRequest) body).userInfo.getKey());
				if (target != null && chairman == c && target != c) {
					target.sendMessage(SCMsgTypes.SC_UserKicked, target.userInfo);
					leave(target, true);
				}
				break;
			}
			case SCMsgTypes.CS_Chairman:
				synchronized (this) {
					chairman = c;
					toAll(SCMsgTypes.SC_Chairman, c.userInfo);
				}
				break;
			case SCMsgTypes.CS_ClearMessages:
				synchronized (this) {
					messages.clear();
					toAll(SCMsgTypes.SC_ClearMessages, null);
				}
				break;
			case SCMsgTypes.CS_PrivateMessage: { // to the member whose key is peerID
				PrivateMessageRequest pm = (PrivateMessageRequest) body;
				Client peer = member(pm.peerID);
				if (peer != null) {
					peer.sendMessage(SCMsgTypes.SC_PrivateMessages, pm.msg);
				}
				break;
			}
			case SCMsgTypes.CS_ModCap:
			case SCMsgTypes.CS_ModState:
				try {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream((byte[]) body));
					Client m = member(in.readUTF());
					int v = in.readInt();
					if (m != null) {
						synchronized (this) {
							if (code == SCMsgTypes.CS_ModCap) {
								m.cap = v;
							} else {
								m.state = v;
							}
							sendMemberState();
						}
					}
				} catch (IOException e) {
				}
				break;
			case SCMsgTypes.CS_ConfPerf:
				synchronized (this) {
					confPerf = body;
					toOthers(c, SCMsgTypes.SC_ConfPerf, body);
				}
				break;
			case SCMsgTypes.CS_Question:
				synchronized (this) {
					questions.add((Question) body);
					toOthers(c, SCMsgTypes.SC_Question, body);
				}
				break;
			case SCMsgTypes.CS_Answer: {
				Answer a = (Answer) body;
				synchronized (this) {
					for (Question q : questions) {
						if (q.id != null && q.id.equals(a.id)) {
							q.addAnswer(a);
						}
					}
					toOthers(c, SCMsgTypes.SC_Answer, a);
				}
				break;
			}
			case SCMsgTypes.CS_ResetOp: { // ends the presentations of the given ACLUtils.GRANT_* kinds
				int ops = ((Integer) body).intValue();
				synchronized (this) {
					for (int i = 0; i < RESET_GRANTS.length; i++) {
						Integer type = Integer.valueOf(RESET_TYPES[i]);
						PresentResponse cur = presenters.get(type);
						if ((ops & RESET_GRANTS[i]) != 0 && cur != null) {
							presenters.remove(type);
							toAll(SCMsgTypes.SC_PresentEnd, new PresentResponse(RESET_TYPES[i], cur.userInfo, null));
						}
					}
				}
				break;
			}
			case SCMsgTypes.CS_SWConf:
				toOthers(c, SCMsgTypes.SC_SWConf, body);
				break;
			case SCMsgTypes.CS_ClearQA:
				synchronized (this) {
					questions.clear();
					toAll(SCMsgTypes.SC_ClearQA, null);
				}
				break;
			case SCMsgTypes.CS_GetFile:
				sendFile(c, (FileInfo) body);
				break;
			case SCMsgTypes.CS_DeleteFile:
				new File(folder, ConferenceServer.safeName((String) body)).delete();
				toAll(SCMsgTypes.SC_FileList, fileList());
				break;
			case SCMsgTypes.CS_FileList:
				c.sendMessage(SCMsgTypes.SC_FileList, fileList());
				break;
			case SCMsgTypes.CS_SyncTab:
				synchronized (this) {
					tab = (String) body;
					toOthers(c, SCMsgTypes.SC_SyncTab, tab);
				}
				break;
			case SCMsgTypes.CS_WBPages:
				synchronized (this) {
					wbPages = body;
				}
				break;
			case SCMsgTypes.CS_WBIndex:
				synchronized (this) {
					wbIndex = body;
				}
				break;
			case SCMsgTypes.CS_TVStation:
				synchronized (this) {
					removeStation(c.userInfo);
					tvStations.add(c.userInfo);
					toAll(SCMsgTypes.SC_TVStation, new Vector<UserInfo>(tvStations));
				}
				break;
			default:
				break;
		}
	}

	// ------------------------------------------------------------------ packets

	void packet(Client c, char type, short dest, byte[] data) {
		if (dest == ConferenceServer.SERVER_ID) {
			if (type == 'X' || type == 'Y' || type == 'Z') {
				receiveUpload(c, type, data);
			} else if (type == 'b') {
				server.plugins.message(this, c, data);
			}
			return;
		}
		byte[] f = ConferenceServer.packetFrame(type, c.tmpID(), data);
		if (dest == 0) {
			List<Client> all;
			synchronized (this) {
				all = new ArrayList<Client>(members);
			}
			for (Client m : all) {
				if (m != c) {
					m.send(f);
				}
			}
		} else {
			Client m = member(dest);
			if (m != null && m != c) {
				m.send(f);
			}
		}
	}

	// ------------------------------------------------------------------ shared files

	static class FileUpload {
		FileInfo info;
		File file;
		FileOutputStream out;
	}

	void receiveUpload(Client c, char type, byte[] data) {
		try {
			if (type == 'X') {
				FileUpload u = new FileUpload();
				u.info = (FileInfo) ConferenceServer.decode(data);
				folder.mkdirs();
				u.file = new File(folder, ConferenceServer.safeName(new File(u.info.name).getName()));
				u.out = new FileOutputStream(u.file);
				if (c.upload != null) {
					c.upload.out.close();
				}
				c.upload = u;
			} else if (type == 'Y' && c.upload != null) {
				c.upload.out.write(data);
			} else if (type == 'Z' && c.upload != null) {
				c.upload.out.close();
				c.upload = null;
				toAll(SCMsgTypes.SC_FileList, fileList());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The file as X (FileInfo with the real length), Y (data) and Z packets, dest 3200. */
	void sendFile(Client c, FileInfo fi) {
		File f = new File(folder, ConferenceServer.safeName(new File(fi.name).getName()));
		if (!f.isFile()) {
			return;
		}
		short id = ConferenceServer.SERVER_ID;
		try {
			InputStream in = new FileInputStream(f);
			try {
				c.send(ConferenceServer.packetFrame('X', id, ConferenceServer.encode(new FileInfo(fi.name, f.length(), fi.command))));
				byte[] b = new byte[8092];
				int n;
				while ((n = in.read(b)) > 0) {
					byte[] chunk = new byte[n];
					System.arraycopy(b, 0, chunk, 0, n);
					c.send(ConferenceServer.packetFrame('Y', id, chunk));
				}
				c.send(ConferenceServer.packetFrame('Z', id, new byte[1]));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	Vector<FileInfo> fileList() {
		Vector<FileInfo> v = new Vector<FileInfo>();
		File[] fs = folder.listFiles();
		if (fs != null) {
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].isFile()) {
					v.add(new FileInfo(fs[i].getName(), fs[i].length(), 2));
				}
			}
		}
		return v;
	}

	long folderSize() {
		long n = 0;
		Vector<FileInfo> v = fileList();
		for (int i = 0; i < v.size(); i++) {
			n += v.get(i).len;
		}
		return n;
	}
}
