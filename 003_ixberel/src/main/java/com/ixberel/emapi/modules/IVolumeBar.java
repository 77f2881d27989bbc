/*
 * Contract for an audio volume bar that displays a float buffer level and can open audio
 * properties.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;

import javax.swing.JComponent;

public interface IVolumeBar {
   void setMeetingController(IMeetingController mc);

   void setBufLevel(float f);

   JComponent getJComponent();

   void showAudioProperties();

   void jbInit();
}
