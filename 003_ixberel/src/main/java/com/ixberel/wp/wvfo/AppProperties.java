/*
 * Keeps application settings as string pairs in one static table shared by every caller, with
 * typed accessors that store ints and floats as their decimal text and return the caller's default
 * when a key is missing or its text won't parse. load reads "key:value" lines from appprop.ini in
 * the directory WinShell.getAppConfDir returns, and save rewrites that file from the table.
 * Neither runs on its own, so load must run before reads see saved values, and save after writes
 * for them to last.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.jni.ui.WinShell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class AppProperties
{
	/**
	 * Hashtable synchronizes each single get or put, but not a read followed by a write.
	 */
	static Hashtable properties = new Hashtable();
	public static void setProperty(String key, String value) { properties.put(key, value); }
    public static String getProperty(String key, String defaultValue) {
		String stored = (String)properties.get(key);
		if (stored == null) return defaultValue;
		return stored;
	}

	public static int getIntProperty(String key, int defaultValue) {
		String stored = (String)properties.get(key);
		if (stored == null) return defaultValue;
		try {
			// Text that isn't a decimal integer, such as "abc" or "1.5", makes the caller's
			// default come back.
			return Integer.parseInt(stored);
		}
		catch (Exception e) {
			return defaultValue;
		}
	}
	public static void setIntProperty(String key, int value) { properties.put(key, "" + value); }

	public static float getFloatProperty(String key, float defaultValue) {
		String stored = (String)properties.get(key);
		if (stored == null) return defaultValue;
		try {
			return Float.valueOf(stored).floatValue();
		}
		catch (Exception e) {
			return defaultValue;
		}
	}
	public static void setFloatProperty(String key, float value) { properties.put(key, "" + value); }
	public static void putString(String key, String value) { setProperty(key, value); }
	public static String getString(String key, String defaultValue) { return getProperty(key, defaultValue); }
	public static int getInt(String key, int defaultValue) { return getIntProperty(key, defaultValue); }
	public static void putInt(String key, int value) { setIntProperty(key, value); }

	public static void load()
	{
		try {
			File f = new File(WinShell.getAppConfDir(), "appprop.ini");
			BufferedReader r = new BufferedReader(new FileReader(f));
			String line;
			while ((line = r.readLine()) != null) {
				// Splitting at the first colon lets values hold colons: "url: a:b" gives key "url"
				// and value "a:b". Lines with no colon are skipped, and trimming drops spaces
				// around both parts.
				int pos = line.indexOf(":");
				if (pos < 0) continue;
				String key = line.substring(0, pos).trim();
				String value = line.substring(pos + 1).trim();
				// A loaded entry replaces any value already set in memory under the same key.
				properties.put(key, value);
			}
			r.close();
		} catch (Exception ex) {
		}
	}

	public static void save()
	{
		try {
			File f = new File(WinShell.getAppConfDir(), "appprop.ini");
			BufferedWriter w = new BufferedWriter(new FileWriter(f));
			// Entries come out in Hashtable order, not in the order they were set, so line order
			// in the file can change from one save to the next.
			Enumeration keys = properties.keys();
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				String value = (String)properties.get(key);
				w.write(key + ":" + value);
				w.newLine();
			}
			w.flush();
			w.close();
		} catch (Exception ex) {
		}
	}
}
