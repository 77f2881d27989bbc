package com.ixberel.jni.ui;

import java.util.EventObject;
import java.util.Vector;

@SuppressWarnings("serial")
public class PPTViewerEvent  extends EventObject{
	int pos=0;
	/**
	 * Holds the list passed in, not a copy.
	 */
	private Vector slideInfo;

	public PPTViewerEvent(Object source) {
		super(source);
	}

	/**
	 * Used for position updates; slideInfo stays null.
	 */
	public PPTViewerEvent(Object source,int pos) {
		super(source);
		this.pos=pos;
	}

	public PPTViewerEvent(Object source,Vector slideInfo) {
		super(source);
		this.setSlideInfo(slideInfo);
	}

	/**
	 * @return Returns the pos.
	 */
	public int getPos() {
		return pos;
	}

	/**
	 * @param pos The pos to set.
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * @param slideInfo The slideInfo to set.
	 */
	public void setSlideInfo(Vector slideInfo) {
		this.slideInfo = slideInfo;
	}

	/**
	 * @return Returns the slideInfo.
	 */
	public Vector getSlideInfo() {
		return slideInfo;
	}


}
