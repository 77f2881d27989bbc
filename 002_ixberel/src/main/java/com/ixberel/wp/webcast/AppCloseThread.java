package com.ixberel.wp.webcast;

class AppCloseThread extends Thread
{
  final WCWPApplet adaptee;

  AppCloseThread(WCWPApplet adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * The frame is cast by style, so a style not matching the frame's class throws before any exit.
   */
  public void run()
  {
    // hide frame
    adaptee.frame.setVisible(false);

    // destroy wcwp frame
    if (adaptee.style.equalsIgnoreCase("RAINBOW"))
      ( (RainbowFrame) adaptee.frame).close();
    else
      ( (WCWPFrame) adaptee.frame).close();

    // sleep for 2 seconds and exit,
    // for clearing up resources before exit
    try
    {
      // An interrupt only shortens this wait; the standalone exit still follows.
      Thread.sleep(2000);
    }
    catch (Exception e)
    {
    /* ignore */}
    // exit app
    if (adaptee.isStandalone)
      System.exit( -1);
  }
}
