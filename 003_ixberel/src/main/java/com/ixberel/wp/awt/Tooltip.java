/*
 * Shows a small label in an undecorated window after a delay, driven by one background thread
 * running run. show and hide only change the bounds and the readyToShow flag, then notify. run
 * waits for the flag, waits another 500 ms, shows the window if it is still wanted, and hides it
 * after 3 s unless hide or show wakes it first. wait releases the lock, so show and hide can run
 * during either delay.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;

public class Tooltip extends Thread {
  Window win = new Window(new Frame());
  Label lText = new Label();
  int x = 0;
  int y = 0;
  int w = 100;
  int h = 20;
  Dimension dScreen;
  boolean readyToShow = false;
  static Tooltip defaultTooltip = null;

  public Tooltip() {
    lText.setBackground(new Color(255, 255, 225));
    lText.setForeground(Color.black);
    win.setBackground(Color.black);
    lText.setFont(new Font("SansSerif", 0, 11));
    win.setLayout(null);
    win.add(lText);
    dScreen = Toolkit.getDefaultToolkit().getScreenSize();
  }

  /**
   * Creates and starts the shared thread on first use; later callers get the same instance.
   */
  public static Tooltip getDefaultTooltip() {
    if (defaultTooltip == null) {
      defaultTooltip = new Tooltip();
      defaultTooltip.start();
    }
    return defaultTooltip;
  }

  public void setFrame(Frame f) {
    win = new Window(f);
    win.setBackground(Color.black);
    win.setLayout(null);
    win.add(lText);
  }

  public void setText(String text) {
    if (text == null) text = "";
    this.text = text;
    lText.setText(text);
    FontMetrics fm = lText.getFontMetrics(lText.getFont());
    // Height stays 20; the width is the text width plus 7, leaving room for the one-pixel border
    // that show sets around the label.
    w = fm.stringWidth(text) + 7;
  }

  public String getText() {
    return text;
  }

  public void setLocation(int x, int y) {
    this.x = x;
    this.y = y;
    // The fields keep the requested point; only the window is moved. Example on a 1280-pixel-wide
    // screen: w 107 at x 1200 gives 1173. Near the bottom the window goes 44 pixels up, above the
    // pointer when the caller placed it 20 below.
    if (x < dScreen.width && x + w > dScreen.width) {
      x = dScreen.width - w;
    }
    if (y < dScreen.height && y + h > dScreen.height - 50) 
      y -= 44;
    win.setLocation(x, y);
  }

  public synchronized void show(Component c) {
    if (lText.getText().length() > 0) {
      Frame f = AWTUtils.getFrameParent(c);
      // The window is rebuilt when c lives in another frame, so that the window is owned by that
      // frame.
      if (f != win.getParent()) setFrame(f);
      win.setBounds(x, y, w, h);
      lText.setBounds(1, 1, w-2, h-2);
      readyToShow = true;
      notifyAll();
    }
  }

  public synchronized void hide() {
    win.hide();
    // Clearing the text lets TabHeader.mouseMoved see a change and show the tip again.
    text = "";
    readyToShow = false;
    notifyAll();
  }

  String text = "";
  String lastText = "";

  public void run() {
    while (true) {
      synchronized (this) {
        while (!readyToShow) try { wait();} catch (Exception e) {}
        lastText = lText.getText();
        // show only if the text is still the same after a short delay
        try { wait(500);} catch (Exception e) {}
        if (!readyToShow || lastText != text) continue;
        win.show();
        try { wait(3000);} catch (Exception e) {}
        if (win.isVisible()) {
          win.hide();
          readyToShow = false;
        }
      }
    }
  }
}
