/*
 * Serializable poll answer carrying sender, pid and anwser. toByteArray writes this object with
 * Java serialization, and fromByteArray reads one back. Both return null on any failure, including
 * bytes that hold an object of another class, because the ClassCastException from the cast is
 * caught.
 */
package com.ixberel.wpcommon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PollReply implements Serializable {

  static final long serialVersionUID = -7091440728693268654L;
  public int anwser;
  public long pid;
  public UserInfo sender;

  public PollReply() {
  }

  public PollReply(UserInfo sender,long pid,int anwser) {
    this.sender=sender;
    this.pid=pid;
    this.anwser=anwser;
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

  public static PollReply fromByteArray(byte[] b){
    try{
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
      PollReply result;
      // Bytes naming a class this JVM cannot load also end in null.
      result = (PollReply)(in.readObject());
      in.close();
      return result;
    }
    catch(Exception e){
      return null;
    }

  }
}
