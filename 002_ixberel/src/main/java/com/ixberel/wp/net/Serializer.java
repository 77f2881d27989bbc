package com.ixberel.wp.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization helpers. Both return null on any failure, so null is also what a serialized
 * null yields.
 */
public class Serializer {

  public static Object toObject(byte[] input) {
    try {
      ByteArrayInputStream bs = new ByteArrayInputStream(input);
      ObjectInputStream in = new ObjectInputStream(bs);
      Object out = in.readObject();
      in.close();
      return out;
    } catch(Exception e) {
    }
    return null;
  }

  public static byte[] toByteArray(Object input) {
    try {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bs);
      out.writeObject(input);
      out.close();
      return bs.toByteArray();
    } catch(Exception e) {
    }
    return null;
  }

}
