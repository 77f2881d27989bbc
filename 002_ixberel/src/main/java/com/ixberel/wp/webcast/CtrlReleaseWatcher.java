/*
 * Runs as a polling thread that turns microphone audio off once the panel's last Ctrl press is
 * more than two seconds old.
 */
package com.ixberel.wp.webcast;

class CtrlReleaseWatcher extends Thread {
  final WCWPPanel panel;

  CtrlReleaseWatcher(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    while ((panel.ctrlPressed) && (panel.mAudioStatus == WCWPPanel.ON)) {
      // Repeated presses must keep refreshing lastCtrlPressedTime. Because checks come about a
      // second apart, audio stops between two and about three seconds after the last press, for
      // example at the check near t=3000 ms for a press at t=0.
      if ( (System.currentTimeMillis() - panel.lastCtrlPressedTime) > 2000) {
        //if Ctrl released, end mic audio
        panel.ctrlPressed = false;
        panel.turnMAudioOff();
        break;
      }
      else {
        try {
          sleep(1000);
        }
        catch (Exception ex) {}
      }
    }
  }
}
