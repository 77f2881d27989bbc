/*
 * Forwards clicks on the about button to the panel's aboutBtn1_actionPerformed handler, passing
 * the original ActionEvent along unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;

class AboutButtonListener implements java.awt.event.ActionListener {
  final WCWPPanel panel;

  AboutButtonListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.aboutBtn1_actionPerformed(e);
  }
}
