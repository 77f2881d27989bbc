/*
 * Translates English UI strings through a table loaded once, on the first getString, from a
 * classpath text file named after the current language. Any string without an entry comes back
 * unchanged.
 */
package com.ixberel.pluginsample;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class Resource {
	static Hashtable hStrings = null;
	static String language = "en";
	public static void debugout(String str)
	{
		System.out.println(str);
	}
	public static String getString(String enStr)
	{
		
		if(hStrings == null)
		{
			hStrings = new Hashtable();
			loadStrings();
		}
		String trStr = (String)hStrings.get(enStr);
		if(trStr == null)
			trStr = enStr;
		return trStr;
	}
	/**
	 * Only takes effect if called before the first getString, because the table is never reloaded
	 * once built.
	 */
	public static void setLanguage(String lan)
	{
		language = lan;
	}   	
	static void loadStrings()
	{
		InputStream is = null;
		String path="/com/ixberel/pluginsample/language/"
			+language+".txt";
		debugout("load String ="+path);
		is = (new Resource()).getClass().getResourceAsStream(path);
		
		// The table stays empty, so every lookup returns its English input.
		if(is == null)
		{
			System.out.println("No resource found");
			return;
		}
		try
		{
			String en,tr;
			BufferedReader r = new BufferedReader(new InputStreamReader(is));	   				
			// the file holds pairs of lines: English text, then its translation
			while(true)
			{
				en = r.readLine();
				if(en == null)
					break;
				tr = r.readLine();
				// A trailing line with no partner is dropped.
				if(tr == null)
					break;
				hStrings.put(en,tr);
			}
			r.close();
		}
		catch(Exception e)
		{
			return;
		}	       					

	}

}
