/*
 * Builds a chat panel with a scrolling message list, a header holding Save and Float buttons, and
 * an input row made of a user label, a text field and a Send button. setMeetingController must be
 * called before jbInit, because jbInit reads button images from the controller and the key
 * listeners forward to it. Pressing Enter or Send builds a TextMessage from the field, appends it
 * to the ChatPane, hands it to the controller and clears the field. The Float button moves the
 * shared msgPanel between the embedded rounded panel and a separate Frame. Popup menus copy a
 * clicked message, or copy, cut and paste text in the input field through WinShell.
 */
package com.ixberel.lib.wp.chatPanel;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IChat;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.ListPaneListener;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.RoundRectBluePanel;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.awt.VScrollPane;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A Panel for Chat.
 */

public class ChatPanel
    extends JPanel
    implements IChat {



  /**
   * Root of everything shown; hideChatWindow, isVisible and setVisible act on this panel rather
   * than on the outer JPanel.
   */
  JPanel panel4 = new TrPanel();

  JPanel panel11 = new TrPanel();
  RoundRectBluePanel rrmsgPanel = new RoundRectBluePanel();
  /**
   * Holds the header, message list and input area; this is the one component that moves between
   * rrmsgPanel and msgFrame when the chat floats.
   */
  JPanel msgPanel = new TrPanel();
  VScrollPane contentSP = new VScrollPane();
  ChatPane contentTA = new ChatPane();

  /**
   * Menu shown when a message in the list is clicked; its Copy item copies pmMsgsSelected.
   */
  PopupMenu pmMessages = new PopupMenu();
  MenuItem miCopy = new MenuItem();
  JPanel panel15 = new TrPanel();
  JPanel panel8 = new TrPanel();
  FlowLayout flowLayout9 = new FlowLayout();
  FlowLayout flowLayout12 = new FlowLayout();
  JPanel inputPane = new TrPanel();
  JLabel lUser = new TrLabel();
  BorderLayout borderLayout13 = new BorderLayout();
  FlowLayout flowLayout13 = new FlowLayout();
  ImageTextButton sndBtn = new ImageTextButton();
  TextField inputTF = new TextField();
  JPanel panel17 = new TrPanel();
  JLabel label4 = new TrLabel();

  JPanel panel16 = new TrPanel();
  BorderLayout borderLayout14 = new BorderLayout();
  ImageTextButton btnFloatMsg = new ImageTextButton();
  ImageTextButton btnSaveMsg = new ImageTextButton();

  /**
   * Field the Copy/Cut/Paste popup acts on; it is assigned only in inputTF_mousePressed, just
   * before that popup is shown.
   */
  TextField tfDest = null;
  MenuItem miTFCopy = new MenuItem();
  MenuItem miTFCut = new MenuItem();
  MenuItem miTFPaste = new MenuItem();
  PopupMenu pmTF = new PopupMenu();
  /**
   * Message last clicked in the list, read by miCopy_actionPerformed.
   */
  TextMessage pmMsgsSelected = null;
  /**
   * One Frame reused for every float; restoring disposes it but does not replace it, so its title,
   * icon and close listener are set up only once.
   */
  java.awt.Frame msgFrame = new Frame();


  /**
   * Supplies images, user info, key handling and the server link; it must be set before jbInit
   * runs.
   */
  IMeetingController imc;
  public void ChatPanel () {}


  public void setMeetingController(IMeetingController imc) {
    this.imc = imc;
  }

  public JComponent getJComponent() {
    return this;
  }


  /**
   * Lays out the nested panels and wires every listener; each call adds another set of listeners.
   */
  public void jbInit() {

    this.setLayout(new BorderLayout());
    setBorder(new EmptyBorder(0, 2, 0, 2));
    add(panel4, BorderLayout.CENTER);

    panel4.setLayout(new BorderLayout());

    panel4.add(panel11, BorderLayout.NORTH);
    panel11.setLayout(new BorderLayout());

    panel4.add(rrmsgPanel, BorderLayout.CENTER);
    rrmsgPanel.setLayout(new BorderLayout());
    rrmsgPanel.add(msgPanel, BorderLayout.CENTER);
    msgPanel.setLayout(new BorderLayout());
    msgPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    msgPanel.add(contentSP, BorderLayout.CENTER);
    contentSP.setPreferredSize(new Dimension(200,200));
    contentSP.setScrollComponent(contentTA);
    // The message popup is attached to the scroll pane because contentTA_listClicked shows it over
    // that same component.
    contentSP.add(pmMessages);
    pmMessages.add(miCopy);
    miCopy.setLabel("Copy");

    // Bottom area of msgPanel: panel8 above the input row and inputPane below it; setConfType
    // hides this whole area for replays.
    panel15.setLayout(borderLayout13);
    panel15.setBorder(new EmptyBorder(0, 4, 2, 2));

    msgPanel.add(panel15, BorderLayout.SOUTH);
    panel15.add(panel8, BorderLayout.NORTH);
    panel8.setLayout(flowLayout9);
    flowLayout9.setVgap(2);
    flowLayout9.setHgap(0);
    flowLayout12.setVgap(2);
    flowLayout12.setHgap(2);

    panel15.add(inputPane, BorderLayout.SOUTH);
    inputPane.setLayout(new BorderLayout());
    inputPane.setBackground(AWTConstants.bkColor);
    // flowLayout13 right-aligns the Save and Float buttons once it is given to panel16 further
    // down.
    flowLayout13.setVgap(0);
    flowLayout13.setHgap(0);
    flowLayout13.setAlignment(FlowLayout.RIGHT);
    inputPane.add("East", sndBtn);
    inputPane.add(inputTF, BorderLayout.CENTER);
    lUser.setText(Resource.getString("guest"));
    inputTF.setBackground(Color.white);
    inputTF.setFont(new Font("SansSerif", 0, 11));
    inputPane.add(lUser, BorderLayout.WEST);

    // Only single clicks open the copy menu for a message; double clicks are ignored.
    contentTA.addListPaneListener(new com.ixberel.wp.awt.ListPaneListener() {
      public void listClicked(ListPaneEvent e) {
        contentTA_listClicked(e);
      }

		
		public void listDBClicked(ListPaneEvent e) {
		}
    });


    panel17.setLayout(borderLayout14);
    
    msgPanel.add(panel17, BorderLayout.NORTH);
    panel17.add(label4, BorderLayout.WEST);
    panel17.add(panel16, BorderLayout.EAST);
    label4.setFont(new Font("SansSerif", 0, 11));
    label4.setText("  Messages");
    panel16.add(btnSaveMsg, null);
    panel16.add(btnFloatMsg, null);
    panel16.setLayout(flowLayout13);
    sndBtn.setVisible(true);
    // These image calls are why imc must already be set when jbInit starts.
    sndBtn.setImage(imc.getImgSend());
    sndBtn.setTextPosition(5);
    sndBtn.setWidth(36);
    sndBtn.setHeight(24);
    sndBtn.setText("Send");
    sndBtn.setTooltip("Send");
    btnFloatMsg.setImage(imc.getImgFloat());
    btnFloatMsg.setTooltip("Float chat window out");
    btnFloatMsg.setTextPosition(4);
    btnFloatMsg.setWidth(20);
    btnFloatMsg.setHeight(20);
    btnFloatMsg.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnFloatMsg_actionPerformed(e);
      }
    });
    btnSaveMsg.setWidth( -1);
    btnSaveMsg.setHeight( -1);
    btnSaveMsg.setImage(imc.getImgSave());
    btnSaveMsg.setTextPosition(1);
    btnSaveMsg.setText("Save");
    btnSaveMsg.setTooltip("Save the chat messages");
    btnSaveMsg.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSaveMsg_actionPerformed(e);
      }
    });

    inputTF.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        inputTF_mousePressed(e);
      }
    });
    // Key presses and releases go straight to the controller, while Enter reaches sendMessage
    // through the action listener added below.
    inputTF.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        imc.inputTF_keyPressed(e);
      }

      public void keyReleased(KeyEvent e){
        imc.inputTF_keyReleased(e);
      }
    });
    inputTF.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        inputTF_actionPerformed(e);
      }
    });
    sndBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sndBtn_actionPerformed(e);
      }
    });
    miCopy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miCopy_actionPerformed(e);
      }
    });
    miTFPaste.setLabel("Paste");
    miTFPaste.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miTFPaste_actionPerformed(e);
      }
    });

    miTFCopy.setLabel("Copy");
    miTFCopy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miTFCopy_actionPerformed(e);
      }
    });
    miTFCut.setLabel("Cut");
    miTFCut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miTFCut_actionPerformed(e);
      }
    });
    // The popup is added to inputTF so it can be shown over the field in inputTF_mousePressed.
    pmTF.add(miTFCopy);
    pmTF.add(miTFCut);
    pmTF.add(miTFPaste);
    inputTF.add(pmTF);
  }

  void btnSaveMsg_actionPerformed(ActionEvent e) {
    imc.saveChatAs(AWTUtils.getFrameParent(msgPanel));
  }

  void btnFloatMsg_actionPerformed(ActionEvent e) {
    // If chat window is floating, restore to embeded mode
    if(msgPanel.getParent() instanceof Frame) {
      // Adding msgPanel back to rrmsgPanel takes it out of the frame, because an AWT component has
      // only one parent; the emptied frame is then disposed.
      rrmsgPanel.add(msgPanel, BorderLayout.CENTER);
      btnFloatMsg.setImage(imc.getImgFloat());
      btnFloatMsg.setTooltip("Float chat window out");
      rrmsgPanel.validate();
      rrmsgPanel.repaint();
      msgFrame.dispose();
      return;
    }

    // Float out a Frame
    if(!imc.isFirstMsgFloat()) {

      imc.setFirstMsgFloat(true);
      msgFrame.setTitle("Messages- " + Resource.getProductName());
      Image img = Resource.getFrameImage(new Frame());
      msgFrame.setIconImage(img);
      msgFrame.setBackground(SystemColor.control);
      msgFrame.setLayout(new BorderLayout());
      msgFrame.setSize(400, 300);
      msgFrame.addWindowListener(new WindowAdapter() { // Listen to Close Window
        public void windowClosing(WindowEvent e) {

          // Closing the floating window performs the same restore as pressing the button while
          // floating.
          rrmsgPanel.add(msgPanel, BorderLayout.CENTER);
          btnFloatMsg.setImage(imc.getImgFloat());
          btnFloatMsg.setTooltip(Resource.getString("Float chat window out"));
          rrmsgPanel.validate();
          rrmsgPanel.repaint();
          msgFrame.dispose();
        }
      });
    } //  end if (!imc.isFirstMsgFloat())
    msgFrame.add(msgPanel, BorderLayout.CENTER);
    btnFloatMsg.setImage(imc.getImgEmbed());
    btnFloatMsg.setTooltip(Resource.getString("Restore"));
    // After the frame is shown, its title is used to find its native window so it can be kept
    // above other windows; the title is set once and persists across floats.
    msgFrame.show();
    int hwnd = WinShell.nFindFrameWindow(msgFrame.getTitle());
    WinShell.nMoveWindowTopMost(hwnd);
    // The embedded panel is revalidated because msgPanel has just left it.
    rrmsgPanel.validate();
    rrmsgPanel.repaint();
  }

  void sndBtn_actionPerformed(ActionEvent e) {
    sendMessage();
  }

  void inputTF_actionPerformed(ActionEvent e) {
    sendMessage();
  }

  /**
   * The sender key comes from the controller's current user; for example "   " yields null, while
   * "  hi " is sent with its spaces.
   */
  private TextMessage getInputMessage() {
    // An empty field makes no message; any other text is sent exactly as typed.
    if (inputTF.getText().trim().length() == 0)
      return null;
    TextMessage msg = new TextMessage(imc.getThisUserInfo().getKey(), inputTF.getText());
    return msg;
  }

  /**
   * The message is appended locally before it goes to the server, so the sender sees it at once;
   * on whitespace-only input nothing happens and the field keeps its text.
   */
  private void sendMessage() {

      TextMessage msg = getInputMessage();
      if (msg == null)
        return;
      appendMessage(msg);
      imc.sendMessageToServer(msg);
      inputTF.setText("");
      inputTF.requestFocus();


  }


  /**
   * Public through IChat and synchronized on this panel, so concurrent callers append one message
   * at a time.
   */
  public synchronized void appendMessage(TextMessage msg) {
    contentTA.appendMessage(msg);
  }

  /**
   * Reacts only to a press with the right button: it records the target field and opens the edit
   * menu at the click point.
   */
  void inputTF_mousePressed(MouseEvent e) {
    if ( (e.getModifiers() & e.BUTTON3_MASK) == e.BUTTON3_MASK) {
      tfDest = inputTF;
      Point p = e.getPoint();
      pmTF.show(inputTF, p.x, p.y);
    }
  }

  /**
   * Does nothing when no text is selected.
   */
  void miTFCopy_actionPerformed(ActionEvent e) {
    String s = tfDest.getSelectedText();
    if (s == null || s.length() == 0) {
      return;
    }
    WinShell.copy(s);
  }

  void miTFCut_actionPerformed(ActionEvent e) {
    String src = tfDest.getText();
    int start = tfDest.getSelectionStart();
    // For a selection of 2..5 in "abcdefg", the result is "ab" + "fg" = "abfg", with the caret at
    // 2; the cut text "cde" goes to the clipboard.
    if (start >= 0) {
      int end = tfDest.getSelectionEnd();
      WinShell.copy(src.substring(start, end));
      String dest = src.substring(0, start) + src.substring(end);
      tfDest.setText(dest);
      tfDest.setCaretPosition(start);
    }
  }

  /**
   * Replaces the selection with clipboard text, or inserts at the caret when the start is
   * negative; for "abcdefg" with 2..5 selected and "XY" on the clipboard, the result is "abXYfg"
   * with the caret at 4.
   */
  void miTFPaste_actionPerformed(ActionEvent e) {
    String str = WinShell.paste();
    String src = tfDest.getText();
    int start = tfDest.getSelectionStart();
    if (start < 0) {
      int pos = tfDest.getCaretPosition();
      StringBuffer sb = new StringBuffer(src);
      sb.insert(pos, str);
      tfDest.setText(sb.toString());
      tfDest.setCaretPosition(pos + str.length());
    }
    else {
      int end = tfDest.getSelectionEnd();
      String dest = src.substring(0, start) + str + src.substring(end);
      tfDest.setText(dest);
      tfDest.setCaretPosition(start + str.length());
    }
  }

  /**
   * Copies the text of the message last clicked in the list.
   */
  void miCopy_actionPerformed(ActionEvent e) {
    WinShell.copy(pmMsgsSelected.getMessage());
  }

  /**
   * Clicking where no message is selected shows no menu; otherwise the menu opens at the event
   * point over the scroll pane.
   */
  void contentTA_listClicked(ListPaneEvent e) {
    pmMsgsSelected = (TextMessage) e.getSelectedObject();
    if (pmMsgsSelected == null) {
      return;
    }
    Point p = e.getPoint();
    pmMessages.show(contentSP, p.x, p.y);
  }


  public void displayUsername(String userName) {
    lUser.setText(userName);
  }

  /**
   * Clears all messages and puts the cursor back in the input field.
   */
  public void reset () {
    contentTA.clear();
    inputTF.requestFocus();
  }

  public void hideChatWindow() {
    panel4.setVisible(false);
  }


  /**
   * For "REPLAY" the whole bottom area, input row included, is hidden; "AUDIOPUSH" only
   * revalidates; any other value changes nothing, and a null value throws NullPointerException.
   */
  public void setConfType(String confType) {
    if (confType.equals("REPLAY")){
      panel4.validate();
      panel8.add(new Label(" "));
      panel15.setVisible(false);
      inputPane.setVisible(false);
    }
    else if (confType.equals("AUDIOPUSH")){
      panel4.validate();
    }
  }

  public void setUserName(String userName) {
    lUser.setText(userName);
  }

  public void setChairman(UserInfo chairmanUI) {
    contentTA.setChairman(chairmanUI);
  }

  public void setInputFocus() {
    inputTF.requestFocus();
  }

  public void clearChatMessages() {
    contentTA.clear();
  }

  /**
   * Loops over the ChatPane's component count, reads each index with getMessage and writes one
   * "name: text" line per message; closing the BufferedWriter also closes fw, and any exception
   * stops writing without being reported to the caller.
   */
  public void saveChatMessagesToFile(FileWriter fw) {
    BufferedWriter w = new BufferedWriter(fw);
    try {
      for (int i = 0; i < contentTA.getComponentCount(); i++) {
        TextMessage msg = contentTA.getMessage(i);
        w.write( msg.getUserName() + ": " + msg.getMessage());
        w.newLine();
      }
      w.close();
    }
    catch (Exception e) {
    }
  }

  /**
   * These overrides report on and act on panel4, so this panel stays in its parent while its
   * contents hide; setVisible(false) matches hideChatWindow.
   */
  public boolean isVisible() {
    return panel4.isVisible();
  }
  public void setVisible(boolean visible) {
    panel4.setVisible(visible);
  }



}
