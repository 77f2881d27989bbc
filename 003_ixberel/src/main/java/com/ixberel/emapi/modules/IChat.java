/*
 * Contract for a chat module bound to a meeting controller. It appends incoming TextMessage
 * objects, can clear them or write them to a FileWriter the caller supplies, and keeps the local
 * user name and the chairman's UserInfo. Callers place it through getJComponent.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.io.FileWriter;

import javax.swing.JComponent;

public interface IChat {
   void setMeetingController(IMeetingController mc);

   JComponent getJComponent();

   void displayUsername(String string);

   void reset();

   void hideChatWindow();

   void setConfType(String videoType);

   void setUserName(String userName);

   void setChairman(UserInfo chairmanUI);

   void setInputFocus();

   void appendMessage(TextMessage msg);

   void clearChatMessages();

   void saveChatMessagesToFile(FileWriter fw);

   boolean isVisible();

   void setVisible(boolean bVis);

   void jbInit();
}
