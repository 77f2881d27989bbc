/*
 * Plain holder for a camera's type name and address text.
 */
package com.ixberel.wp.wvfo;

public class NetCamCfg {
  public NetCamCfg() {
  }

  public String type;
  public String addr;
}
