/*
 * Carries one control request from TVControlDialog to its listeners: the target station and the
 * serialized packet bytes that TVStation.addControlPacket decodes. The one-argument constructor
 * leaves both null.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wpcommon.UserInfo;

import java.util.EventObject;

public class TVControlEvent extends EventObject {

	UserInfo station;
	private byte[] packet;
	
	public TVControlEvent(Object source) {
		super(source);
	}

	public TVControlEvent(Object source, UserInfo station, byte[] packet) {
		super(source);
    	setStation(station);
    	setPacket(packet);
	}

	public UserInfo getStation() {
		return station;
	}

	public void setStation(UserInfo station) {
		this.station = station;
	}

	public byte[] getPacket() {
		return packet;
	}

	public void setPacket(byte[] packet) {
		this.packet = packet;
	}
}
