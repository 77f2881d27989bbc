/*
 * Holds a position and size: equals compares all four values and clone copies them. hashCode XORs
 * x with y, width and height times 37, 43 and 47, so equal constraints hash alike and (1, 1, 0, 0)
 * hashes to 1 ^ 37 = 36.
 */
package com.ui.awt.layout;

import java.io.Serializable;

public final class XYConstraints implements Serializable, Cloneable {
	int x;
	int y;
	int width;
	int height;

	public XYConstraints() {
		this(0, 0, 0, 0);
	}

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int hashCode() {
		return x ^ y * 37 ^ width * 43 ^ height * 47;
	}

	public final boolean equals(Object object) {
		if (object instanceof XYConstraints) {
			XYConstraints xyconstraints;
			if (
			(xyconstraints = (XYConstraints) object).x == x && xyconstraints.y == y && xyconstraints.width == width && xyconstraints.height == height)
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	public final Object clone() {
		return new XYConstraints(x, y, width, height);
	}

	public final String toString() {
		return "XYConstraints[" + x + "," + y + "," + width + "," + height + "]";
	}
}
