/*
 * Decodes a few HTML entities in a string by scanning backward over each ampersand and splicing in
 * the replacement character.
 */
package com.ixberel.wp.net;

public class HtmlEntityDecoder {

   /**
    * True when p occurs in s starting at ofs; returns false when fewer than p.length() characters
    * remain, which keeps charAt in range.
    */
   public static boolean regionMatches(String s, int ofs, String p) {
      if ((s.length() - ofs) < p.length()) {
         return false;
      }

      int i;
      for (i = 0; i < p.length(); i++) {
         if (s.charAt(i + ofs) != p.charAt(i)) {
            return false;
         }

      }

      return true;
   }

   /**
    * Decodes numeric character references and the &amp;amp;, &amp;gt; and &amp;lt; entities.
    *
    * @param text String text to unescape
    * @return unescaped String text
    */
   public static String unescapeHtml(String text) {
      // Scanning from the end means each splice only changes text at and after i0, which the loop
      // has already passed, so each entity is decoded once: "&amp;lt;" becomes "&lt;", not "<".
      for (int i0 = text.length() - 1; i0 >= 0; --i0) {
         if (text.charAt(i0) == '&') {
            if (regionMatches(text, i0, "&#")) {

               try {
                  int semi = text.indexOf(';', i0 + 2);
                  // Only decimal references parse, so "&#65;" becomes "A"; a missing ';' or a hex
                  // form such as "&#x41;" throws, and the empty catch leaves that text unchanged.
                  int c = Integer.parseInt(text.substring(i0 + 2, semi));
                  text = text.substring(0, i0) + (char) c + text.substring(semi + 1);
               } catch (Exception e) {
               }
            }

            if (regionMatches(text, i0, "&amp;")) {
               text = text.substring(0, i0) + '&' + text.substring(i0 + 5);
            } else if (regionMatches(text, i0, "&gt;")) {
               text = text.substring(0, i0) + '>' + text.substring(i0 + 4);
            } else if (regionMatches(text, i0, "&lt;")) {
               text = text.substring(0, i0) + '<' + text.substring(i0 + 4);
            }
         }
      }
      return text;
   }

   public HtmlEntityDecoder() {
   }
}
