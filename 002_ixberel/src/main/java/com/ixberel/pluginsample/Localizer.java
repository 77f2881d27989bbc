/*
 * Looks up display strings by key in a table shared by all callers, and returns the key itself
 * when no entry exists. The first translate call creates the table and fills it from
 * /com/ixberel/pluginsample/language/<language>.txt. Because the table is filled only once,
 * setLanguage must be called before that first lookup to have any effect.
 */
package com.ixberel.pluginsample;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class Localizer
{
  static Hashtable strings=null;
  static String language="en";

  public Localizer()
  {
  }

  public static void log(String str)
  {
    System.out.println(str);
  }

  public static String translate(String key)
  {
    if (strings==null)
    {
      strings=new Hashtable();
      loadStrings();
    }

    String value= (String)strings.get(key);
    if (value==null)
    {
      // For example, if "Cancel" has no entry in the file, translate returns "Cancel" unchanged.
      value=key;
    }
    return value;
  }

  public static void setLanguage(String lang)
  {
    language=lang;
  }

  static void loadStrings()
  {
    InputStream in=null;
    String file="/com/ixberel/pluginsample/language/"+language+".txt";
    log("load String ="+file);
    in=new Localizer().getClass().getResourceAsStream(file);
    // With no resource the table stays empty, so every translate returns its key.
    if (in==null)
    {
      System.out.println("No resource found");
      return;
    }
    BufferedReader reader=null;
    try
    {
      reader=new BufferedReader(new InputStreamReader(in));
      String key=null;
      String value=null;
      // Each entry is a key line followed by its translated value line
      while(true)
      {
        key=reader.readLine();
        if (key==null)
        {
          break;
        }
        value=reader.readLine();
        if (value==null)
        {
          // A final key line with no value line after it is dropped.
          break;
        }
        strings.put(key,value);
      }
      reader.close();
    }
    catch (Exception ex)
    {
    }
  }
}
