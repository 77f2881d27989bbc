/*
 * Carries the Poll that PollDialog builds to PollDialogListener.sendPoll; the one-argument
 * constructor leaves the poll null until setPoll is called.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Poll;

import java.util.EventObject;

public class PollDialogEvent extends EventObject {
  private Poll poll;

	public PollDialogEvent(Object source)
	{
		super(source);
	}

	public PollDialogEvent(Object source,Poll p)
	{
		super(source);
		this.setPoll(p);
	}

	public Poll getPoll()
	{
		return poll;
	}

	public void setPoll(Poll poll)
	{
		this.poll = poll;
	}

}
