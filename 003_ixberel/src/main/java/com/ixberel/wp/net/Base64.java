package com.ixberel.wp.net;

/**
 * Base64 text of bytes, as used in Basic authorization values.
 */
public class Base64
{

public static String encodeBytes(byte[] bs)
{
	return java.util.Base64.getEncoder().encodeToString(bs);
}

public static String encode(byte[] bs)
{
	return encodeBytes(bs);
}

}
