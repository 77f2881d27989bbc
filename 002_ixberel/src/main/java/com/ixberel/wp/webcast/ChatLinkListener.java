/*
 * Reads each event's action command as a URL string and opens it through the browse call on the
 * frame's conference object.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatLinkListener implements ActionListener
{
  final WCWPFrame adaptee;

  ChatLinkListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    String urlStr = e.getActionCommand();

    adaptee.conference.browse( urlStr );
  }
}
