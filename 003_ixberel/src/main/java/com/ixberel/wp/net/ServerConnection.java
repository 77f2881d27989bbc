package com.ixberel.wp.net;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wpcommon.UserInfo;

/**
 * Connection to the conference server under the names the client uses. The links, the send
 * queues and the wire format are those of NetConfig; this class maps the client's calls onto them.
 */
public class ServerConnection extends NetConfig {

	public static boolean useSSL = false;

	protected UserInfo thisUserInfo;

	protected String displayName;

	public void setThisUserInfo(UserInfo ui) {
		thisUserInfo = ui;
		setUserInfo(ui);
	}

	public void setServer(String server) {
		setServerAddress(server);
	}

	public void setConferenceSID(String sid) {
		setConferencePassword(sid);
	}

	/**
	 * The user's display name; the conference name is set with setConferenceName.
	 */
	public void setUserName(String name) {
		displayName = name;
	}

	public void setVersion(int ver) {
		setUnusedLevel(ver);
	}

	/**
	 * Selects the first server to connect to.
	 */
	public void start() {
		resetAndConnect();
	}

	public void detectWCNetworkType() {
		detectNetworkType();
		useSSL = sslEnabled;
	}

	protected void setUseNet(int type) {
		setNetworkType(type);
	}

	public void setupConnection() {
		setupConnection2();
	}

	public void join(String session) {
		requestMembership(session);
	}

	public void leave() {
		sendCloseAndNotify();
	}

	public void addGroupServerListener(GroupServerListener l) {
		addGroupListener(l);
	}

	public void sendData(ReqObj obj) {
		dispatchRequest(new Message(obj.type, obj.obj));
	}

	public void sendP2PData(Packet packet) {
		dispatchMessage(packet);
	}


	/**
	 * Every message read from the server passes through processIncomingMessage.
	 */
	protected void handleServerCode(int code, Object body) {
		processIncomingMessage(code, body);
	}

	public void processIncomingMessage(int type, Object body) {
		super.handleServerCode(type, body);
	}

	public void fireDataReceived(P2PMsgEvent e) {
		super.fireDataReceived(e);
	}

}
