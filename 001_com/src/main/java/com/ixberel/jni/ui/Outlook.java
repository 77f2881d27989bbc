package com.ixberel.jni.ui;

/**
 * <p>Title: Interface for Outlook</p>
 * <p>Description: This is for Outlook interface</p>
 */


public class Outlook {
  /**
   * Holds no state; all work is done by the native nCreateInvitation.
   */
  public Outlook() {
  }

  ///////////////////////////////////////////////////////
  public   native void nCreateInvitation( String idetails );
}
