/*
 * Creates one shared factory on the first getDefaultInstance call and returns it afterwards; each
 * createVideoMeeting builds a new VideoMeetingImpl. The public static field can also be reassigned
 * directly.
 */
package com.ixberel.uc.api.videomeeting;

import com.ixberel.uc.impl.videomeeting.VideoMeetingImpl;

public class VideoMeetingFactory {
  public static VideoMeetingFactory factory=null;
  public VideoMeetingFactory() {
  }
  public static VideoMeetingFactory getDefaultInstance(){
    if(factory==null){
      factory=new VideoMeetingFactory();
    }
    return factory;
  }
  public IVideoMeeting createVideoMeeting()
  {
    return new VideoMeetingImpl();
  }
  
}
