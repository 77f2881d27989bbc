/*
 * A top-level window around a single RainbowPanel: it builds the window, relays the panel's
 * commands and property changes, and reports logout to its own SystemListeners. invoke dispatches
 * the panel's commands: confChanged retitles the window from the panel, and logout is fired
 * outward again. Closing the window fires logout in the same way. start must follow construction,
 * because it passes the frame to the panel before starting it; close only shuts the panel down.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.Tooltip;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wp.wvfo.SystemListener;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;


public class RainbowFrame extends Frame implements SystemListener, PropertyChangeListener
{
  private String username;
  private transient Vector systemListeners;
  /**
   * Created eagerly so jbInit can wire its listeners and add it. setChatPanel only swaps the
   * reference; it does not add or rewire the new panel.
   */
  private RainbowPanel chatPanel = new RainbowPanel();
  Font font = new Font("SansSerif", 0, 11);


  public RainbowFrame() {
    try {
      jbInit();
      // Registers this frame with the shared default tooltip; this is skipped if jbInit throws.
      Tooltip.getDefaultTooltip().setFrame(this);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception  {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    Image img = Resource.getFrameImage(this);
    this.setIconImage(img);
    this.setBackground(AWTConstants.bkColor);
    // Closing the window does not dispose it here; it only fires logout to listeners.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    this.setTitle(Resource.getString("Rainbow Video Chat"));
    chatPanel.addSystemListener(this);
    chatPanel.addPropertyChangeListener(this);
    this.add("Center", chatPanel);
  }

  public void start() {
    chatPanel.setFrame(this);
    chatPanel.start();
  }

  public void close() {
    chatPanel.close();
  }


  public void setUsername(String username) {
    this.username = username;
  }
  public String getUsername() {
    return username;
  }

  public void setChatPanel(RainbowPanel chatPanel) {
    this.chatPanel = chatPanel;
  }
  public RainbowPanel getChatPanel() {
    return chatPanel;
  }

  void refreshMenus() {
    historyStatusChanged();
    alarmStatusChanged();
  }

  void shareStatusChanged() {
  }

  void historyStatusChanged() {
  }

  void alarmStatusChanged() {
  }

  void confChanged() {
    setTitle(chatPanel.getConferenceTitle());
  }


  public synchronized void removeSystemListener(SystemListener l) {
    if (systemListeners != null && systemListeners.contains(l))  {
      Vector v = (Vector) systemListeners.clone();
      v.removeElement(l);
      systemListeners = v;
    }
  }
  public synchronized void addSystemListener(SystemListener l)  {
    // Copy-on-write: a new Vector replaces the old one, so the snapshot fireInvoke walks is
    // unaffected. Duplicates are ignored.
    Vector v = systemListeners == null ? new Vector(2) : (Vector) systemListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      systemListeners = v;
    }
  }
  protected void fireInvoke(SystemEvent e) {
    if (systemListeners != null) {
      Vector listeners = systemListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) ((SystemListener) listeners.elementAt(i)).invoke(e);
    }
  }

  void becomeChairman(boolean b) {
  }
  public void changeCaps() {}

  void this_windowClosing(WindowEvent e) {
    fireInvoke(new SystemEvent(this, "logout"));
  }

  /**
   * logout is sent on again with this frame as the event source; unmatched commands are ignored.
   */
  public void invoke(SystemEvent e) {
    String command = e.getCommand();
    if ( command.equals( "historyStatusChanged" ) )    historyStatusChanged();
    else if ( command.equals( "confChanged" ) )        confChanged();
    else if ( command.equals( "shareStatusChanged" ) ) shareStatusChanged();
    else if ( command.equals( "become chairman" ) )    becomeChairman(true);
    else if ( command.equals( "not chairman" ) )       becomeChairman(false);
    else if ( command.equals( "caps changed" ) )       changeCaps();
    else if ( command.equals( "logout" ) )
      fireInvoke(new SystemEvent(this, "logout"));
  }

  public void propertyChange(PropertyChangeEvent e) {
    // Property names are compared ignoring case.
    if ( e.getPropertyName().equalsIgnoreCase("alarmForNewMember") ||
          e.getPropertyName().equalsIgnoreCase("alarmForNewMessage") )
      alarmStatusChanged();
  }

  public void browse(String url) { chatPanel.browse(url); }


}
