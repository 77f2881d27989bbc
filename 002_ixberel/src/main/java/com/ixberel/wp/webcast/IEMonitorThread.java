/*
 * Polls getIELocation on the static browserPnl every 200 ms; it stops once
 * adaptee.ieMoinitorThread no longer refers to this thread.
 */
package com.ixberel.wp.webcast;

class IEMonitorThread extends Thread
{
	final WCWPPanel adaptee;

	IEMonitorThread( WCWPPanel adaptee )
	{
		this.adaptee = adaptee;
	}

	public void run()
	{
		while( adaptee.ieMoinitorThread == this )
		{
			try{ sleep(200); }
			catch( Exception e ){}

			if( adaptee.ieMoinitorThread != this )
				break;

			WCWPPanel.browserPnl.getIELocation();
		}
	}
}
