/*
 * Adapts an AppShareSender to AppShareSourceListener by forwarding each source buffer event to the
 * sender's onSourceData.
 */
package com.ixberel.wp.appshare;

import com.ixberel.jni.ui.AppShareSourceEvent;
import com.ixberel.jni.ui.AppShareSourceListener;

class SourceBufferListener implements AppShareSourceListener {
 AppShareSender owner;

 SourceBufferListener(AppShareSender own){
   owner = own;
 }
 public void sendBuffer(AppShareSourceEvent event){
   owner.onSourceData(event);
 }
}
