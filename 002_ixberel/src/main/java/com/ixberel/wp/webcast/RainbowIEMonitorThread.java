/*
 * Every 200 ms, asks the RainbowPanel's ieViewer for its current location while
 * adaptee.ieMoinitorThread still refers to this thread.
 */
package com.ixberel.wp.webcast;

class RainbowIEMonitorThread extends Thread
{
  final RainbowPanel adaptee;

  RainbowIEMonitorThread(RainbowPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void run()
  {
    while (adaptee.ieMoinitorThread == this)
    {
      try
      {
        sleep(200);
      }
      catch (Exception e)
      {
      }

      // The check is made again after the sleep, so a thread that has been replaced exits without
      // making one last poll.
      if (adaptee.ieMoinitorThread != this)
        break;

      adaptee.ieViewer.getIELocation();
    }
  }
}
