/*
 * Routes webtour events to WCWPPanel: outgoing URL packets go to webtour_sendWebtourPacket, and
 * URL changes go to webtour_urlChanged.
 */
package com.ixberel.wp.webcast;

class WebtourListener implements WebtourEventListener
{
  final WCWPPanel adaptee;

  WebtourListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void sendPacket(WebtourEvent upe)
  {
    adaptee.webtour_sendWebtourPacket( upe );
  }

  public void urlChanged(WebtourEvent upe)
  {
    adaptee.webtour_urlChanged( upe );
  }
}
