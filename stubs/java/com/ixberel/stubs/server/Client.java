/*
 * Stand-in conference server (stands in for the product's conference server): one client,
 * known by the user key in its request paths.
 */
package com.ixberel.stubs.server;

import com.ixberel.wpcommon.MembershipRequest;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.UserInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A client of the stand-in server: its download link (frames for it wait until the link is
 * there), the conference it joined and its member data.
 */
class Client {

	final ConferenceServer server;
	final String key;
	Socket downSocket;
	OutputStream down;
	final List<byte[]> pending = new ArrayList<byte[]>();
	boolean polled;

	Conference conference;
	UserInfo userInfo;
	int cap;
	int state;

	/** Doc-center upload in progress (packets with dest 3200). */
	Conference.FileUpload upload;

	Client(ConferenceServer server, String key) {
		this.server = server;
		this.key = key;
	}

	short tmpID() {
		return userInfo == null ? 0 : userInfo.tmpID;
	}

	void attachDownlink(Socket s, OutputStream out) {
		boolean failed = false;
		synchronized (this) {
			if (downSocket != null && downSocket != s) {
				try {
					downSocket.close();
				} catch (IOException e) {
				}
			}
			downSocket = s;
			down = out;
			try {
				drainPending(out);
				out.flush();
			} catch (IOException e) {
				failed = true;
			}
		}
		if (failed) {
			lost();
		}
	}

	synchronized void drainPending(OutputStream out) throws IOException {
		for (int i = 0; i < pending.size(); i++) {
			out.write(pending.get(i));
		}
		pending.clear();
	}

	void send(byte[] frame) {
		boolean failed = false;
		synchronized (this) {
			if (down == null) {
				pending.add(frame);
				return;
			}
			try {
				down.write(frame);
				down.flush();
			} catch (IOException e) {
				failed = true;
			}
		}
		if (failed) {
			lost();
		}
	}

	void sendMessage(int code, Object body) {
		send(ConferenceServer.messageFrame(code, body));
	}

	/** Last frames on the download link: SC_Leaved, then the end byte; the link is closed. */
	synchronized void closeDownlink() {
		if (down != null) {
			try {
				down.write(ConferenceServer.messageFrame(SCMsgTypes.SC_Leaved, null));
				down.write(0xFF);
				down.flush();
			} catch (IOException e) {
			}
		}
		if (downSocket != null) {
			try {
				downSocket.close();
			} catch (IOException e) {
			}
		}
		down = null;
		downSocket = null;
		pending.clear();
	}

	void downlinkClosed(Socket s) {
		synchronized (this) {
			if (downSocket != s) {
				return;
			}
			down = null;
			downSocket = null;
		}
		lost();
	}

	/** Link loss counts as leaving. */
	void lost() {
		Conference c = conference;
		if (c != null) {
			server.log("link lost: " + key);
			c.leave(this, false);
		}
		server.forget(this);
	}

	void message(int code, Object body) {
		server.log(key + " message " + code + " " + body);
		if (code == SCMsgTypes.CS_Join) {
			if (body instanceof MembershipRequest) {
				MembershipRequest mr = (MembershipRequest) body;
				Conference c = server.getConference(mr.pgcode);
				c.join(this, mr);
			}
			return;
		}
		if (code == SCMsgTypes.CS_Polling) {
			polled = true;
			return;
		}
		Conference c = conference;
		if (c != null) {
			c.message(this, code, body);
		}
	}

	void packet(char type, short dest, byte[] data) {
		Conference c = conference;
		if (c != null) {
			c.packet(this, type, dest, data);
		}
	}
}
