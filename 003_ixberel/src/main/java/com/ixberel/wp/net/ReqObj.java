/*
 * Pairs an integer request type with an untyped payload; all fields are public.
 */
package com.ixberel.wp.net;

public class ReqObj
{
public int type;
public Object obj;

public ReqObj()
{
}

public ReqObj(int type, Object obj)
{
	this.type = type;
	this.obj = obj;
}

}
