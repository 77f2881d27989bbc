package com.ixberel.wpcommon;

/**
 * Shared constants: IPADDR, NETMASK and HOSTNAME select how an ACItem matches, while NONE, DENY
 * and GRANT are match results; IPADDR and NONE share the value 0.
 */
public interface ACLConsts {
	/**
	 * 记录IP地址形如 192.168.1.125
	 */
	public int IPADDR=0;
	/**
	 * 记录网络掩码，形如 192.168.1.0/255.255.255.0的记录表示掩码。
	 */
	public int NETMASK=1;
	/**
	 * 记录计算机机器名，IPADDR可进行快速本机过滤，NETMASK具备相同掩码之可重用特点。
	 * HOSTNAME的过滤效率要低于IPADDR。
	 */
	public int HOSTNAME=2;
	/**
	 * 该项不匹配，不作决定。
	 */
	public int NONE=0;
	/**
	 * 该项拒绝连接，使得申请者被拒绝（每项的权限都有可能被拒绝，总权限无效）。
	 */
	public int DENY=1;
	/**
	 * 该项授予权限，使得申请者可以操作某功能。
	 */
	public int GRANT=2;
}
