package com.ixberel.wp.wvfo;

import java.util.EventListener;

/**
 * Receives the answer built when the user presses Send.
 */
public interface AnswerComposeDialogListener extends EventListener {

	/**
	 * This method gets called when send button in the dialog is clicked.
	 */
	public void sendAnswer(AnswerComposeDialogEvent e);
}
