/*
 * Process-wide flags. At class load, the first line of videodriver.ini in the working directory
 * sets useDirectX: "VFW" turns it off and "DIRECTX" keeps it on. Any failure, including a missing
 * or empty file, leaves the default true.
 */
package com.ixberel.wp.webcast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class GlobalSettings {
    public static boolean rebranding = false;
    public static boolean useDirectX = true;
    static {
        try {
    	    File f = new File("videodriver.ini");
    	    BufferedReader r = new BufferedReader(new FileReader(f));
    	    String s = r.readLine();
    	    if(s.startsWith("VFW"))
    	        useDirectX = false;
    	    else if(s.startsWith("DIRECTX"))
    	        useDirectX = true;
	    r.close();
        } catch (Exception e) {
        }
    }
}
