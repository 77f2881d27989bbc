/*
 * Serializable chat message holding a sender key, the text and a type char, which defaults to
 * NORMAL.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class TextMessage implements Serializable{
  static final long serialVersionUID=4420391745710209141L;
  private String userKey;
  private String message;
  private char type=NORMAL;
  private int version;
  public static final char NORMAL='C';
  public static final char SYSTEM='S';
  public static final char URL='U';
  public TextMessage(){
  }

  public TextMessage(String userKey,String message){
    this.userKey=userKey;
    this.message=message;
  }

  public TextMessage(String userKey,String message,char type){
    this.userKey=userKey;
    this.message=message;
    this.type=type;
  }

  public String getUserName(){
    int i=userKey.indexOf(':');
    return userKey.substring(0,i);
  }

  public String getUserKey(){
    return userKey;
  }

  public void setUserKey(String userKey){
  }

  public void setMessage(String message){
      this.message=message;
  }

  public String getMessage(){
    return message;
  }

  public void setType(char type){
    this.type=type;
  }

  public char getType(){
    return type;
  }

  public void setVersion(int version){
    this.version=version;
  }

  public int getVersion(){
    return version;
  }
}
