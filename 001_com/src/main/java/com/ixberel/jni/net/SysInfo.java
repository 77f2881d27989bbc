package com.ixberel.jni.net;

/**
 * <p>Description: This is the system info class to obtain information.
 * </p>
 */
public class SysInfo {

    /**
     * This method is used to finalize the JNI.
     */
    public native void JNIFinalize();

    /**
     * This method is called to get CPU usage.
     * @return : int the cpu usage.
     */
    public native int JNIGetCPU();

    /**
     * This method is called to get memory usage.
     * @return : int [] : the memory usage values.
     */
    public native int [] JNIGetMemory();

    /**
     * This method is called to get NET usage.
     * @param formatIndex: int format
     * @return : int the net usage.
     */
    public native int JNIGetNET(int formatIndex);

    /**
     * Gets the system info formatted into a string.
     * @return : String strings for preview.
     */
    public native String JNIGetSysInfo(int formatIndex);
}
