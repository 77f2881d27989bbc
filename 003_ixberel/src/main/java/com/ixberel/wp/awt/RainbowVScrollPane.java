/*
 * Reports a fixed preferred size, 10x10 until setPreferredSize stores another Dimension, instead
 * of any size computed from its content.
 */
package com.ixberel.wp.awt;

import java.awt.Dimension;

public class RainbowVScrollPane extends VScrollPane
{
	public RainbowVScrollPane()
	{
		super();
	}
	public RainbowVScrollPane( VComponent c)
	{
		super(c);
	}
	Dimension prefSize = new Dimension(10,10);
	public Dimension getPreferredSize()
	{
		return prefSize;
	}
	public void setPreferredSize(Dimension d)
	{
		prefSize = d;
	}
}
