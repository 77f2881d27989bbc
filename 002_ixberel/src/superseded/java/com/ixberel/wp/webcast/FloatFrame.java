/*
 * Shows a small always-on-top bar with toggle buttons for audio, the message panel and raising a
 * hand, plus a "Hand raised!" label. Each button click flips its selected state and fires an
 * ActionEvent to this frame's own listeners, using ids 1 to 6 and a command naming the button and
 * its new state. start looks up the native window by its title, made distinct with the current
 * time, and pins it on top; show repeats the pin with that handle. setPresenting chooses whether
 * the label or the raise-hand button occupies their shared spot.
 */
package com.ixberel.wp.webcast;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.ColorPalette;
import com.ixberel.wp.awt.ImageButton;
import com.ixberel.wp.awt.ImageResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class FloatFrame
    extends Frame {
  ImageButton btnAudio = new ImageButton();
  ImageResource imgAudio = new ImageResource();
  /**
   * Native handle found by title in start; it is 0 until start runs, and show passes it as it
   * stands.
   */
  int hwnd;
  ImageButton btnMsgPanel = new ImageButton();
  ImageResource imgMsgPanel = new ImageResource();
  /**
   * Bar width in pixels, which also sets the offset from the right screen edge.
   */
  int width = 200;
  ImageButton btnRaiseHand = new ImageButton();
  ImageResource imgRaiseHand = new ImageResource();

  /**
   * Places the bar 10 px from the right edge with y=-24, so half of its 48-px height sits above
   * the screen; on a 1920-px screen x = 1920-200-10 = 1710. Any setup failure is printed, not
   * thrown.
   */
  public FloatFrame() {
    try {
      jbInit();
      setIconImage(AppBranding.loadIcon(this));
      pack();
      setSize(width, 48);
      setLocation(Toolkit.getDefaultToolkit().getScreenSize().width - width - 10, -24);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * pack and validate lay out the frame with the label text in place, and setSize then restores
   * the fixed 200x48 size that pack changes.
   */
  public void start() {
    hwnd = WinShell.nFindFrameWindow(this.getTitle());
    WinShell.nMoveWindowTopMost(hwnd);
    lHandRaised.setText("Hand raised!");
    pack();
    invalidate();
    validate();
    setSize(width, 48);
  }

  @Override
  public void show() {
    super.show();
    lHandRaised.setText("              ");
    btnMsgPanel.setSelected(false);
    WinShell.nMoveWindowTopMost(hwnd);
  }

  @Override
  public void addNotify() {
    super.addNotify();
  }
  Label lHandRaised = new Label();
  XYLayout xYLayout1 = new XYLayout();

  private void jbInit() {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    this.setBackground(ColorPalette.background);
    btnAudio.setImage(imgAudio);
    btnAudio.setSelectedImage(imgAudio);
    btnAudio.setUnselectedImage(imgAudio);
    btnAudio.setWidth(20);
    btnAudio.setHeight(20);
    btnAudio.setText("");
    btnAudio.addActionListener(new FloatFrameAudioListener(this));
    // Appending the current time makes the title distinct, which is what start relies on to find
    // this window by title.
    this.setTitle(AppBranding.getTitlePrefix() + " Floating Bar " + System.currentTimeMillis());
    this.setLayout(xYLayout1);
    imgAudio.load("/com/ixberel/wp/wvfo/images/audio1.gif");
    btnMsgPanel.setImage(imgMsgPanel);
    btnMsgPanel.setSelectedImage(imgMsgPanel);
    btnMsgPanel.setUnselectedImage(imgMsgPanel);
    btnMsgPanel.setWidth(20);
    btnMsgPanel.setHeight(20);
    btnMsgPanel.setText("");
    btnMsgPanel.addActionListener(new FloatFrameMsgPanelListener(this));
    imgMsgPanel.load("/com/ixberel/wp/wvfo/images/text.gif");
    btnRaiseHand.setVisible(false); //enable based on role
    btnRaiseHand.setImage(imgRaiseHand);
    btnRaiseHand.setSelectedImage(imgRaiseHand);
    btnRaiseHand.setUnselectedImage(imgRaiseHand);
    btnRaiseHand.setWidth(20);
    btnRaiseHand.setHeight(20);
    btnRaiseHand.addActionListener(new FloatFrameRaiseHandListener(this));
    imgRaiseHand.load("/com/ixberel/wp/wvfo/images/handflag.gif");
    lHandRaised.setForeground(Color.blue);
    lHandRaised.setText("Hand raised!");
    lHandRaised.addMouseListener(new HandRaisedMouseListener(this));
    // Audio sits at x=0 and the message panel at x=20, while the label and the raise-hand button
    // both sit at x=40, so setPresenting shows only one of them.
    this.add(btnAudio, new XYConstraints(0, 0, -1, -1));
    this.add(btnMsgPanel, new XYConstraints(20, 0, -1, -1));
    this.add(lHandRaised, new XYConstraints(40, 1, -1, -1));
    this.add(btnRaiseHand, new XYConstraints(40, 0, -1, -1));
  }

  /**
   * Fires id 1 for on and id 2 for off; turning audio off also clears the hand-raised label.
   */
  void btnAudio_actionPerformed(ActionEvent e) {
    btnAudio.setSelected(!btnAudio.isSelected());
    if (btnAudio.isSelected()) {
      fireActionPerformed(new ActionEvent(this, 1, "audio on"));
    }
    else {
      fireActionPerformed(new ActionEvent(this, 2, "audio off"));
      setHandRaised(false);
    }
  }

  /**
   * Fires id 3 when the panel is toggled on and id 4 when it is toggled off.
   */
  void btnMsgPanel_actionPerformed(ActionEvent e) {
    btnMsgPanel.setSelected(!btnMsgPanel.isSelected());
    if (btnMsgPanel.isSelected()) {
      fireActionPerformed(new ActionEvent(this, 3, "msgpanel on"));
    }
    else {
      fireActionPerformed(new ActionEvent(this, 4, "msgpanel off"));
    }
  }

  /**
   * Fires id 5 when the hand is raised and id 6 when it is lowered.
   */
  void btnRaiseHand_actionPerformed(ActionEvent e) {
    btnRaiseHand.setSelected(!btnRaiseHand.isSelected());
    if (btnRaiseHand.isSelected()) {
      fireActionPerformed(new ActionEvent(this, 5, "raisehand on"));
    }
    else {
      fireActionPerformed(new ActionEvent(this, 6, "raisehand off"));
    }
  }

  /**
   * Removes the specified action listener so it no longer receives
   * action events from this frame.
   */
  public synchronized void removeActionListener(ActionListener l) {
    // Copy-on-write: a fire loop already iterating keeps the old Vector, so removal takes effect
    // from the next event.
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  /**
   * Adds the specified action listener to receive action events
   * from this frame.
   */
  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * Fires an action event to all listeners that have registered
   * interest for action events from this frame.
   */
  protected void fireActionPerformed(ActionEvent evt) {
    // Iterates a snapshot reference, so listeners that change the list during dispatch affect only
    // later events.
    if (actionListeners != null) {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ( (ActionListener) listeners.elementAt(i)).actionPerformed(evt);
    }
  }

  private transient Vector actionListeners;

  /**
   * Clearing writes spaces; lHandRaised_mouseReleased checks for the exact "Hand raised!" text, so
   * any other text counts as not raised.
   */
  public void setHandRaised(boolean newValue) {
    if (newValue) {
      lHandRaised.setText("Hand raised!");
    }
    else {
      lHandRaised.setText("               ");
    }
  }

  /**
   * Releasing the mouse on the label dismisses it only while it shows the raised text.
   */
  void lHandRaised_mouseReleased(MouseEvent e) {
    if ("Hand raised!".equals(lHandRaised.getText())) {
      setHandRaised(false);
    }
  }

  public void setAudioEnabled(boolean newValue) {
    btnAudio.setEnabled(newValue);
  }

  /**
   * This changes the button state without firing an event, unlike a click.
   */
  public void setAudioSelected(boolean newValue) {
    btnAudio.setSelected(newValue);
  }

  /**
   * In presenting mode the label shows and the raise-hand button hides, since both occupy the spot
   * at x=40.
   */
  public void setPresenting(boolean newValue) {
    lHandRaised.setVisible(newValue);
    btnRaiseHand.setVisible(!newValue);
    validate();
  }
}
