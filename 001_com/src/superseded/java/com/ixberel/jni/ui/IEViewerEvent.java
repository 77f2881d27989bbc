package com.ixberel.jni.ui;

import java.util.EventObject;

/**
 * <p>Title: IEViewer Event for JNI</p>
 * <p>Description: This is IE event  Used for client of IEViewer</p>
 */

public class IEViewerEvent extends EventObject {

  /**
   * Set only for location updates; null for hotkey events.
   */
  private String urlStr = null;

  /**
   * Set only for hotkey events; 0 for location updates.
   */
  private   int hotkey = 0;

  public IEViewerEvent(Object source) {
    super(source);
  }

  public IEViewerEvent(Object source, String url) {
    super(source);
    this.setUrlStr(url);
  }

  public IEViewerEvent(Object source, int vk) {
    super(source);
    this.setHotkey(vk);
  }

  public String getUrlStr() {
    return urlStr;
  }

  public void setUrlStr(String url) {
    this.urlStr = url;
  }

  public int getHotkey() {
    return hotkey;
  }

  public void setHotkey(int vk) {
    this.hotkey = vk;
  }

}
