/*
 * Pairs an integer response type with an untyped result, both set at construction.
 */
package com.ixberel.wp.net;

public class ServerResponse
{
public Object obj;
public int type;

public ServerResponse(int type, Object obj)
{
	this.type = type;
	this.obj = obj;
}

}
