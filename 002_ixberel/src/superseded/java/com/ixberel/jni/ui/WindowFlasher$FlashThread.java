/*
 * Flashes flasher.window once a second until that window reaches the foreground or flasher.thread
 * stops pointing at this thread, then turns flashing off.
 */
package com.ixberel.jni.ui;

class WindowFlasher$FlashThread extends Thread {

final WindowFlasher flasher;

WindowFlasher$FlashThread( WindowFlasher flasher )
{
    this.flasher = flasher;
}

public void run() {
  // If the window is already in front, this clears the token and quits without flashing.
  if ( WinShell.nGetForegroundWindow() == this.flasher.window ) {
    this.flasher.thread = null;
    return;
  }
  Thread thisThread = currentThread();
  // flash until the window comes to the foreground or another thread takes over
  while ( thisThread == this.flasher.thread ) {
    WinShell.flashWindow( this.flasher.window, true );
    try {
      sleep( 1000 );
    } catch ( Exception e ) {};

    if ( WinShell.nGetForegroundWindow() == this.flasher.window )
      this.flasher.thread = null;
  }
  WinShell.flashWindow( this.flasher.window, false );
}

}
