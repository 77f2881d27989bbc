/*
 * Pairs an int hwnd with a title that selection lists display.
 */
package com.ixberel.wp.wvfo;

public class Application
{
	public int hwnd;
	public String title;

	public Application() {}
	public Application(int hwnd, String title)
	{
		this.hwnd = hwnd;
		this.title = title;
	}
}
