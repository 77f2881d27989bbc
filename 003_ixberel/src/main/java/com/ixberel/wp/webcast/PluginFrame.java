/*
 * An empty AWT frame; main only constructs one without showing it.
 */
package com.ixberel.wp.webcast;

import java.awt.Frame;

public class PluginFrame extends Frame {
  public PluginFrame() {
  }
  public static void main(String[]args)
  {
      PluginFrame pf = new PluginFrame();
  }
}
