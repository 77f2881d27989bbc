package com.ixberel.wp.net;

public class Message {

  public int type;

  public Object body;

  public Message() {
  }

  public Message(int type, Object body) {
    this.type = type;
    this.body = body;
  }

}
