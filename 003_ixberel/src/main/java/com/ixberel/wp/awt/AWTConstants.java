/*
 * Shares one background color, the system control color, that dialogs here apply to themselves.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.SystemColor;

public class AWTConstants
{
	public static Color bkColor = SystemColor.control;
}
