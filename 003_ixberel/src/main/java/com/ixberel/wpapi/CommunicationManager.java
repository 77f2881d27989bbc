package com.ixberel.wpapi;

import com.ixberel.wpcommon.UserInfo;

/**
 * Lets a plug-in send its messages (tagged with its four-character program ID) to the server, to
 * all peers, or to one peer. The framework passes it in with WPPanel.setCommunicationManager.
 */
public interface CommunicationManager {
	public void sendCustomMessageToServer(char[] programID, byte type, byte[] data);

	public void sendCustomMessageToAll(char[] programID, byte type, byte[] data);

	public void sendCustomMessage(char[] programID, UserInfo receiverUI, byte type, byte[] data);
}
