package com.ixberel.wp.util;

/**
 * Reads and writes big-endian values (the order of java.io.DataOutputStream) in a byte array.
 */
public class BitsUtil {
    public static short getShort(byte[] b, int off) {
        return (short)(((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
    }

    public static char getChar(byte[] b, int off) {
        return (char)(((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
    }

    public static int getInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
                | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    public static void put(byte[] b, int off, short v) {
        b[off] = (byte)(v >> 8);
        b[off + 1] = (byte)v;
    }

    public static void put(byte[] b, int off, char v) {
        b[off] = (byte)(v >> 8);
        b[off + 1] = (byte)v;
    }

    public static void put(byte[] b, int off, int v) {
        b[off] = (byte)(v >> 24);
        b[off + 1] = (byte)(v >> 16);
        b[off + 2] = (byte)(v >> 8);
        b[off + 3] = (byte)v;
    }
}
