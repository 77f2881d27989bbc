/*
 * Shows a settings dialog with three gain bars and records which button closed it: the bars cover
 * the audio buffer, the application sharing speed and the local file pushing speed. Callers set
 * the values and maximums, show the dialog, and read the values back once it is disposed, using
 * getAction to tell OK from Cancel. Speeds are stored in the bars as fractions of their maximum,
 * and the getters scale back by that same maximum. Closing the window disposes the dialog without
 * changing the recorded action.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
import com.ixberel.wp.awt.GainBar;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class OptionsDialog extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Label label1 = new Label();
  Label label2 = new Label();
  Label label3 = new Label();
  GainBar gbAudio = new GainBar();
  Button btnOK = new Button();
  Button btnCancel = new Button();
  Label label4 = new Label();
  Label label5 = new Label();
  GainBar gbSharing = new GainBar();
  GainBar gbPushing = new GainBar();
  Label label6 = new Label();
  Label label7 = new Label();
  Label label8 = new Label();
  Label label9 = new Label();
  /**
   * Starts as CANCEL, so closing through the window frame or cancel() reports CANCEL unless
   * setAction changed it first.
   */
  private int action = CANCEL;

  public static final int OK = 1;
  public static final int CANCEL = 0;
  /**
   * These kbps maximums scale speeds to and from bar levels, and both start at 128 to match the
   * initial label text. Set a maximum before the matching speed, because the setters divide by the
   * current value.
   */
  int pushSpeedMax = 128;
  int shareSpeedMax = 128;
  Label label10 = new Label();
  TextField tfASPacketSize = new TextField();
  Label label11 = new Label();

  public OptionsDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Enabling window events lets processWindowEvent receive WINDOW_CLOSING without any registered
    // WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Components are built and placed before pack sizes the dialog from the 320 by 200 layout and
    // it is centred. An exception is only printed, which leaves the dialog partly built.
    try {
      jbInit();
      add(panel1);
      pack();
      DialogCenterer.center(this);
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public OptionsDialog(Frame frame) {
    this(frame, "", false);
  }

  public OptionsDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public OptionsDialog(Frame frame, String title) {
    this(frame, title, false);
  }


  void jbInit() {
    setFont(new Font("SansSerif", 0, 11));
    label1.setText(AppBranding.translate("Audio Buffer:"));
    panel1.setLayout(xYLayout1);
    label2.setText(AppBranding.translate("Application Sharing Speed:"));
    label3.setText(AppBranding.translate("Local File Pushing Speed:"));
    btnOK.setLabel(AppBranding.translate("OK"));
    btnOK.addActionListener(new OptionsOkListener(this));
    btnCancel.setLabel(AppBranding.translate("Cancel"));
    btnCancel.addActionListener(new OptionsCancelListener(this));
    label4.setForeground(Color.gray);
    // These are initial maximum labels; setPushSpeedMax and setShareSpeedMax overwrite label4 and
    // label5.
    label4.setText("128 kbps");
    label5.setForeground(Color.gray);
    label5.setText("128 kbps");
    label6.setAlignment(Label.RIGHT);
    label6.setForeground(Color.gray);
    // label6 and label7 mark the zero end of the pushing and sharing bars.
    label6.setText("0 bps");
    label7.setAlignment(Label.RIGHT);
    label7.setForeground(Color.gray);
    label7.setText("0 bps");
    label8.setAlignment(Label.RIGHT);
    label8.setForeground(Color.gray);
    label8.setText(AppBranding.translate("less delay"));
    label9.setForeground(Color.gray);
    label9.setText(AppBranding.translate("smoother"));
    xYLayout1.setWidth(320);
    xYLayout1.setHeight(200);
    label10.setText(AppBranding.translate("Application Sharing Packet Size:"));
    tfASPacketSize.setText("100");
    label11.setText(AppBranding.translate("bytes"));
    label11.setForeground(Color.gray);
    // Positions are x, y, width and height in pixels. Rows step by 25, and each slider row puts a
    // low-end label, the bar and a high-end label side by side.
    panel1.add(label1, new XYConstraints(5, 0, 87, 28));
    panel1.add(gbAudio, new XYConstraints(85, 25, 154, 28));
    panel1.add(label8, new XYConstraints(19, 25, 61, 28));
    panel1.add(label9, new XYConstraints(243, 25, 61, 28));
    panel1.add(label2, new XYConstraints(5, 50, 153, 28));
    panel1.add(gbSharing, new XYConstraints(85, 75, 154, 28));
    panel1.add(label5, new XYConstraints(243, 75, 80, 28));
    panel1.add(label7, new XYConstraints(23, 75, 57, 28));
    panel1.add(label3, new XYConstraints(5, 100, 164, 28));
    panel1.add(label6, new XYConstraints(19, 125, 61, 28));
    panel1.add(gbPushing, new XYConstraints(85, 125, 154, 28));
    panel1.add(label4, new XYConstraints(243, 125, 80, 28));
    panel1.add(btnCancel, new XYConstraints(223, 170, 76, -1));
    panel1.add(btnOK, new XYConstraints(140, 170, 76, -1));
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Only WINDOW_CLOSING disposes the dialog, but the superclass call still runs for every event,
    // so ordinary window processing continues.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * Disposes without touching action, so the result remains whatever it held, CANCEL by default.
   */
  void cancel() {
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    action = CANCEL;
    dispose();
  }

  /**
   * Records OK before disposing, so a caller whose modal show has returned can read it.
   */
  void btnOK_actionPerformed(ActionEvent e) {
    action = OK;
    dispose();
  }

  public void setAction(int i) {
    action = i;
  }

  public int getAction() {
    return action;
  }

  /**
   * The level goes to the bar unscaled, and getAudioBuffer returns the bar level as is.
   */
  public void setAudioBuffer(float level) {
    gbAudio.setLevel(level);
  }

  public float getAudioBuffer() {
    return gbAudio.getLevel();
  }

  public void setShareSpeed(int speed) {
    // Multiplying by 1.0f forces float division, so a speed of 64 with a maximum of 128 becomes
    // 0.5 rather than integer 0.
    gbSharing.setLevel(1.0f*speed/shareSpeedMax);
  }

  public int getShareSpeed() {
    // The cast truncates toward zero: a level of 0.499 times 128 is 63.872, which returns 63.
    int speed = (int)(gbSharing.getLevel()*shareSpeedMax);
    return speed;
  }

  public void setShareSpeedMax(int shareSpeedMax) {
    // Only the field and the label change, not the bar. A level of 0.5 read 64 under a maximum of
    // 128 and reads 128 after the maximum is set to 256.
    this.shareSpeedMax = shareSpeedMax;
    this.label5.setText(this.shareSpeedMax+" kbps");
  }

  public void setPushSpeedMax(int pushSpeedMax) {
    this.pushSpeedMax = pushSpeedMax;
    this.label4.setText(this.pushSpeedMax + " kbps");
  }

  public void setPushSpeed(int speed) {
    // A maximum of 0 throws nothing, because float division yields an infinite or NaN level
    // instead.
    this.gbPushing.setLevel(1.0f*speed/pushSpeedMax);
  }

  public int getPushSpeed() {
    // Truncates in the same way as getShareSpeed.
    return (int)(this.gbPushing.getLevel()*this.pushSpeedMax);
  }

  public int getASPacketSize() {
    try {
      // Returns -1 for any text that Integer.parseInt rejects, such as empty text, surrounding
      // spaces, or a number beyond the int range.
      return Integer.parseInt(tfASPacketSize.getText());

    } catch (Exception e) {
      return -1;
    }

  }

  public void setASPacketSize(int size) {
    // Writes the int in decimal, which getASPacketSize can parse back.
    tfASPacketSize.setText(""+size);
  }

}
