/*
 * Forwards Close button action events to the package-private handler of the PluginWrapper given at
 * construction, which fires pluginClosing.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PluginWrapper_btnClose_actionAdapter implements ActionListener {
  PluginWrapper adaptee;

  PluginWrapper_btnClose_actionAdapter(PluginWrapper adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnClose_actionPerformed(e);
  }
}
