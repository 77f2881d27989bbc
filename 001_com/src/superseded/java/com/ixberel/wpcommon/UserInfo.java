/*
 * Serializable description of a conference member, identified by getKey and written as a
 * colon-separated info string that the String constructor parses back. Public fields carry the
 * data, and copyFrom copies them by reflection.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class UserInfo implements Serializable {
  static final long serialVersionUID = 354391660549504879L;
  public String username="dummy";
  public int type;
  public long time;
  public int tcpPort;
  public String ip;
  public int asPort;
  public int rtpPort;
  private long lastPollingTime=0;
  public short tmpID=0;
  public boolean appSharingEnabled=true;
  public boolean audioEnabled=true;

  /**
   * Only this constructor stamps time with the current clock and sets type 1; the String form
   * relies on parsed values.
   */
  public UserInfo() {
    time=System.currentTimeMillis();
    type=1;
  }

  public UserInfo(String infoString){
    StringTokenizer tz=new StringTokenizer(infoString,":");
    try {
      type=Integer.parseInt(tz.nextToken());
      username=tz.nextToken();
      time=Long.parseLong(tz.nextToken());
      ip=tz.nextToken();
      asPort=Integer.parseInt(tz.nextToken());
      rtpPort=Integer.parseInt(tz.nextToken());
      tcpPort=Integer.parseInt(tz.nextToken());
    }
    catch(Exception e){
    }
  }

  /**
   * Copies each public field of info's class, such as username and tmpID. The private
   * lastPollingTime is not copied, and a field that cannot be set on this object is skipped.
   */
  public void copyFrom(UserInfo info){
    try{
      Class cz=info.getClass();
      Field fArray[]=cz.getFields();
      for(int i=0;i<fArray.length;i++){
        Object fObj=fArray[i].get(info);
        try {
          fArray[i].set(this,fObj);
        }
        catch(Exception e){
        }
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Two infos are equal when username, time and ip all match; null gives false.
   */
  public boolean equals(UserInfo info2){
    if(info2==null)return false;
    return this.getKey().equals(info2.getKey());
  }

  public final String toString(){
    return getInfoString();
  }

  public String getInfoString(){
    StringBuffer sb=new StringBuffer();
    sb.append(type);
    sb.append(':');
    sb.append(getKey());
    sb.append(':');
    sb.append(asPort);
    sb.append(':');
    sb.append(rtpPort);
    sb.append(':');
    sb.append(tcpPort);
    return sb.toString();
  }

 public String getKey(){
    StringBuffer sb=new StringBuffer();
    sb.append(this.username);
    sb.append(':');
    sb.append(this.time);
    sb.append(':');
    sb.append(this.ip);
    return sb.toString();
  }

  public void setTmpID(short tmpID){
    this.tmpID=tmpID;
  }

  public short getTmpID(){
    return tmpID;
  }

  public String getIP(){
    return ip;
  }

  public void setIP(String ip){
    this.ip=ip;
  }

  public void setAsPort(int appPort){
    this.asPort=appPort;
  }

  public int getAsPort(){
    return asPort;
  }

  public void setRtpPort(int rtpPort){
    this.rtpPort=rtpPort;
  }

  public int getRtpPort(){
    return rtpPort;
  }

  public int getTcpPort(){
    return tcpPort;
  }

  public long getTime(){
    return time;
  }

  public int getType(){
    return type;
  }

  public void setTcpPort(int tcpPort){
    this.tcpPort=tcpPort;
  }

  public void setTime(long time){
    this.time=time;
  }

  public void setType(int type){
    this.type=type;
  }

  public void setUsername(String username){
    this.username=username;
  }

  public String getUsername(){
    return username;
  }

  public void setLastPollingTime(long lastPollingTime) {
    this.lastPollingTime = lastPollingTime;
  }

  public long getLastPollingTime() {
    return lastPollingTime;
  }
}
