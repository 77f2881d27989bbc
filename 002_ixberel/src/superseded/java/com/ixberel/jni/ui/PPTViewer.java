/*
 * Java side of a native slide-show viewer. The native methods drive the show, while
 * updatePosition, addSlide, setSlideCount and slideInfoReady turn incoming data into
 * PPTViewerEvents for registered listeners. Slide strings collect in the slides Vector and are
 * handed over together as one event by slideInfoReady.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

public class PPTViewer {

	Vector slides = new Vector();

	public void updatePosition(int pos) {
		firePositionUpdated(new PPTViewerEvent(this, pos));
	}

	public void addSlide(String info) {
		slides.addElement(info);
	}

	public void setSlideCount(int size) {
		slides.removeAllElements();
	}

	/**
	 * The event holds this same Vector rather than a copy, so a later setSlideCount also empties
	 * the list that listeners were given.
	 */
	public void slideInfoReady() {
		fireSlideInfoReady(new PPTViewerEvent(this, slides));
	}

	public native void nOpen();

	public native void nClose();

	public native boolean nIsPPTSupported();

	public native void nStartShow(String filePath);

	public native void nEndShow();

	public native void nPauseShow();

	public native void nResumeShow();

	public native void nGotoSlide(int index);

	public native void nSetPPTPlacement(int x, int y, int width, int height,
		int nHwMode, int nBorder);

	public native void nConvertToImage(String filePath, String outputpath);

	public native void nConvertToBMPImage(String filePath, String outputpath);

	/**
	 * Copy-on-write list: add and remove build a modified clone and swap it in, so a fire loop
	 * keeps iterating its old snapshot even if listeners change during dispatch.
	 */
	private transient Vector listeners;

	/**
	 * Removes a viewer listener from this component.
	 * 
	 * @param listener
	 *            the viewer listener.
	 */
	public synchronized void removePPTViewerListener(PPTViewerListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			Vector v = (Vector) listeners.clone();
			v.removeElement(listener);
			listeners = v;
		}
	}

	/**
	 * Adds a viewer listener to this component. The viewer listener will
	 * receive events from this component.
	 * 
	 * @param listener
	 *            the viewer listener.
	 */
	public synchronized void addPPTViewerListener(PPTViewerListener listener) {
		// Duplicates are ignored, and the field is replaced only when the listener is new.
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners
			.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}

	protected void firePositionUpdated(PPTViewerEvent arg) {
		if (listeners != null) {
			// Reading the field once into a local keeps the whole loop on one snapshot.
			Vector l = listeners;
			int cnt = l.size();
			for (int i = 0; i < cnt; i++) {
				((PPTViewerListener) l.elementAt(i)).positionUpdated(arg);
			}
		}
	}

	protected void fireSlideInfoReady(PPTViewerEvent arg) {
		if (listeners != null) {
			Vector l = listeners;
			int cnt = l.size();
			for (int i = 0; i < cnt; i++) {
				((PPTViewerListener) l.elementAt(i)).slideInfoReady(arg);
			}
		}
	}

}
