/*
 * Declares four callbacks, each given an AppShareClientEvent: started, connected, disconnected and
 * stopped. An implementer must provide all four.
 */
package com.ixberel.wp.appshare;

import java.util.EventListener;

/**
 * A listener for app share client events.
 */
public interface AppShareClientListener extends EventListener 
{
	public abstract void onStarted(AppShareClientEvent p0);

	public abstract void onConnected(AppShareClientEvent p0);

	public abstract void onDisconnected(AppShareClientEvent p0);

	public abstract void onStopped(AppShareClientEvent p0);

}
