/*
 * Holds the current guide URL and relays it through registered WebtourListeners in two directions.
 * Outgoing, startGuide turns guiding on and asks listeners to send the URL as bytes, and setURL
 * repeats that only while guiding is on. Incoming, addWebtourPacket turns received bytes back into
 * a string and reports it through urlChanged.
 */
package com.ixberel.wp.webcast;

import java.util.Vector;

public class Webtour {
	
	String url="http://www.google.com";
	
	boolean guiding=false;

	public Webtour() {
	}
	
	public void startGuide() {
		guiding=true;
		fireSendWebtourPacket(new WebtourEvent(this,url.getBytes()));
	}
	
	public void stopGuide() {
		guiding=false;
	}
	
	public void setURL(String url) {
		this.url=url;
		if(guiding)
			fireSendWebtourPacket(new WebtourEvent(this,url.getBytes()));
	}
	
	public void addWebtourPacket(byte[] packet) {
		String urlStr=new String(packet);
		fireUrlChanged(new WebtourEvent(this,urlStr));
	}
	
	/**
	 * Add a webtour listener.
	 */
	public synchronized void addWebtourListener(WebtourListener l) {
		// Copy-on-write: a clone is changed and then swapped in, so a fire method looping over the
		// old Vector never sees it change. A listener already present is not added twice.
		Vector v = webtourListeners == null ? new Vector(2) : (Vector) webtourListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			webtourListeners = v;
		}
	}

	/**
	 * Notify listeners to send a webtour packet.
	 * 
	 * @param e
	 *            the event
	 */
	protected void fireSendWebtourPacket(WebtourEvent e) {
		if (webtourListeners != null) {
			Vector listeners = webtourListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((WebtourListener)listeners.elementAt(i)).sendWebtourPacket(e);
			}
		}
	}
	
	/**
	 * Notify listeners that the URL changed.
	 * 
	 * @param e
	 *            the event
	 */
	protected void fireUrlChanged(WebtourEvent e) {
		if (webtourListeners != null) {
			Vector listeners = webtourListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((WebtourListener)listeners.elementAt(i)).urlChanged(e);
			}
		}
	}

	private transient Vector webtourListeners;
}
