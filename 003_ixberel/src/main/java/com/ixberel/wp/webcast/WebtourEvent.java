package com.ixberel.wp.webcast;

import java.util.EventObject;

/**
 * Carries either a packet or a URL, depending on the constructor; the other field stays null.
 */
public class WebtourEvent extends EventObject {

	/**
	 * Creates a webtour event.
	 * 
	 * @param source
	 *            java.lang.Object
	 */
	public WebtourEvent(Object source) {
		super(source);
	}

	/**
	 * Creates a webtour event carrying a packet.
	 * 
	 * @param source
	 *            java.lang.Object
	 */
	public WebtourEvent(Object source, byte[] packet) {
		super(source);
		setPacket(packet);
	}
	/**
	 * Creates a webtour event carrying a URL.
	 * 
	 * @param source
	 *            java.lang.Object
	 */
	public WebtourEvent(Object source, String url) {
		super(source);
		setUrl(url);
	}
	private byte[] packet;
	private String url;

	/**
	 * @return Returns the packet.
	 */
	public byte[] getPacket() {
		return packet;
	}
	/**
	 * @param packet
	 *            The packet to set.
	 */
	public void setPacket(byte[] packet) {
		// Stores the array reference itself, so later changes to the caller's array show through.
		this.packet = packet;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}	
}
