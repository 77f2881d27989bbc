/*
 * Holds a file's name, its size and an int status that starts at 0.
 */
package com.ixberel.wp.wvfo;

public class SharedFile
{
	public String name;
	public long size;
	public int status=0;
	public SharedFile(String name, long size)
	{
		this.name=name;
		this.size=size;
	}
}
