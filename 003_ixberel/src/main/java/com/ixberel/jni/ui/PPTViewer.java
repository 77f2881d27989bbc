/*
 * Relays callbacks about a slide show to PPTViewerListener objects, while the show itself is
 * driven through native methods. A slide-list update is expected in order: setSlideCount, then
 * addSlide once per row, then slideInfoReady, which passes the collected rows to listeners.
 * updatePosition reports the current slide immediately. The listener list is copy-on-write, so add
 * and remove replace it with an edited clone.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

public class PPTViewer {

	public PPTViewer() {
	} 

	// used to update Slide position callback
	public void updatePosition(int pos){
		firePositionUpdated(new PPTViewerEvent(this,pos));
	}

	// used to update Slide details callback.  Add each slide row.
	public void addSlide(String slide){
		slideInfo.addElement(slide);
	}

	Vector slideInfo = new Vector();

	public void setSlideCount(int cnt) {
		// Empties the row list so the addSlide calls that follow build a fresh list.
		slideInfo.removeAllElements();
	}

	public void slideInfoReady(){
		// The event carries this same Vector rather than a copy, so the next setSlideCount also
		// empties what listeners received unless they copy it.
		fireSlideInfoReady(new PPTViewerEvent(this,slideInfo));
	}



	public native void nOpen();
	public native void nClose();
	public native boolean nIsPPTSupported();
	public native void nStartShow(String fileName);
	public native void nEndShow();
	public native void nPauseShow();
	public native void nResumeShow();
	public native void nGotoSlide(int pos);
	public native void nSetPPTPlacement(int x, int y, int width, int height, int flags, int mode);

	public native void nConvertToImage(String ppt_path, String jpg_path);

	public native void nConvertToBMPImage(String ppt_path, String bmp_path);



	/**
	 * Event listener support
	 */
	private transient Vector PPTViewerListeners;
	public synchronized void removePPTViewerListener(PPTViewerListener l) {
		if(PPTViewerListeners != null && PPTViewerListeners.contains(l)) {
			Vector v = (Vector) PPTViewerListeners.clone();
			v.removeElement(l);
			PPTViewerListeners = v;
		}
	}
	public synchronized void addPPTViewerListener(PPTViewerListener l){
		Vector v = PPTViewerListeners == null ? new Vector(2) : (Vector) PPTViewerListeners.clone();
		if(!v.contains(l)) {
			v.addElement(l);
			PPTViewerListeners = v;
		}
	}

	protected void firePositionUpdated(PPTViewerEvent e) {
		if(PPTViewerListeners != null) {
			// Reads the current snapshot; changes made during dispatch apply from the next event.
			Vector listeners = PPTViewerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)	    
				((PPTViewerListener) listeners.elementAt(i)).positionUpdated(e);
		}        
	}

	protected void fireSlideInfoReady(PPTViewerEvent e) {
		if(PPTViewerListeners != null) {
			Vector listeners = PPTViewerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)	    
				((PPTViewerListener) listeners.elementAt(i)).slideInfoReady(e);
		}        
	}


}
