/*
 * Adapts an NSSLConnection to OutputStream by passing each write to the connection's write(buffer,
 * offset, length). close() only runs OutputStream.close and ignores its exceptions.
 */
package com.ixberel.wp.net;

import com.ixberel.jni.net.NSSLConnection;

import java.io.OutputStream;

public class NsslOutputStream extends OutputStream {
  NSSLConnection con;

  public NsslOutputStream(NSSLConnection con) {
    this.con = con;
  }

  public void close() {
    try {
      super.close();
    } catch(Exception e) {
    }
  }

  public void write(int val) throws java.io.IOException {
    // Only the low 8 bits are kept, e.g. 0x1FF is written as 0xFF.
    byte[] data = new byte[1];
    data[0] = (byte)val;
    con.write(data,0,1);
  }

  public void write(byte[] buffer,int offset,int length) throws java.io.IOException {
    con.write(buffer,offset,length);
  }

  public void write(byte[] buffer) throws java.io.IOException {
    con.write(buffer,0,buffer.length);
  }

}
