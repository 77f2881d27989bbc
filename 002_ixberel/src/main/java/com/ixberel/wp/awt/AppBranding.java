/*
 * Supplies user-interface branding: translated strings, an application name, a meeting name and a
 * frame image. The first call to translate fills a static table from a per-language resource. It
 * uses whatever language is set at that moment, so setLanguage must run before that first call to
 * have any effect. Each name comes from a pair of lines in prop.ini in the application config
 * directory. Each line is unscrambled with one of two fixed keys, and the name is kept only when
 * both results match; otherwise a built-in default is used. Every result is cached in a static
 * field for the life of the class.
 */
package com.ixberel.wp.awt;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.util.LoadUtil;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class AppBranding
{
  /**
   * Created on the first call to translate. Once it is non-null it is never reloaded, even if the
   * resource was missing or the language changed later.
   */
  static Hashtable translations = null;
  static String language = "en";

  public static String translate(String text)
  {
    String t;
    if (translations == null)
    {
      translations = new Hashtable();
      loadTranslations();
    }
    t = (String)(translations.get(text));
    if (t == null) t = text;
    return t;
  }

  public static void setLanguage(String lang)
  {
    language = lang;
  }

  public static String getLanguage()
  {
    return language;
  }

  /**
   * For each of the 40 output positions, gives which two-character hex pair of the code string to
   * read. Its largest entry is 39, so code must be at least 80 characters long or charAt throws.
   */
  static int permutation[] = {
      35, 24, 16, 23, 15, 38, 2, 14, 37, 26, 28, 39, 1, 30, 17, 33, 29, 32, 18,
      12, 5, 13, 27, 10, 3, 20, 25, 34, 8, 31, 22, 36, 7, 0, 19, 4, 21, 6, 9,
      11
  };

  /**
   * Repeats the key to 40 characters. For each position it parses the chosen hex pair and
   * subtracts the key character modulo 256. Example: pair "05" with key character 48 gives 5,
   * which is below 48, so 5 + 256 - 48 = 213. A non-hex pair throws NumberFormatException.
   */
  static String unscramble(String key, String code)
  {
    int i, j, k = 0;
    int val;
    int cstring[];
    char cleartext[];
    byte hex[] = new byte[2];
    int len;

    /* Make an array of 40 chars, looping through the key as many times as needed */
    i = 0;
    len = key.length();
    cstring = new int[40];
    for (j = 0; j < 40; j++) {
      if (i >= len) {
        i = 0;
      }
      cstring[j] = key.charAt(i);
      i++;
    }

    cleartext = new char[256];
    for (j = 0; j < 40; j++) {
      hex[0] = (byte) code.charAt(permutation[j] * 2);
      hex[1] = (byte) code.charAt(permutation[j] * 2 + 1);
      val = Integer.parseInt(new String(hex), 16);
      if (val < cstring[j]) val += 256;
      cleartext[j] = (char) (val - cstring[j]);
      if (cleartext[j] == 0) {
        k = j;
        break;
      }
    }

    // Stops at the first zero character. If none appears in 40 positions, k stays 0 and the result
    // is empty.
    return new String(cleartext, 0, k);
  }

  static String appName = "";

  public static String getAppName()
  {
    // An empty name is treated as not yet loaded, so an empty matching pair makes the file be read
    // again on every call.
    if (appName.length() != 0) return appName;

    try
    {
      File f = new File(WinShell.getAppConfDir(), "prop.ini");
      BufferedReader br = new BufferedReader(new FileReader(f));
      String key = "Wi6mk80nmd56";
      String check = "d8foe0c9sad3";
      String c1 = br.readLine();
      String c2 = br.readLine();
      // A missing line reaches unscramble as null and throws, which lands in the catch and selects
      // the default, as does a missing file.
      String name = unscramble(key, c1);
      String test = unscramble(check, c2);
      if (name.equals(test)) appName = name;
      else appName = "BlueHeron";
      br.close();
    }
    catch (Exception e)
    {
      appName = "BlueHeron";
    }
    return appName;
  }

  static String eMeetingName = "";
  public static String getEMeetingName()
  {
	 if (eMeetingName.length() != 0) return eMeetingName;
	 try {
        File f = new File(WinShell.getAppConfDir(), "prop.ini");
        BufferedReader br = new BufferedReader(new FileReader(f));
        String key = "Wi6mk80nmd56";
        String check = "d8foe0c9sad3";
        String c1 = br.readLine();
        String c2 = br.readLine();
        // These reads overwrite the first pair, so the meeting name comes from the third and
        // fourth lines of the file.
        c1 = br.readLine();
        c2 = br.readLine();
        String name = unscramble(key, c1);
        String test = unscramble(check, c2);
        if (name.equals(test)) eMeetingName = name;
        else eMeetingName = "BlueHeron eMeeting 2008";
        br.close();
      }
      catch (Exception e)
      {
        eMeetingName = "BlueHeron eMeeting 2008";
      }
      return eMeetingName;
  }


  /**
   * The resource alternates lines: a source text, then its translation. A trailing source line
   * with no partner is dropped. If the resource is missing, the table stays empty and translate
   * returns every text unchanged.
   */
  static void loadTranslations()
  {
    InputStream in = AppBranding.class.getResourceAsStream("/com/ixberel/wp/wvfo/language/" + language + ".resources");
    if (in == null)
    {
      System.out.println("No resource found");
      return;
    }

    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF8"));

      for (; ; )
      {
        String s = br.readLine();
        if (s == null) break;
        String t = br.readLine();
        if (t == null) break;
        translations.put(s, t);
      }

      br.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static Image getFrameImage(Object parent)
  {
	   // A case-insensitive match of the meeting name against one fixed name selects the alternate
	   // frame image; any other name gets the standard one.
	   if (getEMeetingName().equalsIgnoreCase("meetingpoint"))
		 return LoadUtil.getImage(parent, "/com/ixberel/wp/wvfo/images/frame_mp.gif");
	   else return LoadUtil.getImage(parent, "/com/ixberel/wp/wvfo/images/frame.gif");
  }

}
