package com.ixberel.wp.net;

/**
 * Decodes text in the application/x-www-form-urlencoded form (UTF-8).
 */
public class URLDecoder
{

public static String decode(String s)
{
	try {
		return java.net.URLDecoder.decode(s, "UTF-8");
	} catch (Exception e) {
		return s;
	}
}

}
