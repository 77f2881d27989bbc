package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * Base of every request made within one conference (group); carries the group's name so the
 * server can route the request.
 */
public class GroupRequest implements Serializable {
	static final long serialVersionUID=2337430562993804984L;
	public String pgcode;
	public GroupRequest(String pgcode) {
		this.pgcode=pgcode;
	}
}
