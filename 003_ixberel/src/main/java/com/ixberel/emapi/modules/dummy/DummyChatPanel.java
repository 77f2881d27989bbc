/*
 * No-op IChat built on TrPanel. Messages are dropped, nothing is written to the given FileWriter,
 * and getJComponent returns the panel itself.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IChat;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.io.FileWriter;

import javax.swing.JComponent;

public class DummyChatPanel extends TrPanel implements IChat {
   public DummyChatPanel() {
   }
   
   public void setMeetingController(IMeetingController mc) {}
   public JComponent getJComponent() { return this; } 
   public void displayUsername(String string) {}
   public void reset() {}
   public void hideChatWindow() {}
   public void setConfType(String videoType) {}
   public void setUserName(String userName) {}
   public void setChairman(UserInfo chairmanUI) {}
   public void setInputFocus() {}
   /**
    * Empty, yet synchronized, so concurrent callers still take this panel's lock in turn.
    */
   public synchronized void appendMessage(TextMessage msg) {}
   public void clearChatMessages() {}
   public void saveChatMessagesToFile(FileWriter fw) {}
   /**
    * Overrides Component.isVisible to always answer false, and setVisible below ignores its
    * argument. Swing's layout managers skip components whose isVisible is false, so this panel is
    * laid out as if hidden.
    */
   public boolean isVisible() { return false; }
   public void setVisible(boolean bVis) {}
   
   public void jbInit() {}
}
