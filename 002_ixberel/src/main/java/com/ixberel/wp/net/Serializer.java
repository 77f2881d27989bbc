/*
 * Converts objects to and from Java serialization bytes, and applies the shared class filter when
 * reading.
 */
package com.ixberel.wp.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {

  /**
   * What a message from the network, or a recording of one, may hold: the platform's classes and
   * the program's own.
   */
  public static final ObjectInputFilter filter =
      ObjectInputFilter.Config.createFilter("java.**;com.ixberel.**;!*");

  /**
   * Returns null when the bytes are not a valid stream or name a class the filter rejects, so
   * callers cannot tell a failure from a serialized null.
   */
  public static Object toObject(byte[] input) {
    try {
      ByteArrayInputStream bs = new ByteArrayInputStream(input);
      ObjectInputStream in = new ObjectInputStream(bs);
      in.setObjectInputFilter(filter);
      Object out = in.readObject();
      in.close();
      return out;
    } catch(Exception e) {
    }
    return null;
  }

  /**
   * Returns the complete stream bytes, or null if the object or anything it references cannot be
   * serialized.
   */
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
