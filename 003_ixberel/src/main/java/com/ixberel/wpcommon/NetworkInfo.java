/*
 * Pairs a type code with an IP string. The no-argument constructor leaves type at -1 and ip null.
 */
package com.ixberel.wpcommon;

public class NetworkInfo implements SCConsts {
	public int type=-1;
	public String ip=null;
	public NetworkInfo() {
		super();
	}
	public NetworkInfo(int type,String ip) {
		this.type=type;
		this.ip=ip;
	}
}
