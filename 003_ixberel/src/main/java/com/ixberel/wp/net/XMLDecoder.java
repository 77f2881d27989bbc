/*
 * Replaces decimal character references and the &amp;, &gt; and &lt; entities in a string with the
 * characters they stand for.
 */
package com.ixberel.wp.net;

public class XMLDecoder
{
	public static boolean subStringStartsWith(String s, int ind, String sw) {
		if(s.length() - ind < sw.length())
			return false;
		for(int i=0; i<sw.length(); i++) {
			if(s.charAt(ind + i) != sw.charAt(i))
				return false;
		}
		return true;
	}

	public static String decodeAmp(String s) {
		// Scanning from the end keeps indices below i valid after each replacement and stops
		// results from being decoded again: "&amp;lt;" yields "&lt;".
		for(int i=s.length()-1; i>=0; i--) {
			char c = s.charAt(i);
			if(c == '&') {
				if(subStringStartsWith(s, i, "&#")) {
					try {
						int end = s.indexOf(';', i + 2);
						// A missing ';' or non-digits make this throw, and the reference is left
						// unchanged.
						int cc = Integer.parseInt(s.substring(i + 2, end));
						s = s.substring(0, i) + ( (char) (cc)) + s.substring(end + 1);
					} catch(Exception e) {}
				}
				if(subStringStartsWith(s, i, "&amp;")) {
					s = s.substring(0, i) + '&' + s.substring(i + 5);
				}
				else if(subStringStartsWith(s, i, "&gt;")) {
					s = s.substring(0, i) + '>' + s.substring(i + 4);
				}
				else if(subStringStartsWith(s, i, "&lt;")) {
					s = s.substring(0, i) + '<' + s.substring(i + 4);
				}
			}
		}
		return s;
	}
}
