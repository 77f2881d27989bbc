package com.ixberel.wp.net;

import java.net.URLEncoder;

/**
 * Encodes a user key or conference name for use as one segment of a request path.
 */
public class PathEncoder {

  public static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (Exception e) {
      return s;
    }
  }

}
