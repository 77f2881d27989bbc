/*
 * Serializable GroupRequest carrying a user's UserInfo and a membership password. The constructor
 * does not set helpInfo, so it starts as null.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class MembershipRequest extends GroupRequest implements Serializable {
	static final long serialVersionUID=-4734553135293551526L;
	public UserInfo userInfo;
	public String password;
	public String helpInfo;
	public MembershipRequest(String pgname,String msPassword,UserInfo userInfo) {
		super(pgname);
		this.userInfo=userInfo;
		this.password=msPassword;
	}
}
