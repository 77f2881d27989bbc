/*
 * Static helpers that center a window on the screen and find a component's enclosing Frame.
 */
package com.ixberel.wp.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;

public class AWTUtils
{
	public static void moveWindowToCenter(Window win)
	{
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width) / 2;
		int yy = (d.height - dw.height) / 2;
		win.setLocation(xx, yy);
	}

	public static Frame getFrameParent(Component c)
	{
		Component p;

		// Starts at c's parent, so c itself is never returned, and c must lie inside a Frame.
		while (!((p = c.getParent()) instanceof Frame))
			c = p;
		return (Frame) p;
	}
}
