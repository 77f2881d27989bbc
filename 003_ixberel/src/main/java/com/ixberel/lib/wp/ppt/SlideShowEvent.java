/*
 * An event object from SlideShow that carries one payload, a position, path, packet or slide-info
 * Vector, chosen by its constructor. Fields the constructor does not set stay at their defaults, 0
 * or null, so a listener reads only the field that matches the callback it got.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.wp.net.Packet;

import java.util.EventObject;
import java.util.Vector;

public class SlideShowEvent extends EventObject {
	private String path;
	private int pos;
	private Packet packet;
	private Vector slideInfo;
	public SlideShowEvent(Object source) {
		super(source);
	}
	public SlideShowEvent(Object source, int pos) {
		super(source);
		setPos(pos);
	}
	public SlideShowEvent(Object source, String path) {
		super(source);
		setPath(path);
	}
	public SlideShowEvent(Object source, Packet packet) {
		super(source);
		setPacket(packet);
	}
	public SlideShowEvent(Object source, Vector slideInfo) {
		super(source);
		setSlideInfo(slideInfo);
	}
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public int getPos() {
		return pos;
	}
	public void setPacket(Packet p) {
		packet = p;
	}
	public Packet getPacket() {
		return packet;
	}

	public void setSlideInfo(Vector slideInfo) {
		this.slideInfo = slideInfo;
	}

	public Vector getSlideInfo() {
		return slideInfo;
	}

}
