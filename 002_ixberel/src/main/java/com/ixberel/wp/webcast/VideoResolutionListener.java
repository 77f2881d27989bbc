/*
 * Passes resolution adjustment events from the native video layer to nvideo_adjustResolution on
 * the owning WCWPPanel, unchanged.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NVideoEvent;
import com.ixberel.jni.media.NVideoListener;

class VideoResolutionListener implements NVideoListener
{
  final WCWPPanel adaptee;

  VideoResolutionListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void adjustResolution( NVideoEvent evt )
  {
    adaptee.nvideo_adjustResolution( evt );
  }
}
