package com.ixberel.wpcommon;

public interface SCConsts
{
  /**
   * Port number for detecting server's IP address that outside firewalls
   */
  public static final int NETWORK_DETECTOR_PORT = 6666;
  /**
   * Payload text sent to the detector port; sender and receiver must use the same string.
   */
  public static final String NETWORK_DETECTOR_MSG = "DETECT MSG";

  /**
   * Client end are located outside firewall
   */
  public static final int INTERNET = 0;

  /**
   * Client end are located inside firewall
   */
  public static final int INSIDE_FIREWALL = 1;
}
