/*
 * Coordinates one receiving side (client) and one sending side (server) for application sharing,
 * records which of them is active in state, and reports each change to registered status
 * listeners. connect() tears both sides down, starts the sender and reports 2. requestControl()
 * tears down, then starts the receiver and reports 1, unless the client's user has the local
 * user's key. disconnect() stops both sides and reports 0. setUser must come before
 * requestControl, which reads user's key.
 */
package com.ixberel.wp.appshare;

import com.ixberel.wp.net.NetConfig;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class AppShareSession2 {
 public AppShareSession client = new AppShareSession();
 public AppShareSender server = new AppShareSender();
  // 0: idle, 1: receiving, 2: sending
  int state = 0;

  /**
   * Only start() and stop() check this flag; connect, disconnect and requestControl change state
   * whether or not it is set.
   */
  boolean started = false;

    UserInfo user ;

    public AppShareSession2() {
      try {
        jbInit();
       }
       catch(Exception ex) {
        ex.printStackTrace();
       }
    }
    public void jbInit() {
      client.addListener(new SessionCallbackImpl(this));

    }

    public void start() {
      if (started)
        return;
      started = true;
    }

    public void stop() {
      if (!started)
        return;
      started = false;
      server.stop();
      client.stop();
      state = 0;
    }

    public void setUser(UserInfo user){
      this.user = user;
    }

    public void setConnection(NetConfig netConfig){
      server.setSender(netConfig);
    }

    public void updateUserInfo(UserInfo user){
      // Users are queued on the sender only while this session is sending; in the other states the
      // update is dropped.
      if (state == 2){
        server.addPendingUser(user);
      }
    }

    public void disconnect(){
      client.stop();
      server.stop();
      state = 0;
      this.fireStatus(new ASStatusEvent(this, 0));
    }

    public void connect(){
      if (state == 2)
        return ;
      disconnect();

      server.start();
      state = 2;
      this.fireStatus(new ASStatusEvent(this, 2));
    }

    public void requestControl(){
      disconnect();
      // When the keys match, nothing is started; disconnect has already set state 0 and reported
      // it.
      if (client.getUser().getKey().equals(user.getKey()))
        return ;

      client.start();
      state = 1;
      this.fireStatus(new ASStatusEvent(this, 1));
    }

    public int getState(){
      return state;
    }

    public void sendUserInfo(UserInfo user){
      client.setUser(user);
    }

    public void sendData(byte data[]) {
      server.sendRequest(data);
    }

    public void setCanvas(AppShareCanvas canvas){
      client.setCanvas(canvas);
      server.setCanvas(canvas);
    }
    private transient Vector listeners;
    public synchronized void addListener(AppShareStatusListener l)
     {
       // Copy-on-write: the field is replaced by a new vector rather than changed, so a fireStatus
       // loop running over the old vector is unaffected. A listener that is already registered is
       // not added twice.
       Vector v = listeners != null ?(Vector)listeners.clone() : new Vector(2);
       if (!v.contains(l))
      {
      v.addElement(l);
      listeners = v;
      }



     }

     protected void fireStatus(ASStatusEvent event)
     {
      if (listeners != null)
      {
      Vector listenersCopy = listeners;
       int size = listenersCopy.size();
      for (int i = 0; i < size; i++)
      {
       AppShareStatusListener x = (AppShareStatusListener)listenersCopy.elementAt(i);
       x.statusChanged(event);
      }
      }
     }
}
