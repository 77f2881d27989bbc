/*
 * Sends each property change event to the panel's this_propertyChange handler, so the panel
 * observes changes through this separate listener object.
 */
package com.ixberel.wp.webcast;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeForwarder implements PropertyChangeListener {
  final WCWPPanel panel;

  PropertyChangeForwarder(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    this.panel.this_propertyChange(e);
  }
}
