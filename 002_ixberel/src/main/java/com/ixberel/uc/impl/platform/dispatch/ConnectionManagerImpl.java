/*
 * Wraps one ServerConnection: meeting settings and outgoing data are forwarded to it, and its
 * group-server callbacks are turned into conference and server-message events for the listeners
 * set here. The constructor creates the connection and registers this object as its group-server
 * listener, so callbacks return here. Callers set the address, meeting, user name and session,
 * then call open to connect and join to enter. setSession must be called before the network-info
 * callback arrives, because that callback registers and then joins the stored session. Link
 * failures are only printed, and the connected callback does nothing.
 */
package com.ixberel.uc.impl.platform.dispatch;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IDataSender;
import com.ixberel.uc.api.platform.listener.IConfMsgListener;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.listener.ISCMsgListener;
import com.ixberel.uc.api.platform.type.ConfMsgEvent;
import com.ixberel.uc.api.platform.type.SCMsgEvent;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.GroupServerListener;
import com.ixberel.wp.net.Message;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.ServerConnection;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.UserInfo;

import java.net.InetAddress;

public class ConnectionManagerImpl implements IConnectionManager,IDataSender,
  GroupServerListener{
  /**
   * Stays empty until setSession is called, and is handed to joinSession when network info
   * arrives.
   */
  private String session="";
  /**
   * A single UserInfo that collects name, IP and type; it is pushed to the connection each time
   * those values change.
   */
  private UserInfo userInfo=new UserInfo();
  private ServerConnection serverLink;
  private ISCMsgListener scListener;
  private IConfMsgListener confListener;

  public ConnectionManagerImpl() {
    serverLink=new ServerConnection();
    serverLink.addGroupServerListener(this);
  }

  public void open()
  {
    serverLink.connect();
  }

  public void setScListener(ISCMsgListener listener)
  {
    this.scListener=listener;
  }

  public void setConfMsgListener(IConfMsgListener listener)
  {
    this.confListener=listener;
  }

  public void addP2PListener(IP2PMsgListener listener)
  {
    serverLink.addP2PListener(listener);
  }

  public void setServerAddress(String serverAddress) {
    serverLink.setServerAddress(serverAddress);
  }

  public void setMeetingId(String meetingId) {
    serverLink.setMeetingId(meetingId);
  }

  public void setMeetingPass(String meetingPass) {
    serverLink.setMeetingPass(meetingPass);
  }

  public void setUserName(String userName) {
    // The name goes into both the shared UserInfo and the connection, and the updated UserInfo is
    // then sent to the connection again.
    userInfo.setUsername(userName);
    serverLink.setUserName(userName);
    serverLink.setUserInfo(userInfo);
  }

  public void setSession(String session) {
    this.session=session;
  }

  public void setVersion(int version) {
    this.serverLink.setVersion(version);
  }

  public void sendP2PData(Packet packet) {
    serverLink.sendP2PData(packet);
  }

  public void sendData(Message data) {
    serverLink.sendData(data);
  }

  public void join() {
    try {
      // Records the local host address as the IP before joining; if the lookup fails, the trace is
      // printed and the join still goes ahead.
      InetAddress ia = InetAddress.getLocalHost();
      String local=ia.getHostAddress();
      userInfo.setIP(local);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    serverLink.join();
  }

  public void leave() {
    try {
      // Any exception from leaving is printed, not passed to the caller.
      serverLink.leave();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onConnected(GroupServerEvent e) {
  }

  @Override
  public void onConfJoinDenied(GroupServerEvent e) {
    // The conference event is dropped when no conference listener is set; the event carries no
    // data type or payload.
    if(confListener!=null)
    {
      confListener.confJoinDenied(new ConfMsgEvent(this));
    }
  }

  @Override
  public void onConfJoined(GroupServerEvent e) {
    if(confListener!=null)
    {
      confListener.confJoined(new ConfMsgEvent(this));
    }
  }

  @Override
  public void onConfLeft(GroupServerEvent e) {
    if(confListener!=null)
    {
      confListener.confLeft(new ConfMsgEvent(this));
    }
  }

  @Override
  public void onDownLinkFailed(GroupServerEvent e) {
    System.out.println("downLinkFailed");
  }

  @Override
  public void onLinkFailed(GroupServerEvent e) {
    System.out.println("LinkFailed");
  }

  @Override
  public void onNetworkInfo(GroupServerEvent e) {
    // The type and IP reported by the server overwrite those set during join. The updated info is
    // sent first, then register runs, then the stored session is joined, in that order.
    NetworkInfo networkInfo=(NetworkInfo)e.getData();
        userInfo.setType(networkInfo.type);
        userInfo.setIP(networkInfo.ip);
       serverLink.setUserInfo(userInfo);
        serverLink.register();
        serverLink.joinSession(session);
  }

  @Override
  public void onMessageReceived(GroupServerEvent e) {
    // Copies the data type and payload from the server event into a new SCMsgEvent for the
    // server-message listener.
    scListener.messageReceived(new SCMsgEvent(this,e.getDataType(),e.getData()));
  }
}
