/*
 * Receiver to which TVControlDialog hands each built control event.
 */
package com.ixberel.wp.webcast;

import java.util.EventListener;

public interface TVControlListener extends EventListener
{
	public abstract void sendControlMessage(TVControlEvent e);
}
