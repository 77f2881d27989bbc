/*
 * Serializable poll request with a sender and a Poll. It is encoded and decoded through Java
 * serialization the same way as PollReply, and null is returned on any failure.
 */
package com.ixberel.wpcommon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PollReq implements Serializable {

  static final long serialVersionUID = 6283660795665844380L;
  public long id=0;
  public Poll poll;
  public UserInfo sender;

  public PollReq() {
  }

  public PollReq(UserInfo sender,Poll poll) {
    this.poll=poll;
    this.sender=sender;
    // The id is the construction time in milliseconds, so two requests made in the same
    // millisecond share it; the no-arg constructor leaves id at 0.
    id=System.currentTimeMillis();
  }

  public byte[] toByteArray(){
    try{
      ByteArrayOutputStream bot = new ByteArrayOutputStream();
      ObjectOutputStream ds = new ObjectOutputStream(bot);
      ds.writeObject(this);
      ds.flush();
      ds.close();
      byte[] dt = bot.toByteArray();
      return dt;
    }
    catch(Exception e){
      return null;
    }
  }

  public static PollReq fromByteArray(byte[] b){
    try{
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
      PollReq result;
      result = (PollReq)(in.readObject());
      in.close();
      return result;
    }
    catch(Exception e){
      return null;
    }

  }
}
