/*
 * Consumes an HTTP header block up to and including the blank line, reading one byte at a time so
 * that no body bytes are taken from the stream.
 */
package com.ixberel.wp.net;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HttpHeaderReader {
  public static InputStream skipHttpHeaders(InputStream in) throws IOException {
    byte[] buffer = new byte[8192];
    
    int c;
    int predicted = 0;
    int bufferCntr = 0;
    // predicted counts how much of CR LF CR LF has matched; any byte out of place resets it to 0,
    // and reaching 4 ends the header. A header block longer than 8192 bytes throws
    // ArrayIndexOutOfBoundsException.
    while (predicted < 4) {
      c = in.read();
      if (c < 0) {
        throw new EOFException();
      }
      
      buffer[bufferCntr++] = (byte)c;
      switch (predicted) {
        case 0:
        case 2:
          if (c == (int)'\r') {
            ++predicted;
          }
          else {
            predicted = 0;
          }
          break;
        case 1:
        case 3:
          if (c == (int)'\n') {
            ++predicted;
          }
          else {
            predicted = 0;
          }
      }
    }
    
    return new ByteArrayInputStream(buffer,0,bufferCntr);
  }
}
