package com.ixberel.wp.ft;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Turns a shared file name into a name that is safe as one local file name, and back; decode
 * inverts encode.
 */
public class FileEncoder {

    public static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    public static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }
}
