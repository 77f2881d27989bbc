/*
 * Code and text pair; the no-arg form leaves code at -1 and text null.
 */
package com.ixberel.wpcommon;

public final class StatusInfo {
  public int code=-1;
  public String text=null;
  public StatusInfo(){}
  public StatusInfo(int code,String text){
    this.code=code;this.text=text;
  }
}
