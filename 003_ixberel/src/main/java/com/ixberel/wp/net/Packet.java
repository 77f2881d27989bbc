/*
 * Describes a slice of a byte array by offset and length, with a destination and a type character
 * that defaults to 'C'.
 */
package com.ixberel.wp.net;

public class Packet
{

public short dest = 0;
public char type = 'C';
public int len = 0;
public int off = 0;
public byte[] data = null;

public Packet()
{
}

public Packet(byte[] data)
{
	this.len = data.length;
	this.data = data;
}

public Packet(byte[] data, int off, int len)
{
	this.off = off;
	this.len = len;
	this.data = data;
}

}
