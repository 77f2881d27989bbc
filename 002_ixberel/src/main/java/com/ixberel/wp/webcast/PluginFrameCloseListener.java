/*
 * When the plugin window is about to close, passes the closing event to pluginFrame_windowClosing
 * on the owning WCWPPanel.
 */
package com.ixberel.wp.webcast;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PluginFrameCloseListener
    extends WindowAdapter
{
  final WCWPPanel adaptee;

  PluginFrameCloseListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void windowClosing( WindowEvent e )
  {
    adaptee.pluginFrame_windowClosing( e );
  }
}
