/*
 * Receives the polls that PollDialog sends once its question check passes.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface PollDialogListener extends EventListener
{
	public void sendPoll(PollDialogEvent e);
}
