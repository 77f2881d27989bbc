/*
 * Receives each Message that MainGraphEditor forwards; the returned value is not used there.
 */
package com.ixberel.lib.wp.graph;

public interface MessageListener {
	public Object HandleMessage(Message message);
	}
