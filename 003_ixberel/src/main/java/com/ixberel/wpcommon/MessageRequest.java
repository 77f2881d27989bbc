/*
 * Serializable GroupRequest carrying one TextMessage for the group identified by pgcode.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class MessageRequest extends GroupRequest implements Serializable {
	static final long serialVersionUID=3485375171559249869L;
	public TextMessage msg;
	public MessageRequest(String pgcode,TextMessage msg) {
		super(pgcode);
		this.msg=msg;
	}
}
