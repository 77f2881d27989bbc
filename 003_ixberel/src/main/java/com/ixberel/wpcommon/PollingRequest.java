/*
 * Serializable GroupRequest carrying the caller's UserInfo and three version counters, for
 * membership, message and present, each starting at 0.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class PollingRequest extends GroupRequest implements Serializable {
	static final long serialVersionUID=-4886236916112418761L;
	public int membershipVer=0;
	public int messageVer=0;
	public int presentVer=0;
	public UserInfo userInfo;
	public PollingRequest(String pgcode) {
		super(pgcode);
	}
}
