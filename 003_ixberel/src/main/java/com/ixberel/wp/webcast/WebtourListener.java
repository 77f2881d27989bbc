/*
 * Receives Webtour requests to send URL packets and notices of received URLs.
 */
package com.ixberel.wp.webcast;

import java.util.EventListener;

public interface WebtourListener extends EventListener {

	public void sendWebtourPacket(WebtourEvent e);
	public void urlChanged(WebtourEvent e);
}
