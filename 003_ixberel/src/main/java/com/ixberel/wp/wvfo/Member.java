/*
 * A UserInfo carrying capability and state integers, both starting at 0; getCapbilities reads cap.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.UserInfo;

public class Member extends UserInfo {
	public int cap = 0;
	public int state = 0;

	public Member(UserInfo ui) {
		copyFrom(ui);
	}

	public Member() {

	}

	public int getCapbilities() {
		return cap;
	}

	public void setCapbilities(int cap) {
		this.cap = cap;
	}
}
