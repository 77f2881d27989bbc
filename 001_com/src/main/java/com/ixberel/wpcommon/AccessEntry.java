package com.ixberel.wpcommon;

public final class AccessEntry {
  // 0 = IP address, 1 = netmask, 2 = host name
  public int kind=0;
  public String address;
  // 2 = grant, 1 = deny
  public int action=2;
}
