package com.ixberel.wpcommon;

/**
 * Rights read from a capability mask (ACLUtils.GRANT_* bits): GRANT or DENY.
 */
public class Capabilities {
	public static int getDesktopSharingRight(int cap) {
		return ACLUtils.getDSSAction(cap);
	}
	public static int getPushRight(int cap) {
		return ACLUtils.getPushSAction(cap);
	}
}
