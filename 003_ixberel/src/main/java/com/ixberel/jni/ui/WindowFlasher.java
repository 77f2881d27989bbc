/*
 * Flashes a native window once per second on its own thread until stopFlash runs or that window
 * becomes the foreground window, then turns flashing off. Set the handle before startFlash,
 * because the thread reads it on each pass.
 */
package com.ixberel.jni.ui;

public class WindowFlasher {
	
	Thread th;

	public WindowFlasher() {
	}
	
	public void startFlash() {
		th = new FlashThread();
		th.start();
	}

	public void stopFlash() {
		th = null;
	}
	
	public void setWindow(String title) {
		hWnd = WinShell.nFindFrameWindow(title);
	}
	
	public void setHWnd(int newHWnd) {
		hWnd = newHWnd;
	}
	
	public int getHWnd() {
		return hWnd;
	}
	
	private int hWnd = 0;
	
	class FlashThread extends Thread {

		@Override
		public void run() {

			if ( WinShell.nGetForegroundWindow() == hWnd ) {
				WindowFlasher.this.th = null;
				return;
			}
			
			// The loop runs only while th still names this thread, so stopFlash or a new
			// startFlash ends it.
			while (Thread.currentThread() == WindowFlasher.this.th) {
				WinShell.flashWindow(WindowFlasher.this.hWnd, true);

				try {
					sleep(1000);
				} catch (Exception e) {
				}
				
				if ( WinShell.nGetForegroundWindow() == WindowFlasher.this.hWnd ) {
					WindowFlasher.this.th = null;
				}
			}
			
			WinShell.flashWindow(WindowFlasher.this.hWnd, false);
		}
		
	}

}
