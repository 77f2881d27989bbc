/*
 * Builds a frame with an 11-point plain SansSerif font and a title, and registers a
 * WindowCloseListener bound to this frame; main only constructs it, and this_windowClosing is
 * empty.
 */
package com.ixberel.test;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowEvent;

public class FrameTest extends Frame
{
  public FrameTest()
  {

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String args[])
  {
    new FrameTest();
  }

  private void jbInit()
  {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setTitle("test");
    this.addWindowListener(new WindowCloseListener(this));
  }

  void this_windowClosing(WindowEvent e)
  {

  }


}
