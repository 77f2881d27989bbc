package com.ixberel.uc.api.platform.listener;

import com.ixberel.uc.api.platform.type.ConfMsgEvent;

import java.util.EventListener;

/**
 * Interface for an object which listen to conference message.
 */
public interface IConfMsgListener extends EventListener{
	/**
	 * Invoked when a conference joined event happened.
	 * @param e event type and additional information
	 */
	public void confJoined(ConfMsgEvent e);
	/**
	 * Invoked when a conference leave event happened.
	 * @param e event type and additional information
	 */
	public void confLeft(ConfMsgEvent e);
	/**
	 * Invoked when a conference join denied event happend.
	 * @param e event type and additional information
	 */
	public void confJoinDenied(ConfMsgEvent e);
}
