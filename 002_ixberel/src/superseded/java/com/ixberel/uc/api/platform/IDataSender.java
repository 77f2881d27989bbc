/*
 * Two send operations: one for Packet peer data and one for Message data.
 */
package com.ixberel.uc.api.platform;

import com.ixberel.wp.net.Message;
import com.ixberel.wp.net.Packet;

public interface IDataSender {
  public void sendP2PData(Packet packet);
  public void sendData(Message data);
}
