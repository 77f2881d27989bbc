/*
 * Callbacks PluginWrapper fires to registered listeners for close and full-screen requests.
 */
package com.ixberel.wp.webcast;

import java.util.EventListener;

public interface PluginWrapperListener extends EventListener
{
  public void pluginClosing(PluginWrapperEvent e);
  public void pluginToFullScreen(PluginWrapperEvent e);
}
