package com.ixberel.uc.api.platform.listener;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;

import java.util.EventListener;

/**
 * Interface for an object which listen to P2P message.
 */
public interface IP2PMsgListener extends EventListener{
	/**
	 * Invoked when a P2P data receiving event happened.
	 * @param e event type and additional information
	 */
	public void dataReceived(P2PMsgEvent e);
	/**
	 * Invoked when a P2P data sent event happened.
	 * @param e event type and additional information
	 */
	public void dataSent(P2PMsgEvent e);
}
