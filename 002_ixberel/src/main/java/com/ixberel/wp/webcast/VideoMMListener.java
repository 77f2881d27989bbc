/*
 * Relays each new video arrival event from the native video layer to nvideomm_newVideoArrived on
 * the RainbowPanel given at construction.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NVideoMMEvent;
import com.ixberel.jni.media.NVideoMMListener;

class VideoMMListener implements NVideoMMListener
{
  final RainbowPanel adaptee;

  VideoMMListener( RainbowPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void newVideoArrived( NVideoMMEvent evt )
  {
    adaptee.nvideomm_newVideoArrived( evt );
  }
}
