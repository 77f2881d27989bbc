package com.ixberel.wp.net;

/**
 * The URL decoder under the name the applets use for encoded parameters.
 */
public class WebEncoder
	extends URLDecoder
{
}
