/*
 * Wraps a WPPanel in a panel, with a right-aligned Close button strip along the top and the
 * WPPanel filling the centre. Pressing Close reaches btnClose_actionPerformed through the adapter
 * class, which notifies every registered PluginWrapperListener through pluginClosing. The listener
 * list is copy-on-write: add and remove build a new Vector under the lock, so firing walks a
 * snapshot that later registrations never modify.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wpapi.WPPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Vector;

public class PluginWrapper extends Panel {
  BorderLayout borderLayout1 = new BorderLayout();
  Panel pnlNorth = new Panel();
  ImageTextButton btnClose = new ImageTextButton();
  FlowLayout flowLayout1 = new FlowLayout();
  WPPanel wpp = null;
  Panel pnlCenter = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Null until the first listener is added; on every change it is replaced rather than mutated.
   */
  private transient Vector pluginWrapperListeners;
  JarImage imgClose = new JarImage();

  public PluginWrapper() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setFont(new java.awt.Font("SansSerif", 0, 11));
    this.setLayout(borderLayout1);
    btnClose.setBackground(SystemColor.control);
    btnClose.setLocale(Locale.getDefault());
    btnClose.setImage(imgClose);
    btnClose.setTextPosition(4);
    btnClose.setText("Close");
    btnClose.addActionListener(new PluginWrapper_btnClose_actionAdapter(this));
    pnlNorth.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    pnlCenter.setLayout(borderLayout2);
    pnlNorth.setBackground(SystemColor.control);
    imgClose.setPath("/com/ixberel/wp/wvfo/images/stop.gif");
    this.add(pnlNorth, BorderLayout.NORTH);
    pnlNorth.add(btnClose, null);
    this.add(pnlCenter, BorderLayout.CENTER);
  }

  public WPPanel getWpp() {
    return wpp;
  }

  public void setWpp(WPPanel wpp) {
    this.wpp = wpp;
    // The panel goes into pnlCenter's centre slot, so it takes all the space below the button
    // strip.
    pnlCenter.add(BorderLayout.CENTER, wpp);
  }

  public synchronized void removePluginWrapperListener(PluginWrapperListener l) {
    if (pluginWrapperListeners != null && pluginWrapperListeners.contains(l)) {
      // Removing from a clone keeps any firing loop already in progress working on the old list.
      Vector v = (Vector) pluginWrapperListeners.clone();
      v.removeElement(l);
      pluginWrapperListeners = v;
    }
  }

  public synchronized void addPluginWrapperListener(PluginWrapperListener l) {
    Vector v = pluginWrapperListeners == null ? new Vector(2) : (Vector) pluginWrapperListeners.clone();
    // Duplicate listeners are ignored, so each one is notified at most once per event.
    if (!v.contains(l)) {
      v.addElement(l);
      pluginWrapperListeners = v;
    }
  }

  protected void firePluginClosing(PluginWrapperEvent e) {
    if (pluginWrapperListeners != null) {
      // The local reference matters: a concurrent add or remove swaps in a new Vector and cannot
      // change the one being walked.
      Vector listeners = pluginWrapperListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((PluginWrapperListener) listeners.elementAt(i)).pluginClosing(e);
    }
  }

  protected void firePluginToFullScreen(PluginWrapperEvent e) {
    if (pluginWrapperListeners != null) {
      Vector listeners = pluginWrapperListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((PluginWrapperListener) listeners.elementAt(i)).pluginToFullScreen(e);
    }
  }
  void btnClose_actionPerformed(ActionEvent e) {
    firePluginClosing(new PluginWrapperEvent(this));
  }
}
