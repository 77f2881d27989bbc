/*
 * Adapter that passes each action event unchanged to PrivateChatFrame.miTFCut_actionPerformed on
 * the frame fixed at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatCutListener implements ActionListener {
  final PrivateChatFrame adaptee;

  ChatCutListener(PrivateChatFrame adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.miTFCut_actionPerformed(e);
  }
}
