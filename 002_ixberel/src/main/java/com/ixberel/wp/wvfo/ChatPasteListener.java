/*
 * Adapter that passes each action event unchanged to PrivateChatFrame.miTFPaste_actionPerformed on
 * the frame fixed at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatPasteListener implements ActionListener {
  final PrivateChatFrame adaptee;

  ChatPasteListener(PrivateChatFrame adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.miTFPaste_actionPerformed(e);
  }
}
