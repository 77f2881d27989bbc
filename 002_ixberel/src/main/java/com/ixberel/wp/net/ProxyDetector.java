/*
 * Decides whether a proxy sits between client and server and records the answer in the static
 * proxyDetected flag read during connection setup. detect2 requests the server's /wpdetect URL,
 * and a first line starting "proxy: yes" settles it. No line, any other answer or an error falls
 * back to detectOld, which runs a DetectProxyThread and waits on lock for it. readHeaderBlock
 * copies a stream up to and including its first blank line.
 */
package com.ixberel.wp.net;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class ProxyDetector {

  static boolean debug = false;

  public static boolean proxyDetected=false;

  static Object lock = new Object();

  public static void detect2(String host, int port, int transportMode) {
    if (debug) {
      System.out.println("ProxyDetector::detect() called");
    }
    try {
      URL url = new URL("http://" + host + ":" + port + "/wpdetect");
      if (debug) {
        System.out.println(url);
      }
      UrlStreamReader getCon = new UrlStreamReader(url,false);
      InputStream rawStream = getCon.getInputStream();
      if (debug) {
        System.out.println("ProxyDetector::detect() called 1");
      }
      BufferedReader rdr = new BufferedReader(new InputStreamReader(rawStream));
      String line = rdr.readLine();
      rdr.close();
      if (line == null) {
        if (debug) {
          System.out.println("ProxyDetector::detect() resp=null");
        }
        detectOld(host,port,transportMode);
      } else if (line.startsWith("proxy: yes")) {
        if (debug) {
          System.out.println("ProxyDetector::detect() resp=yes");
        }
        proxyDetected = true;
      } else if (line.startsWith("proxy: no")) {
        if (debug) {
          System.out.println("ProxyDetector::detect() resp=no");
        }
        proxyDetected = false;
        detectOld(host, port, transportMode);
      } else {
        if (debug) {
          System.out.println("ProxyDetector::detect() resp=other");
        }
        detectOld(host, port, transportMode);
      }
    } catch(Exception e) {
        detectOld(host, port, transportMode);
    }
    if (debug) {
      System.out.println("ProxyDetector::detect() called --Done");
    }
  }

  public static void detectOld(String host, int port, int transportMode) {
    if (debug) {
      System.out.println("ProxyDetector::od_detect() called");
    }
    // True is the starting result and stays unless something else clears it during the probe.
    proxyDetected = true;
    DetectProxyThread dpt = new DetectProxyThread(host, port, transportMode);
    dpt.start();
    try {
      synchronized (lock) {
        try {
          // Waits at most 10 seconds; a notify on lock ends it sooner, but a notify sent before
          // the wait begins is missed and the full timeout runs.
          lock.wait(10000);
        } catch (Exception exception) {
        }
      }
      // a thread that has just notified is still ending: stopping it then ends the whole VM
      dpt.join(1000);
      // A thread still alive after the one-second join is stopped forcibly.
      if (dpt.isAlive()) {
        dpt.stop();
      }
      dpt = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (debug) {
      System.out.println("ProxyDetector::old_detect() called --Done");
    }
  }
  
  /**
   * Returns at most 8192 bytes, ending with the first CR LF CR LF, which is included in the
   * result.
   */
  static public InputStream readHeaderBlock(InputStream in) throws IOException {
    byte[] out = new byte[8192];
    int counter=0;
    int counter2=0;
    // read header blocks
    for(;counter2<4&&counter<out.length;) {
      byte b = (byte)in.read();
      // A read of -1 at end of stream becomes a negative byte and throws EOFException.
      if (b<0) {
        throw new EOFException();
      }
      out[counter++] = b;
      switch(counter2) {
       case 0:
       case 2:
        if (b==(byte)13) {
         counter2++;
        } else {
         counter2=0;
        }
        break;
       default:
        if (b==(byte)10) {
         counter2++;
        } else {
         counter2=0;
        }
      }
    }
    return new java.io.ByteArrayInputStream(out,0,counter);
  }

}
