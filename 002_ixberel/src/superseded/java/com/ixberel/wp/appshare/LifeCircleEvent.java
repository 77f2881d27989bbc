/*
 * Event that carries only its source and no other data.
 */
package com.ixberel.wp.appshare;

import java.util.EventObject;

public class LifeCircleEvent extends EventObject {

	public LifeCircleEvent(Object src) {
		super(src);
	}

}
