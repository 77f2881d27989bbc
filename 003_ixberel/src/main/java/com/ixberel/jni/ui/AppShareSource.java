/*
 * Controls native application sharing: start and stop guard a started flag so repeated calls reach
 * native code only once per transition, and the s-prefixed methods wrap each native call in the
 * instance lock. Outgoing data handed to sendBuffer is wrapped in an AppShareSourceEvent and
 * pushed to registered AppShareSourceListeners from a copy-on-write list.
 */
package com.ixberel.jni.ui;

public class AppShareSource {

	boolean started = false;

	/**
	 * Starts sharing, unless sharing is already started.
	 * 
	 * @param nativeApp
	 *            the application to share
	 */
	public synchronized void start(int nativeApp) {
		if (started == true) {
			return;
		}
		// Holding the lock for both the flag check and the native call keeps two concurrent start
		// calls from both reaching startSharing.
		started = true;
		sstartSharing(nativeApp);
	}
	
	public synchronized void stop() {
		if (started == false) {
			return;
		}
		started = false;
		sstopSharing();
	}
	
	public boolean isStoped() {
		// Three negations equal one, so this returns true whenever started is false.
		return !!! started;
	}

	public synchronized void sstartSharing(int nativeApp) {
		startSharing(nativeApp);
	}

	public synchronized void sstopSharing() {
		stopSharing();
	}

	public synchronized void snewClient() {
		newClient();
	}

	public synchronized void sremoveClient() {
		removeClient();
	}

	/**
	 * Returns whatever array the native side produces, without copying it.
	 */
	public synchronized byte[] sgetSendBuffer() {
		return ngetSendBuffer();
	}

	public synchronized void sputRequest(byte request[], int len) {
		nputRequest(request, len);
	}
	
	/**
	 * Synchronized, so listeners run while this object's lock is held.
	 */
	public synchronized void sendBuffer(byte request []) {
		fireSendBuffer(new AppShareSourceEvent(this ,request));
	}

	public native void startSharing(int nativeApp);

	public native void stopSharing();

	public native void newClient();

	public native void removeClient();

	public native byte[] ngetSendBuffer();

	public native void nputRequest(byte request[], int len);

	private transient java.util.Vector appShareSourceListeners;

	public synchronized void removeAppShareSourceListener(
			AppShareSourceListener l) {
		if (appShareSourceListeners != null
				&& appShareSourceListeners.contains(l)) {
			java.util.Vector v = (java.util.Vector) appShareSourceListeners
					.clone();
			v.removeElement(l);
			appShareSourceListeners = v;
		}
	}

	public synchronized void addAppShareSourceListener(AppShareSourceListener l) {
		java.util.Vector v = appShareSourceListeners == null ? new java.util.Vector(
				2)
				: (java.util.Vector) appShareSourceListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			appShareSourceListeners = v;
		}
	}

	protected void fireSendBuffer(AppShareSourceEvent e) {
		if (appShareSourceListeners != null) {
			java.util.Vector listeners = appShareSourceListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((AppShareSourceListener) listeners.elementAt(i))
						.sendBuffer(e);
			}
		}
	}
}
