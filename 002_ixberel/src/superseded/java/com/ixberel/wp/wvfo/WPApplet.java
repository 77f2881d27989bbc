/*
 * Empty Applet subclass whose main method returns immediately.
 */
package com.ixberel.wp.wvfo;

import java.applet.Applet;

public class WPApplet extends Applet {
	public static void main(String args[]) { 
	}
}
