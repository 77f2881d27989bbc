package com.ixberel.wp.ft;

import com.ixberel.wp.net.PathEncoder;
import com.ixberel.wp.net.URLDecoder;

/**
 * Turns a shared file name into a name that is safe as one local file name, and back; decode
 * inverts encode.
 */
public class FileEncoder {

    public static String encode(String name) {
        return PathEncoder.encode(name);
    }

    public static String decode(String name) {
        return URLDecoder.decode(name);
    }
}
