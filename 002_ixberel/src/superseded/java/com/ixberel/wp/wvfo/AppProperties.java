/*
 * Keeps application settings in a static string table shared by the whole process, and stores them
 * as lines of "key:value" in appprop.ini in the application configuration directory. Call load
 * before reading values and save to persist them. Typed getters parse the stored text, and file
 * errors are ignored in silence.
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

/**
* This class provides simple persistent application properties.
*/
public class AppProperties {


    /**
     * Values are always stored as strings. The typed putters convert a value with "" + val, and
     * the typed getters parse it back.
     */
    static Hashtable store = new Hashtable();


    public AppProperties(){
    }


    public static void putString(String key, String val){
        store.put(key, val);
    }


    public static String getString(String key, String defaultVal){
        String val = (String)store.get(key);
        if (val == null) return defaultVal;
        return val;
    }


    /**
     * A missing or unparsable value gives the default, so "12x" returns defaultVal.
     */
    public static int getInt(String key, int defaultVal){
        String val = (String)store.get(key);
        if (val == null) return defaultVal;
        try{
            return Integer.parseInt(val);
        }catch(Exception ex){
            return defaultVal;
        }
    }


    public static void putInt(String key, int val){
        store.put(key, "" + val);
    }


    /**
     * Falls back to the default in the same way when the value is missing or cannot be parsed.
     */
    public static float getFloat(String key, float defaultVal){
        String val = (String)store.get(key);
        if (val == null) return defaultVal;
        try{
            return Float.valueOf(val).floatValue();
        }catch(Exception ex){
            return defaultVal;
        }
    }


    public static void putFloat(String key, float val){
        store.put(key, "" + val);
    }


    /**
     * Merges the file into the store and overwrites keys that are already present. Each line is
     * split at its first colon and both parts are trimmed, so "a: b:c" gives key "a" and value
     * "b:c". Lines without a colon are skipped.
     */
    public static void load(){
        try{
            File fp = new File(WinShell.getAppConfDir(), "appprop.ini");
            String line;
            BufferedReader in = new BufferedReader(new FileReader(fp));

            while((line = in.readLine()) != null){
                int i = line.indexOf(":");
                if (i < 0) continue;
                String key = line.substring(0, i).trim();
                String val = line.substring(i+1).trim();
                store.put(key, val);
            }

            in.close();
        }catch(Exception ex){
        }
    }


    /**
     * Rewrites the whole file from the store. The order of the lines follows the Hashtable's
     * enumeration, and a key that contains a colon will not load back under the same name.
     */
    public static void save(){

        try{
            File fp = new File(WinShell.getAppConfDir(), "appprop.ini");
            BufferedWriter out = new BufferedWriter(new FileWriter(fp));

            String key;
            Enumeration keys = store.keys();
            while(keys.hasMoreElements()){
                key = (String)keys.nextElement();
                String val = (String)store.get(key);
                out.write(key + ":" + val);
                out.newLine();
            }

            out.flush();
            out.close();
        }catch(Exception ex){
        }

    }
}
