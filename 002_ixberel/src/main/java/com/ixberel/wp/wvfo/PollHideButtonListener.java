/*
 * Forwards every action event from the hide button straight to the poll result dialog's hide
 * handler.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;

class PollHideButtonListener
	implements java.awt.event.ActionListener
{
	final PollResultDialog dialog;

	PollHideButtonListener(
		PollResultDialog _dialog)
	{
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.btnHide_actionPerformed(e);
	}
}
