/*
 * Installs itself as the connection's single server-message listener when constructed, replacing
 * any earlier one, and only prints a line for each message received.
 */
package com.ixberel.uc.impl.platform.dispatch;

import com.ixberel.uc.api.platform.listener.ISCMsgListener;
import com.ixberel.uc.api.platform.type.SCMsgEvent;

public class ScMessageListener implements ISCMsgListener {
  private ConnectionManagerImpl connection;
  public ScMessageListener(ConnectionManagerImpl connection) {
    this.connection=connection;
    connection.setScListener(this);    
  }
  public void messageReceived(SCMsgEvent e) {
    System.out.println("message received");
  }
}
