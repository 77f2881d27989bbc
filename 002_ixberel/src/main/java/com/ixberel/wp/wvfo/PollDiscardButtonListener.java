/*
 * Forwards every action event from the discard button straight to the poll result dialog's discard
 * handler.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;

class PollDiscardButtonListener
	implements java.awt.event.ActionListener
{
	final PollResultDialog dialog;

	PollDiscardButtonListener(
		PollResultDialog _dialog)
	{
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.btnDiscard_actionPerformed(e);
	}
}
