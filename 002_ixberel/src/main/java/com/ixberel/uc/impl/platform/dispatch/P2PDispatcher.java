/*
 * Registers itself with the connection for peer-to-peer data. It passes on only packets whose type
 * is 'V' or 'v' to the one listener given through setListener, and ignores every other type.
 * Notifications of sent data do nothing.
 */
package com.ixberel.uc.impl.platform.dispatch;

import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;

public class P2PDispatcher implements IP2PMsgListener{
  private ConnectionManagerImpl connection;
  private IP2PMsgListener listener;

  public P2PDispatcher(ConnectionManagerImpl connection) {
    this.connection=connection;
    connection.addP2PListener(this);
  }

  public void dataReceived(P2PMsgEvent e) {
    switch (e.getPacket().type){
      case 'V':
        listener.dataReceived(e);
        break;
      case 'v':
        listener.dataReceived(e);
        break;
    }

  }

  public void dataSent(P2PMsgEvent e)  {
  }

  public void setListener(IP2PMsgListener listener) {
    this.listener = listener;
  }
  

}
