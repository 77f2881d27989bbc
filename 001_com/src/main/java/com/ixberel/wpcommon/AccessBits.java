/*
 * Static helpers that read and write single flag bits in an int, plus ipToInt, which ACList uses
 * to match netmask entries. The setters return the new value because an int is passed by value, so
 * the caller must store the result. The level readers map each bit to 2 when it is set and 1 when
 * it is clear.
 */
package com.ixberel.wpcommon;

import java.util.StringTokenizer;

public final class AccessBits {

  // each level check returns 2 when the bit is set, otherwise 1
  public static int bit4Level(int pri){
    return (pri&0x4)!=0?2:1;
  }

  public static int bit8Level(int pri){
    return (pri&0x8)!=0?2:1;
  }

  public static int bit20Level(int pri){
    return (pri&0x20)!=0?2:1;
  }

  public static int bit40Level(int pri){
    return (pri&0x40)!=0?2:1;
  }

  public static int bit80Level(int pri){
    return (pri&0x80)!=0?2:1;
  }

  public static int bit100Level(int pri){
    return (pri&0x100)!=0?2:1;
  }

  public static int bit200Level(int pri){
    return (pri&0x200)!=0?2:1;
  }

  public static int bit400Level(int pri){
    return (pri&0x400)!=0?2:1;
  }

  public static int bit800Level(int pri){
    return (pri&0x800)!=0?2:1;
  }

  /**
   * Example: setBit4(0x0C,false) clears 0x4 and returns 0x08, and setBit4(0x08,true) returns 0x0C;
   * all other bits keep their state.
   */
  public static int setBit4(int pri,boolean s){
    if(s)pri|=0x4;
    else pri&=~0x4;
    return pri;
  }

  public static int setBit8(int pri,boolean s){
    if(s)pri|=0x8;
    else pri&=~0x8;
    return pri;
  }

  public static int setBit20(int pri,boolean s){
    if(s)pri|=0x20;
    else pri&=~0x20;
    return pri;
  }

  public static int setBit40(int pri,boolean s){
    if(s)pri|=0x40;
    else pri&=~0x40;
    return pri;
  }

  public static int setBit80(int pri,boolean s){
    if(s)pri|=0x80;
    else pri&=~0x80;
    return pri;
  }

  public static int setBit100(int pri,boolean s){
    if(s)pri|=0x100;
    else pri&=~0x100;
    return pri;
  }

  public static int setBit200(int pri,boolean s){
    if(s)pri|=0x200;
    else pri&=~0x200;
    return pri;
  }

  public static int setBit400(int pri,boolean s){
    if(s)pri|=0x400;
    else pri&=~0x400;
    return pri;
  }

  public static int ipToInt(String ip){
    StringTokenizer st=new StringTokenizer(ip,".");
    try {
      return (Integer.parseInt(st.nextToken())<<24)+(Integer.parseInt(st.nextToken())<<16)+
          (Integer.parseInt(st.nextToken())<<8)+Integer.parseInt(st.nextToken());
    }
    catch(Exception ex){
    }
    return 0;
  }
}
