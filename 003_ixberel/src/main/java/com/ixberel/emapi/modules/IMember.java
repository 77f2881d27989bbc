/*
 * Contract for the participant module. It receives the member list as a Vector and the chairman.
 * For each shared feature (desktop, web tour, WB2, video, whiteboard, both audio kinds, push, PPT)
 * it receives the UserInfo of whoever presents it. It also takes questions and answers for Q&A. It
 * returns the selected peer, opens private chat frames by sender name and reports whether video is
 * playing.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wp.webcast.VideoNativeViewer;
import com.ixberel.wp.wvfo.Member;
import com.ixberel.wp.wvfo.PrivateChatFrame;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

import javax.swing.JComponent;

public interface IMember {
   void setMeetingController(IMeetingController mc);

   void startVideo();

   void setThisUserInfo();

   void clearPrivateChatWindow();

   void reset();

   void setConfType(String videoType);

   void addQuestions(Vector questions);

   void setChairman(UserInfo chairman);

   void setMembers(Vector vecParticipants);

   Member getSelectedPeer();

   void addAnswer(Answer answer);

   void addQuestion(Question question);

   void setDesktopPresenter(UserInfo ui);

   void setWebtourPresenter(UserInfo ui);

   void setWB2Presenter(UserInfo ui);

   void setVideoPresenter(UserInfo ui);

   void setWhiteboardPresenter(UserInfo ui);

   void setMAudioPresenter(UserInfo ui);

   void setSAudioPresenter(UserInfo ui);

   void setPushPresenter(UserInfo ui);

   void setPPTPresenter(UserInfo ui);

   void setDesktopController(UserInfo controller);

   void setVideoToFront();

   void setMemberToFront();

   void clearQA();

   /**
    * Takes the sender's name and returns the PrivateChatFrame used for that conversation.
    */
   PrivateChatFrame openPrivateChatFrame(String from);

   boolean isPlayingVideo();

   VideoNativeViewer getVideoNativeViewer();

   JComponent getJComponent();

   void jbInit();
}
