/*
 * Facade over its own PlatformManager: meeting settings go to the connection manager, and capture
 * control goes to the video manager. Callers set the server address, meeting id and password, call
 * open to start the core, and then join. leave disconnects and also stops capture.
 */
package com.ixberel.uc.impl.videomeeting;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.api.videomeeting.IVideoMeeting;
import com.ixberel.uc.impl.platform.core.PlatformManager;

import java.awt.Component;

public class VideoMeetingImpl implements IVideoMeeting {
  PlatformManager core;  

  public VideoMeetingImpl() {
    core=new PlatformManager();
  }

  public void setServerAddress(String serverAddress) {
    core.getConnectionManager().setServerAddress(serverAddress);
  }

  public void setMeetingId(String meetingId) {
    core.getConnectionManager().setMeetingId(meetingId);
  }

  public void setMeetingPass(String meetingPass) {
    core.getConnectionManager().setMeetingPass(meetingPass);
  }
  public void open()
  {
    core.start();
  }

  public void join()
  {
    // The generated name is "U", the current time in milliseconds, an underscore and a random
    // integer from 0 to 9999, for example U123456789_42.
    String userName="U"+System.currentTimeMillis()+'_'+(int)(Math.random()*10000);
    core.getConnectionManager().setUserName(userName);
    core.getConnectionManager().join();
  }

  public void leave()
  {
    core.getConnectionManager().leave();
    core.getVideoManager().stopCapture();
  }

  public void startSendingVideo()
  {
    core.getVideoManager().startCapture();
  }

  public void stopSendingVideo()
  {
    core.getVideoManager().stopCapture();
  }

  public Component getVideoComponent() {
    return core.getVideoManager().getTopVideoComponent();
  }
  public IVideoManager getVideoManager()
  {
    return core.getVideoManager();
  }
  public IConnectionManager getConnectionManager()
  {
    return core.getConnectionManager();
  }

}
