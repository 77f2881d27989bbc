/*
 * Forwards every action event from the send button to the question compose dialog's send handler,
 * adding nothing.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;

class QuestionSendButtonListener
	implements java.awt.event.ActionListener
{
	final QuestionComposeDialog dialog;

	QuestionSendButtonListener(
		QuestionComposeDialog _dialog)
	{
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.btnSend_actionPerformed(e);
	}
}
