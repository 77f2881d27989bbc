/*
 * Event that PollResultDialog sends on Discard; its source is the dialog.
 */
package com.ixberel.wp.wvfo;

import java.util.EventObject;

public class PollResultDialogEvent extends EventObject {
	public PollResultDialogEvent(Object source) {
		super(source);
	}
}
