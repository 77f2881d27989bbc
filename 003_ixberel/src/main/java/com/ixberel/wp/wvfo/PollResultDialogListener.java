/*
 * Callback that PollResultDialog invokes from firePollDiscard when its Discard button is pressed.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface PollResultDialogListener extends EventListener {
	public void pollDiscard(PollResultDialogEvent e);
}
