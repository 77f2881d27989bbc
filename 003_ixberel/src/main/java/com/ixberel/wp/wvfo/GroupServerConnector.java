/*
 * Turns each conference action into a typed request object and sends it through one overridden
 * sendData path, while a pluggable recorder can log outgoing and incoming traffic. Outgoing
 * requests and P2P packets go through sendData and sendP2PData. In replay mode these drop
 * everything; otherwise they log to the recording handler before handing off to the superclass.
 * Incoming server messages and P2P data are logged in the same way before normal processing. In
 * replay mode, connection setup and leave are skipped, and join and network detection fire locally
 * built events so listeners can proceed without a server. Network detection reads a local ns.txt
 * file to force automatic, proxy or direct mode.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ReqObj;
import com.ixberel.wp.net.ServerConnection;
import com.ixberel.wp.recording.IRecording;
import com.ixberel.wpapi.CommunicationManager;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.MemberRequest;
import com.ixberel.wpcommon.MembershipRequest;
import com.ixberel.wpcommon.MessageRequest;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.PresentRequest;
import com.ixberel.wpcommon.PrivateMessageRequest;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.RemoteControlRequest;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class GroupServerConnector
	extends ServerConnection
	implements CommunicationManager {

	/**
	 * When true the connector works without a server: sendData and sendP2PData drop everything,
	 * setupConnection and leave do nothing, and join and detectWCNetworkType fire locally built
	 * events instead.
	 */
	boolean replay = false;
	boolean debug = false;
	public void setReplay(boolean b) {
		replay = b;
	}

	public boolean isReplay() {
		return replay;
	}

	public void updateSlideShowPosition(int pos) {
		sendData(new ReqObj(SCMsgTypes.CS_SSIndex, new Integer(pos)));
	}

	public void sendMessage(TextMessage msg) {
		if(isReplay()) {
			return;
		}
		// The message is bound to the current conference name so the server can route it within
		// that conference.
		MessageRequest req = new MessageRequest(getConferenceName(), msg);
		sendData(new ReqObj(SCMsgTypes.CS_Message, req));
	}

	public void sendQuestion(Question q) {
		sendData(new ReqObj(SCMsgTypes.CS_Question, q));
	}

	public void sendAnswer(Answer a) {
		sendData(new ReqObj(SCMsgTypes.CS_Answer, a));
	}

	public void syncTab(String tab) {
		sendData(new ReqObj(SCMsgTypes.CS_SyncTab, tab));
	}

	public void deleteSharedFile(String str) {
		sendData(new ReqObj(SCMsgTypes.CS_DeleteFile, str));
	}

	public void getSharedFileList() {
		sendData(new ReqObj(SCMsgTypes.CS_FileList, ""));
	}

	public void getSharedFile(FileInfo fi) {
		sendData(new ReqObj(SCMsgTypes.CS_GetFile, fi));
	}

	public void sendPrivateMessage(String peerID, TextMessage msg) {
		PrivateMessageRequest req = new PrivateMessageRequest(getConferenceName(), peerID, msg);
		sendData(new ReqObj(SCMsgTypes.CS_PrivateMessage, req));
	}

	public void requestPresentBegin(int type, Object context) {
		// The current user's info identifies the requester; requestPresentEnd sends the same
		// request shape with a null context under a different message code.
		PresentRequest req = new PresentRequest(getConferenceName(), thisUserInfo, type, context);
		sendData(new ReqObj(SCMsgTypes.CS_PresentReq, req));
	}

	public void requestPresentEnd(int type) {
		PresentRequest req = new PresentRequest(getConferenceName(), thisUserInfo, type, null);
		sendData(new ReqObj(SCMsgTypes.CS_PresentEnd, req));
	}

	public void requestRemoteControlBegin(UserInfo m) {
		UserInfo ui;
		// A Member is copied into a new plain UserInfo, so the request carries a UserInfo instance
		// rather than the subclass; any other UserInfo is sent as given.
		if(m instanceof Member) {
			ui = new UserInfo();
			ui.copyFrom(m);
		} else {
			ui = m;
		}
		RemoteControlRequest req = new RemoteControlRequest(getConferenceName(), thisUserInfo, ui);
		sendData(new ReqObj(SCMsgTypes.CS_RemoteControlBegin, req));
	}

	public void requestRemoteControlEnd() {
		// A null target in place of a user marks the end of remote control.
		RemoteControlRequest req = new RemoteControlRequest(getConferenceName(), thisUserInfo, null);
		sendData(new ReqObj(SCMsgTypes.CS_RemoteControlEnd, req));
	}

	public void requestUserInfoUpdate() {
		// Built as a membership request with an empty password string and the current user's info.
		MembershipRequest req = new MembershipRequest(getConferenceName(), "", thisUserInfo);
		sendData(new ReqObj(SCMsgTypes.CS_UserInfoUpdate, req));
	}

	public void requestKickOutUser(UserInfo m) {
		UserInfo ui;
		// Same Member-to-UserInfo copy as in requestRemoteControlBegin.
		if(m instanceof Member) {
			ui = new UserInfo();
			ui.copyFrom(m);
		} else {
			ui = m;
		}

		MemberRequest req = new MemberRequest(getConferenceName(), ui);
		sendData(new ReqObj(SCMsgTypes.CS_KickUser, req));
	}

	public void sendEnableTVStation() {
		MemberRequest req = new MemberRequest(getConferenceName(), thisUserInfo);
		sendData(new ReqObj(SCMsgTypes.CS_TVStation, req));
	}

	public void requestChairman() {
		MemberRequest req = new MemberRequest(getConferenceName(), thisUserInfo);
		sendData(new ReqObj(SCMsgTypes.CS_Chairman, req));
	}

	public void switchConference(String conf, String pwd, UserInfo ui) {
		// Unlike the other requests, the conference name comes from the caller, not from
		// getConferenceName.
		MembershipRequest req = new MembershipRequest(conf, pwd, ui);
		sendData(new ReqObj(SCMsgTypes.CS_SWConf, req));
	}

	public void requestClearMessages() {
		MemberRequest req = new MemberRequest(getConferenceName(), thisUserInfo);
		sendData(new ReqObj(SCMsgTypes.CS_ClearMessages, req));
	}

	/**
	 * UI will call this function to clear the question list
	 */
	public void requestClearQA() {
		MemberRequest req = new MemberRequest(getConferenceName(), thisUserInfo);
		sendData(new ReqObj(SCMsgTypes.CS_ClearQA, req));
	}

	public void setWBPages(Object obj) {
		sendData(new ReqObj(SCMsgTypes.CS_WBPages, obj));
	}

	public void setWBIndex(Object obj) {
		sendData(new ReqObj(SCMsgTypes.CS_WBIndex, obj));
	}

	public void adjustRTPQueueLength(int len) {
		sendData(new ReqObj(SCMsgTypes.CS_RTPQueueLength, new Integer(len)));
	}

	public void modChangeConfPerformance(Vector vPerf) {
		sendData(new ReqObj(SCMsgTypes.CS_ConfPerf, vPerf));
	}

	/* specify what operation should be reset */
	public void requestResetOperations(int ops) {
		sendData(new ReqObj(SCMsgTypes.CS_ResetOp, new Integer(ops)));
	}

	public void modChangeUserCap(String userKey, int cap) {
		try {
			// Encodes userKey with writeUTF (two-byte length, then modified UTF-8) followed by a
			// four-byte big-endian int, and sends the raw bytes. For example, key "ab" with cap 5
			// gives 8 bytes: 0, 2, 'a', 'b', 0, 0, 0, 5.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeUTF(userKey);
			dos.writeInt(cap);
			dos.flush();
			dos.close();

			byte[] bs = os.toByteArray();
			sendData(new ReqObj(SCMsgTypes.CS_ModCap, bs));
		} catch (Exception e) {

		}
	}

	public void modChangeUserState(String userKey, int state) {
		try {
			// Same byte layout as modChangeUserCap, with the state in place of the capability and
			// a different message code.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeUTF(userKey);
			dos.writeInt(state);
			dos.flush();
			dos.close();

			byte[] bs = os.toByteArray();
			sendData(new ReqObj(SCMsgTypes.CS_ModState, bs));
		} catch (Exception e) {

		}
	}

	public void sendP2PData(Packet packet) {
		if(isReplay()) {
			return;
		}
		// Each outgoing packet is logged with a millisecond timestamp before it is sent; with no
		// handler set, nothing is logged.
		if(recordingHandler != null) {
			recordingHandler.recordOutgoing(System.currentTimeMillis(), packet);
		}
		super.sendP2PData(packet);
	}

	public void sendData(ReqObj obj) {
		// Every request method above sends through here, so this single check silences all of them
		// in replay mode.
		if(isReplay()) {
			return;
		}

		if(recordingHandler != null) {
			recordingHandler.recordOutgoing(System.currentTimeMillis(), obj);
		}
		super.sendData(obj);
	}

	public void sendCustomMessageToServer(char[] pid, byte type, byte[] bs) {
		// The payload is a five-byte header followed by bs. The header holds the low byte of each
		// of the first four chars of pid, then type. pid needs at least four elements and bs must
		// not be null; a 10-byte bs gives a 15-byte packet with bs starting at index 5.
		byte[] bas = new byte[bs.length + 5];
		bas[0] = (byte)(pid[0]);
		bas[1] = (byte)pid[1];
		bas[2] = (byte)pid[2];
		bas[3] = (byte)pid[3];
		bas[4] = type;
		System.arraycopy(bs, 0, bas, 5, bs.length);

		Packet p = new Packet(bas);
		// Only dest and type differ between the three custom-message methods: here a fixed dest
		// with type 'b', below dest 0 or the user's tmpID with type 'a'.
		p.dest = 3200;
		p.type = 'b';
		sendP2PData(p);
	}

	public void sendCustomMessageToAll(char[] pid, byte type, byte[] bs) {
		byte[] bas = new byte[bs.length + 5];
		bas[0] = (byte)(pid[0]);
		bas[1] = (byte)pid[1];
		bas[2] = (byte)pid[2];
		bas[3] = (byte)pid[3];
		bas[4] = type;
		System.arraycopy(bs, 0, bas, 5, bs.length);

		Packet p = new Packet(bas);
		p.dest = 0;
		p.type = 'a';
		sendP2PData(p);
	}

	public void sendCustomMessage(char[] pid, UserInfo ui, byte type, byte[] bs) {
		byte[] bas = new byte[bs.length + 5];
		bas[0] = (byte)(pid[0]);
		bas[1] = (byte)pid[1];
		bas[2] = (byte)pid[2];
		bas[3] = (byte)pid[3];
		bas[4] = type;
		System.arraycopy(bs, 0, bas, 5, bs.length);

		Packet p = new Packet(bas);
		// Addressed by the recipient's tmpID, so ui must not be null.
		p.dest = ui.tmpID;
		p.type = 'a';
		sendP2PData(p);
	}

	/**
	 * Holds the proxy mode read from ns.txt; AUTO is the default when the file is absent or cannot
	 * be read.
	 */
	class NetworkSettings {
		String useProxy = "AUTO";
	}

	NetworkSettings loadNetworkSettings() {
		NetworkSettings ns = new NetworkSettings();
		File f = new File("ns.txt");
		// Only the first line is read, then trimmed and upper-cased, so " proxy " becomes PROXY.
		// An empty file gives a null line; the resulting exception is caught and AUTO stays.
		if(f.exists()) {
			try {
				java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(new File("ns.txt")));
				String line = r.readLine();
				ns.useProxy = line.trim().toUpperCase();
				r.close();
			} catch (Exception e) {

			}
		}
		return ns;
	}

	public void setupConnection() {
		// In replay mode no connection is opened.
		if(!isReplay()) {
			super.setupConnection();
		}
	}

	public void detectWCNetworkType() {
		if(!isReplay()) {
			NetworkSettings ns = loadNetworkSettings();
			// AUTO defers to the superclass detection. PROXY reports type 1 without detecting. Any
			// other value calls setUseNet(1) on the superclass and reports type 0.
			if(ns.useProxy.equals("AUTO")) {
				super.detectWCNetworkType();
			} else {
				if(ns.useProxy.equals("PROXY")) {
					fireNetworkDetected(new GroupServerEvent(this, SCMsgTypes.SC_NetworkType, new NetworkInfo(1, "(proxy)")));
				} else {
					//设成直接连！
					super.setUseNet(1);
					System.out.println("direct link 0");
					fireNetworkDetected(new GroupServerEvent(this, SCMsgTypes.SC_NetworkType, new NetworkInfo(0, "(direct)")));
				}
			}
		} else {
			// Replay still fires a network-detected event with type 0, so listeners go on without
			// any detection.
			fireNetworkDetected(new GroupServerEvent(this, SCMsgTypes.SC_NetworkType, new NetworkInfo(0, "dummy ip")));
		}
	}

	public void join(String session) {
		if(!isReplay()) {
			super.join(session);
		} else {
			// Builds the joined response locally and fires it as SC_Joined, so listeners see a
			// join with confType REPLAY and the current user info without contacting a server.
			Hashtable hResp = new Hashtable();
			hResp.put("version", new Integer(700));
			hResp.put("custom", Resource.getCompanyName());
			hResp.put("userInfo", this.thisUserInfo);
			hResp.put("confType", "REPLAY");
			hResp.put("audioBuffer", new Integer(15));
			hResp.put("audioSpeed", "NGSM");
			fireConfJoined(new GroupServerEvent(this, SCMsgTypes.SC_Joined, hResp));
		}
	}

	public void leave() {
		if(!isReplay()) {
			super.leave();
		}
	}

	public void processIncomingMessage(int type, Object object) {
		// Incoming server messages are logged with their own type before normal dispatch.
		if(recordingHandler != null) {
			recordingHandler.recordIncoming(System.currentTimeMillis(), type, object);
		}
		super.processIncomingMessage(type, object);
	}

	public void fireDataReceived(P2PMsgEvent e) {
		if(recordingHandler != null) {
			// P2P packets are logged under the constant type 99, unlike server messages, which
			// keep their own type.
			recordingHandler.recordIncoming(System.currentTimeMillis(), 99, e.getPacket());
		}
		super.fireDataReceived(e);
	}

	/**
	 * Null disables recording; all four recording points read it on each call, so a change affects
	 * only later traffic.
	 */
	IRecording recordingHandler = null;
	public void setRecordingHandler(IRecording ir) {
		recordingHandler = ir;
	}

}
