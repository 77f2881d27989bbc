/*
 * Event carrying a source and a level; GainBar fills it with its clamped 0-to-1 level, and the
 * one-argument constructor leaves level at 0.
 */
package com.ixberel.wp.awt;

import java.util.EventObject;

public class GainBarEvent extends EventObject {
	private float level;
	public GainBarEvent(Object source) {
		super(source);
	}

	public GainBarEvent(Object sourece, float level) {
		super(sourece);
		this.setLevel(level);
	}

	public float getLevel() {
		return level;
	}

	public void setLevel(float level) {
		this.level = level;
	}

}
