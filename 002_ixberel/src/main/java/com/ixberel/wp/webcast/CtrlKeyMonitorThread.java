/*
 * Runs while the ctrl flag is set and mAudioStatus is ON, waking each second to check the time
 * since lastCtrlPressedTime.
 */
package com.ixberel.wp.webcast;

class CtrlKeyMonitorThread extends Thread
{
  final RainbowPanel adaptee;

  CtrlKeyMonitorThread(RainbowPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void run()
  {
    while (adaptee.ctrlPressed && adaptee.mAudioStatus == RainbowPanel.ON)
    {
      // Within 2000 ms the thread keeps waiting; at 2500 ms it clears ctrlPressed, calls
      // turnMAudioOff and ends.
      if (System.currentTimeMillis() - adaptee.lastCtrlPressedTime <= 2000)
      {
        try
        {
          sleep(1000);
        }
        catch (Exception e)
        {
        }
      }
      else
      {
        adaptee.ctrlPressed = false;
        adaptee.turnMAudioOff();

        break;
      }
    }
  }
}
