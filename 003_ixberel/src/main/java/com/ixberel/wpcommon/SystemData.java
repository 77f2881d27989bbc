/*
 * Process-wide defaults held in public mutable static fields that any code can reassign.
 */
package com.ixberel.wpcommon;

public class SystemData
{
    public static String dataDir = "wvhome/default/";

    public static String host = "localhost";
    public static int servicePort = 7770;
    public static int adminPort = 7771;

    public static String encryption = "default";

}
