/*
 * Receives client-side application-sharing requests and input, each as an AppShareClientEvent,
 * with one method per kind of action.
 */
package com.ixberel.wp.appshare;

import java.util.EventListener;

public interface AppShareClientListener  extends EventListener {
  public void ASCFramebufferUpdateRequest(AppShareClientEvent e);
  public void ASCPointerEvent(AppShareClientEvent e);
  public void ASCKeyEvent(AppShareClientEvent e);
  public void ASMove(AppShareClientEvent evt);
}
