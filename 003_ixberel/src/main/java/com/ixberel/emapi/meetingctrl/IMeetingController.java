/*
 * Declares the contract a meeting controller implements, with no code of its own. It covers
 * sending messages to the server, chairman checks, user information, volume, many toolbar images,
 * and turn… methods for meeting features. Every member is implicitly public and abstract in Java,
 * so the explicit modifiers change nothing. Callers depend only on these signatures, and state,
 * call order and threading rules are left to the implementing class.
 */
package com.ixberel.emapi.meetingctrl;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.ui.IEViewerEvent;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.ProgressBar;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.recording.Recording;
import com.ixberel.wp.wvfo.GroupServerConnector;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

public abstract interface IMeetingController
{
  public abstract void sendMessageToServer(TextMessage msg);

  public abstract boolean isMeetingStarted();

  public abstract void authenticateChairman();

  public abstract void KickOutUserFromServer(UserInfo user);

  public abstract boolean isChairman();

  public abstract JFrame getFrame();

  public abstract void setBtnSyncTab6Visible(boolean b);

  public abstract UserInfo getThisUserInfo();

  public abstract GroupServerConnector getServerConnection();

  /**
   * Builds a UserInfo from a string key; the interface leaves an unknown or null key to the
   * implementation.
   */
  public abstract UserInfo createUserInfoFromKey(String key);

  /**
   * The level is a float with no range given here, so implementations of the getter and setter
   * must agree on one.
   */
  public abstract float getVolumeLevel();

  public abstract void setVolumeLevel(float level);

  /**
   * The getImg… accessors from here down each take no arguments and return a JarImage. The
   * interface does not say whether each call gives a new image or a shared one.
   */
  public abstract JarImage getImgFloat();

  public abstract JarImage getImgEmbed();

  public abstract JarImage getImgProp();

  public abstract JarImage getImgNewQ();

  public abstract JarImage getImgSave();

  public abstract JarImage getImgSend();

  public abstract JarImage getImgFileFlag();

  public abstract JarImage getImgOpenFile();

  public abstract JarImage getImgTo();

  public abstract JarImage getImgUpload();

  public abstract JarImage getImgBack();

  public abstract JarImage getImgForward();

  public abstract JarImage getImgRefresh();

  public abstract JarImage getImgStop();

  public abstract JarImage getImgToFullScreen();

  public abstract JarImage getImgSyncTab();

  public abstract JarImage getImgPPT();

  public abstract JarImage getImgWhiteboard();

  public abstract JarImage getImgRecord();

  public abstract JarImage getImgPushPage();

  public abstract JarImage getImgControl();

  public abstract JarImage getImgPush();

  public abstract JarImage getImgHelp();

  public abstract JarImage getImgArrow();

  public abstract JarImage getImgArrow2();

  public abstract JarImage getImgPolling();

  public abstract JarImage getImgWB2();

  public abstract JarImage getImgPPTNext();

  public abstract JarImage getImgPPTPrevious();

  public abstract JarImage getImgPPTErase();

  public abstract JarImage getImgPPTLast();

  public abstract JarImage getImgPPTFirst();

  public abstract JarImage getImgRaiseHand();

  public abstract JarImage getImgWebtour();

  public abstract JarImage getImgSendVideo();

  public abstract JarImage getImgSendAudio();

  public abstract JarImage getImgShare();

  public abstract JarImage getImgFrame();

  public abstract String getUsername();

  public abstract boolean isUseDirectX();

  public abstract void syncTab();

  public abstract void requestDisplayAboutBtn1();

  public abstract void sendMeetingInvitation();

  public abstract void makeSlideShow();

  /**
   * Maps a path string to a java.io.File; the signature does not say whether the file must exist.
   */
  public abstract File getDownloadFile(String path);

  public abstract void openSelectedFileInBrowser();

  public abstract void ppti2WB();

  public abstract NVideo getNVideo();

  public abstract void setWebtourURL(String url);

  public abstract void turnWebtour();

  public abstract boolean isUseNativeASViewer();

  /**
   * Capability and state are plain ints with no named constants here, so callers and implementers
   * must share the meaning of each value.
   */
  public abstract void modChangeUserCap(String const_id, int cap);

  public abstract void modChangeUserState(String user_id, int state);

  public abstract void updateSlideShowPosition(int t);

  public abstract void requestPresentEnd(int t);

  public abstract void pushFile(String fileName, int pushType);

  public abstract void turnPush();

  public abstract void turnPPT();

  public abstract void turnUpload();

  public abstract void turnScreenSharing();

  /**
   * Receives a raw byte array; the signature does not say whether the implementation keeps a
   * reference to it.
   */
  public abstract void addBlockTokmEventBuffer(byte[] data);

  public abstract int getHwndFrame();

  public abstract void browse(String url);

  public abstract void ieViewer_hotkeyPressed(IEViewerEvent e);

  public abstract void btnWeb2WB_actionPerformed();

  public abstract void turnRemoteControl();

  public abstract void inputTF_keyPressed(KeyEvent event);

  public abstract void turnWB2();

  public abstract void turnVideo();

  public abstract void turnRaiseHand();

  public abstract Recording getRecordingHandler();

  public abstract void turnWhiteboard();

  public abstract void selectVideoCard();

  public abstract void turnQVideoOff();

  public abstract void turnPushPage();

  public abstract void switchConference();

  public abstract void turnQVideoOn();

  public abstract void sendMultiAudio();

  public abstract void requestSetAudioBufferLevel(float value);

  public abstract void requestUploadFileFromWebToWB();

  public abstract void startChat();

  /**
   * On and off are separate methods here, unlike the single no-argument turn… methods such as
   * turnVideo.
   */
  public abstract void turnMVideoOff();

  public abstract void turnMVideoOn();

  public abstract char getVideoLocationFlag();

  public abstract void inputTF_keyReleased(KeyEvent event);

  public abstract void fireInvoke(SystemEvent evt);

  public abstract void floatMainVideo();

  public abstract void sendQAQuestionToServer(Question q);

  public abstract void sendQAAnswerToServer(Answer answer);

  /**
   * Overloaded with and without the triggering ActionEvent; implementations decide whether the two
   * forms behave alike.
   */
  public abstract void turnSAudio(ActionEvent e);

  public abstract void turnSAudio();

  public abstract void turnMAudio();

  /**
   * Unlike turnSAudio, the ActionEvent form has its own name, so it is not an overload of
   * turnMAudio.
   */
  public abstract void turnMAudio1(ActionEvent e);

  public abstract void getSharedFileList();

  public abstract boolean isFirstMsgFloat();

  public abstract void setFirstMsgFloat(boolean value);

  public abstract void getSharedFileFromServer(FileInfo sfi);

  public abstract void deleteSharedFileFromServer(String fileName);

  public abstract void dataReceived(P2PMsgEvent evt);

  public abstract UserInfo getScreenPresenter();

  public abstract UserInfo getScreenController();

  public abstract void saveChatAs(Frame frame);

  public abstract void sendP2PDataToServer(Packet packet);

  /**
   * Takes a raw Vector, so the element type of blackList is not checked at compile time.
   */
  public abstract void clearLocalFiles(Vector blackList);

  public abstract void resetProgressBar();

  public abstract void resetUploadBar();

  /**
   * Takes an ID string and returns a String; the leading underscore is part of the method name
   * that implementers must match.
   */
  public abstract String _openFile(String fID);

  public abstract ProgressBar getUploadBar();
}
