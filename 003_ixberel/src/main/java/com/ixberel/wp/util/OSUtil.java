package com.ixberel.wp.util;

public class OSUtil {
  public static boolean isNT(){
    try{
      System.getProperty("os.name","Windows");
      String osversion=System.getProperty("os.version","5.0");
      // compare the major version numerically so that "10.0" counts as newer than "6.0"
      int dot=osversion.indexOf('.');
      String major=dot>=0 ? osversion.substring(0,dot) : osversion;
      boolean vistaOrLater;
      try{
        // For example, "5.1" gives 5 and returns true, while "10.0" gives 10 and returns false.
        vistaOrLater=Integer.parseInt(major.trim())>=6;
      }catch(NumberFormatException nfe){
        // A non-numeric major part falls back to a string comparison against "6.0".
        vistaOrLater=osversion.compareTo("6.0")>=0;
      }
      if(vistaOrLater)
        return false;//Vista
      //Windows XP,2003,NT, ME,98,95,
      return true;
    }catch(Exception ex){
    }
    return false;
  }
}
