package com.ixberel.jni.ui;

import java.util.EventObject;

/**
 * An event from an IE viewer.
 * 
 */
public class IEViewerEvent extends EventObject {

  /**
   * Only set by the URL constructor or setter; stays null for hotkey events.
   */
  private String urlStr;

  /**
   * Only set by the hotkey constructor or setter; stays 0 for URL events.
   */
  private int hotkey;

  /**
   * Creates a new <code>IEViewerEvent</code>.
   * 
   * @param source
   */
  public IEViewerEvent(Object source) {
    super(source);
  }

  /** * Creates a new <code>IEViewerEvent</code> with a given URL string. */
  public IEViewerEvent(Object source, String url) {
    super(source);
    setUrlStr(url);
  }

  /**
   * Used by SimpleIEViewer.hotkeyPressed to report a key code from native code.
   */
  public IEViewerEvent(Object source, int hotkey) {
    super(source);
    setHotkey(hotkey);
  }

  public String getUrlStr() {
    return urlStr;
  }

  public void setUrlStr(String urlStr) {
    this.urlStr = urlStr;
  }

  public int getHotkey() {
    return hotkey;
  }

  public void setHotkey(int hotkey) {
    this.hotkey = hotkey;
  }
}
