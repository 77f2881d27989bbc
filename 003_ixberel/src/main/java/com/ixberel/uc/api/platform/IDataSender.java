package com.ixberel.uc.api.platform;

import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ReqObj;

/**
 * Sends communication data.
 */
public interface IDataSender {
	/**
	 * signaling packet
	 */
	public void sendData(ReqObj p);

	/**
	 * client-to-client packet
	 */
	public void sendP2PData(Packet p);
}
