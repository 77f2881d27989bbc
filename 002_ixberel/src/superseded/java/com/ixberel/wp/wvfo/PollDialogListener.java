/*
 * Event listener whose single method, sendPoll, receives a PollDialogEvent.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface  PollDialogListener extends EventListener{
	public void sendPoll(PollDialogEvent evt);
}
