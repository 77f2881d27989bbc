/*
 * One access-control rule that matches a client by case-insensitive host name, by exact IP string,
 * or by an address/mask subnet; a match returns the rule's action and anything else returns NONE.
 */
package com.ixberel.wpcommon;

public class ACItem implements ACLConsts {
	public int type=NONE;
	public int action=GRANT;
	public String address;
	public int subnetIP=0;
	public int subnetMask=0;
	public int getAction(String ip,String cname) {
		if(type==HOSTNAME) {
			return (address.equalsIgnoreCase(cname)?action:NONE);
		} else if(type==IPADDR) {
			return (address.equals(ip)?action:NONE);
		} else if(type==NETMASK) {
			if(subnetIP==0) {
				int pos=address.indexOf("/");
				if(pos==-1) return NONE;
				subnetIP=ACLUtils.ip2int(address.substring(0,pos));
				subnetMask=ACLUtils.ip2int(address.substring(pos+1));
			}
			int ipInt=ACLUtils.ip2int(ip);
			if((ipInt&subnetMask)==subnetIP)
				return action;
			else
				return NONE;
		}
		return NONE;
	}
}
