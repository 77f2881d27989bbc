/*
 * Serializable GroupRequest carrying one member's UserInfo for the group named by pgName.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class MemberRequest extends GroupRequest implements Serializable {
	static final long serialVersionUID=5790335520602957638L;
	public UserInfo userInfo;
	public MemberRequest(String pgName,UserInfo userInfo) {
		super(pgName);
		this.userInfo=userInfo;
	}
}
