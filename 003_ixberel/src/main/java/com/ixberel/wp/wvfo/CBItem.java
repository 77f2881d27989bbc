/*
 * Pairs an int data value with an expr string in one object.
 */
package com.ixberel.wp.wvfo;

class CBItem
{
	public int data;
	public String expr;

	public CBItem(int data, String expr)
	{
		this.data = data;
		this.expr = expr;
	}
}
