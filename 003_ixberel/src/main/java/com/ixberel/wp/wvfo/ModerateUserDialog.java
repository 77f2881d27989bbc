/*
 * Lets a moderator see and change which capabilities one member holds, shown as ten checkboxes
 * beside icon labels, and reports whether the change was confirmed. The caller passes a Member to
 * setMember, which ticks each box from that member's capability int and sets the header message.
 * After OK or Cancel closes the window, getAction tells which button ended it, and getCapbilities
 * folds the box states back into an int. The action field is the dialog's only result state. It
 * starts at CANCEL and is set by whichever path disposes the dialog.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ImageTextLabel;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.MStateUtils;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class ModerateUserDialog
    extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  ImageTextLabel btnSendAudio = new ImageTextLabel();
  JarImage imgSendAudio = new JarImage();
  ImageTextLabel btnShare = new ImageTextLabel();
  JarImage imgShare = new JarImage();
  ImageTextLabel btnControl = new ImageTextLabel();
  ImageTextLabel btnPush = new ImageTextLabel();
  JarImage imgPush = new JarImage();
  JarImage imgControl = new JarImage();
  java.awt.Button btnCancel = new java.awt.Button();
  Label lMsg = new Label();
  Checkbox cbShare = new Checkbox();
  Checkbox cbSpeak = new Checkbox();
  Checkbox cbControl = new Checkbox();
  Checkbox cbPush = new Checkbox();
  Label lMsg1 = new Label();
  java.awt.Button btnOK = new java.awt.Button();
  /**
   * Stays CANCEL unless btnOK_actionPerformed or setAction stores OK, so closing the window with
   * the close box reads as CANCEL.
   */
  private int action = CANCEL;
  public static final int CANCEL = 0;
  public static final int OK = 1;

  /**
   * Null until setMember runs, so calling getCapbilities first throws a NullPointerException.
   */
  Member member;
  ImageTextLabel btnVideo = new ImageTextLabel();
  Checkbox cbVideo = new Checkbox();
  JarImage imgVideo = new JarImage();
  Checkbox cbWebtour = new Checkbox();
  ImageTextLabel btnWebtour = new ImageTextLabel();
  JarImage imgWebtour = new JarImage();
  ImageTextLabel btnPPT = new ImageTextLabel();
  Checkbox cbPPT = new Checkbox();
  JarImage imgPPT = new JarImage();
  ImageTextLabel btnWhiteboard = new ImageTextLabel();
  ImageTextLabel btnGraph = new ImageTextLabel();
  JarImage imgWhiteboard = new JarImage();
  Checkbox cbGraph = new Checkbox();
  Checkbox cbWhiteboard = new Checkbox();
  JarImage imgGraph = new JarImage();
  ImageTextLabel btnUpload = new ImageTextLabel();
  Checkbox cbUpload = new Checkbox();
  JarImage imgUpload = new JarImage();

  public ModerateUserDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Needed so that processWindowEvent receives window events, the close-box event among them,
    // without any WindowListener being registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Any exception while building the layout is printed and swallowed, so construction never
    // fails; the dialog keeps whatever had been set up before the exception.
    try {
      jbInit();
      this.add(panel1);
      // pack lays out and sizes the window from the panel before it is centered.
      pack();
      AWTUtils.moveWindowToCenter(this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ModerateUserDialog(Frame frame) {
    this(frame, "", false);
  }

  public ModerateUserDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public ModerateUserDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  /**
   * Gives each label its text from Resource.getString, its icon path and its size, then places
   * every component at fixed pixel coordinates inside a 220 by 311 layout.
   */
  void jbInit() throws Exception {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    btnSendAudio.setImage(imgSendAudio);
    btnSendAudio.setWidth(100);
    btnSendAudio.setHeight(40);
    btnSendAudio.setText(Resource.getString("Send Audio"));
    panel1.setLayout(xYLayout1);
    imgSendAudio.setPath("/com/ixberel/wp/wvfo/images/audioflag.gif");
    btnShare.setHeight(40);
    btnShare.setText(Resource.getString("Share Application"));
    btnShare.setWidth(100);
    btnShare.setImage(imgShare);
    imgShare.setPath("/com/ixberel/wp/wvfo/images/presentflag.gif");
    btnControl.setImage(imgControl);
    btnControl.setWidth(100);
    btnControl.setHeight(40);
    btnControl.setText(Resource.getString("Remote Control"));
    btnPush.setHeight(40);
    btnPush.setText(Resource.getString("Push File"));
    btnPush.setWidth(100);
    btnPush.setImage(imgPush);
    imgPush.setPath("/com/ixberel/wp/wvfo/images/pushflag.gif");
    xYLayout1.setWidth(220);
    xYLayout1.setHeight(311);
    imgControl.setPath("/com/ixberel/wp/wvfo/images/controlflag.gif");
    btnCancel.setLabel(Resource.getString("Cancel"));
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnCancel_actionPerformed(e);
      }
    });
    lMsg.setFont(new java.awt.Font("SansSerif", 1, 12));
    lMsg.setText(Resource.getString("Guest request to speak."));
    lMsg1.setText(Resource.getString("Please select the capabilites to grant:"));
    btnOK.setLabel(Resource.getString("OK"));
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOK_actionPerformed(e);
      }
    });
    btnVideo.setHeight(40);
    btnVideo.setText(Resource.getString("Send Video"));
    btnVideo.setWidth(100);
    btnVideo.setImage(imgVideo);
    imgVideo.setPath("/com/ixberel/wp/wvfo/images/videoflag.gif");
    btnWebtour.setImage(imgWebtour);
    btnWebtour.setWidth(100);
    btnWebtour.setHeight(40);
    btnWebtour.setText(Resource.getString("Web Tour"));
    imgWebtour.setPath("/com/ixberel/wp/wvfo/images/webtourflag.gif");
    btnPPT.setHeight(40);
    btnPPT.setText(Resource.getString("Slide Show"));
    btnPPT.setWidth(100);
    btnPPT.setImage(imgPPT);
    imgPPT.setPath("/com/ixberel/wp/wvfo/images/pptflag.gif");
    btnWhiteboard.setImage(imgWhiteboard);
    btnWhiteboard.setWidth(100);
    btnWhiteboard.setHeight(40);
    btnWhiteboard.setText(Resource.getString("Whiteboard"));
    imgWhiteboard.setPath("/com/ixberel/wp/wvfo/images/whiteboardflag.gif");
    btnGraph.setImage(imgGraph);
    btnGraph.setWidth(100);
    btnGraph.setHeight(40);
    btnGraph.setText(Resource.getString("Graph"));
    imgGraph.setPath("/com/ixberel/wp/wvfo/images/graphflag.gif");
    btnUpload.setImage(imgUpload);
    btnUpload.setWidth(100);
    btnUpload.setHeight(20);
    btnUpload.setText(Resource.getString("Upload"));
    imgUpload.setPath("/com/ixberel/wp/wvfo/images/uploadflag.gif");
    // Capability rows sit roughly 23 pixels apart: 46, 69, 92 and so on.
    panel1.add(lMsg, new XYConstraints(10, 5, 157, 22));
    panel1.add(lMsg1, new XYConstraints(10, 22, 213, 24));
    panel1.add(btnPush, new XYConstraints(33, 46, 145, 22));
    panel1.add(btnWebtour, new XYConstraints(34, 69, 124, 22));
    panel1.add(btnWhiteboard, new XYConstraints(34, 92, 116, 22));
    panel1.add(btnPPT, new XYConstraints(34, 115, 135, 22));
    panel1.add(btnShare, new XYConstraints(34, 139, 157, 22));
    panel1.add(btnControl, new XYConstraints(34, 162, 138, 22));
    panel1.add(btnSendAudio, new XYConstraints(34, 185, 115, 22));
    panel1.add(btnVideo, new XYConstraints(34, 208, 102, 22));
    panel1.add(btnUpload, new XYConstraints(34, 231, 94, 22));
    panel1.add(btnGraph, new XYConstraints(34, 254, 94, 22));
    // Each checkbox sits at x 16, two pixels below its label's row, so cbPush at y 48 lines up
    // with btnPush at y 46.
    panel1.add(cbPush, new XYConstraints(16, 48, 16, 18));
    panel1.add(cbWebtour, new XYConstraints(16, 71, 16, 18));
    panel1.add(cbWhiteboard, new XYConstraints(16, 94, 16, 18));
    panel1.add(cbPPT, new XYConstraints(16, 117, 16, 18));
    panel1.add(cbShare, new XYConstraints(16, 141, 16, 18));
    panel1.add(cbControl, new XYConstraints(16, 164, 16, 18));
    // cbSpeak belongs to the Send Audio row at y 185 and is read and written through the audio
    // getter and setter in ACLUtils.
    panel1.add(cbSpeak, new XYConstraints(16, 187, 16, 18));
    panel1.add(cbVideo, new XYConstraints(16, 210, 16, 18));
    panel1.add(cbUpload, new XYConstraints(16, 233, 16, 18));
    panel1.add(cbGraph, new XYConstraints(16, 256, 16, 18));
    // OK and Cancel share the bottom row at y 281, with OK on the left at x 29 and Cancel at x
    // 112.
    panel1.add(btnCancel, new XYConstraints(112, 281, 76, 23));
    panel1.add(btnOK, new XYConstraints(29, 281, 76, 23));
  }

  /**
   * Treats the close box as Cancel, then still passes the event on to Dialog so that normal
   * handling and any listeners run.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * Stores CANCEL before dispose, so a caller blocked in a modal show reads the right result once
   * show returns.
   */
  void cancel() {
    action = CANCEL;
    dispose();
  }

  /**
   * The button path that stores OK. The checkboxes keep their state after dispose, so
   * getCapbilities can still be read afterwards.
   */
  void btnOK_actionPerformed(ActionEvent e) {
    action = OK;
    dispose();
  }

  /**
   * Stores any int as given, for example resetting to CANCEL before the same dialog is shown
   * again.
   */
  public void setAction(int action) {
    this.action = action;
  }

  public int getAction() {
    return action;
  }

  /**
   * Has the same effect as cancel(): it stores CANCEL and closes the window.
   */
  void btnCancel_actionPerformed(ActionEvent e) {
    action = CANCEL;
    dispose();
  }

  /**
   * Call before showing the dialog and before getCapbilities; a null argument throws a
   * NullPointerException at the getCapbilities call on it.
   */
  public void setMember(Member newMember) {
    member = newMember;
    int cap = newMember.getCapbilities();
    // A box is ticked only when ACLUtils extracts exactly 2 from cap for that capability; any
    // other extracted value shows as unticked.
    cbControl.setState(ACLUtils.getDSCAction(cap) == 2);
    cbShare.setState(ACLUtils.getDSSAction(cap) == 2);
    cbSpeak.setState(ACLUtils.getAudioAction(cap) == 2);
    cbWebtour.setState(ACLUtils.getWebtourAction(cap) == 2);
    cbVideo.setState(ACLUtils.getVideoAction(cap) == 2);
    cbWhiteboard.setState(ACLUtils.getWhiteboardAction(cap) == 2);
    cbGraph.setState(ACLUtils.getGraphAction(cap) == 2);
    cbPush.setState(ACLUtils.getPushSAction(cap) == 2);
    cbPPT.setState(ACLUtils.getPPTAction(cap) == 2);
    cbUpload.setState(ACLUtils.getUploadAction(cap) == 2);

    // The header shows either a raised-hand line or a plain user line, depending on the
    // hand-raised flag in the member's state.
    if (MStateUtils.isHandRaised(newMember.state)) {
      lMsg.setText(newMember.getUsername() + Resource.getString(" raises hand!"));
    }
    else {
      lMsg.setText(Resource.getString("User: ") + newMember.getUsername());
    }
  }

  /**
   * Builds the result without modifying the member. It starts from the member's current int rather
   * than zero and passes it through the ten setters in turn, each one returning the updated int.
   * Only what those setters touch can differ from the stored value.
   */
  public int getCapbilities() {
    int cap = member.getCapbilities();
    cap = ACLUtils.setDSCAction(cap, cbControl.getState());
    cap = ACLUtils.setDSSAction(cap, cbShare.getState());
    cap = ACLUtils.setAudioAction(cap, cbSpeak.getState());
    cap = ACLUtils.setPushSAction(cap, cbPush.getState());
    cap = ACLUtils.setWebtourAction(cap, cbWebtour.getState());
    cap = ACLUtils.setVideoAction(cap, cbVideo.getState());
    cap = ACLUtils.setWhiteboardAction(cap, cbWhiteboard.getState());
    cap = ACLUtils.setGraphAction(cap, cbGraph.getState());
    cap = ACLUtils.setPPTAction(cap, cbPPT.getState());
    cap = ACLUtils.setUploadAction(cap, cbUpload.getState());
    return cap;
  }
}
