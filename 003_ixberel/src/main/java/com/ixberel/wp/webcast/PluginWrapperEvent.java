/*
 * An event carrying only its source, the PluginWrapper that raised it.
 */
package com.ixberel.wp.webcast;

import java.util.EventObject;

public class PluginWrapperEvent extends EventObject {
  public PluginWrapperEvent(Object source) {
    super(source);
  }
}
