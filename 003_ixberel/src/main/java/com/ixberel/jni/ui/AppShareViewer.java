/*
 * Wraps a native application-sharing viewer: view creation, window modes, placement, share control
 * and incoming data go to native methods. Two Java methods, sendClientRequest and restoreClient,
 * turn calls into NativeASViewerEvents dispatched to NativeASViewerListeners held in a
 * copy-on-write list, where add and remove replace the list under the lock and dispatch walks a
 * snapshot.
 */
package com.ixberel.jni.ui;

public class AppShareViewer {

    /**
     * Last id returned by nCreateView; 0 before createView is first called.
     */
    private int viewId = 0;

    /**
     * Each call invokes nCreateView again and overwrites the stored id.
     */
    public int createView() {
        viewId = nCreateView();
        return viewId;
    }

    public native int nCreateView();

    public native void nfullScreen();

    public native void nfloatWindow();

    public native void nopen();

    public native void nclose();

    public native void nstartShare();

    public native void nstopShare();

    public native void nSetPlacement(int x, int y,
    int width, int height,
    int showState, int zOrder);

    public native void nputData(byte buff[], int len);

    public void sendClientRequest(byte buff[]) {
        fireSendClientRequest(new com.ixberel.jni.ui.NativeASViewerEvent(this, buff));
    }
    
	public void restoreClient(){
		fireRestoreClient(new com.ixberel.jni.ui.NativeASViewerEvent(this));	
	}

    private transient java.util.Vector nativeASViewerListeners;

    public synchronized void removeNativeASViewerListener(NativeASViewerListener l) {
        if (nativeASViewerListeners != null && nativeASViewerListeners.contains(l)) {
            java.util.Vector v = (java.util.Vector) nativeASViewerListeners.clone();
            v.removeElement(l);
            nativeASViewerListeners = v;
        }
    }

    /**
     * Duplicate adds are ignored; the list starts with capacity 2 and grows as needed.
     */
    public synchronized void addNativeASViewerListener(NativeASViewerListener l) {
        java.util.Vector v = nativeASViewerListeners == null ? new java.util.Vector(2)
                : (java.util.Vector) nativeASViewerListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            nativeASViewerListeners = v;
        }
    }

    /**
     * Listeners are called in order of registration; one that throws keeps the rest from seeing
     * the event.
     */
    protected void fireSendClientRequest(NativeASViewerEvent e) {
        if (nativeASViewerListeners != null) {
            java.util.Vector listeners = nativeASViewerListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((NativeASViewerListener) listeners.elementAt(i)).sendClientRequest(e);
            }
        }
    }
    
    protected void fireRestoreClient(NativeASViewerEvent e) {
        if (nativeASViewerListeners != null) {
            java.util.Vector listeners = nativeASViewerListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((NativeASViewerListener) listeners.elementAt(i)).restoreClient(e);
            }
        }
    }
}
