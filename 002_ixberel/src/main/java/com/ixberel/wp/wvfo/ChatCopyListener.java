/*
 * Adapter that passes each action event unchanged to PrivateChatFrame.miTFCopy_actionPerformed on
 * the frame fixed at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatCopyListener implements ActionListener {
  final PrivateChatFrame adaptee;

  ChatCopyListener(PrivateChatFrame adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.miTFCopy_actionPerformed(e);
  }
}
