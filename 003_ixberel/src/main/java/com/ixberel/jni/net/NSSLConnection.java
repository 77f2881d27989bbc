/*
 * Gives Java a stream-like connection backed by native code and addressed through an int handle
 * that connect stores. Proxy settings are plain fields set beforehand and read only by connect,
 * which picks the direct or proxied native call and runs the one-time native initialization when
 * it has not run yet.
 */
package com.ixberel.jni.net;

import java.io.IOException;

public class NSSLConnection {

    /**
     * Static, so once any connect or initialize call has set it, later instances skip nInitialize.
     */
    static boolean initialized = false;
    /**
     * Zero until connect succeeds; read and write pass it to native code as is.
     */
    int handle = 0;
    String proxyHost = "";
    int proxyPort = 0;
    String authValue = null;
    boolean useProxy = false;

    /**
     * Initializes the native part once; connect() does this on demand.
     */
    public static void initialize() {
        if (!initialized) {
            nInitialize();
            initialized = true;
        }
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    /**
     * Connects to a host, directly or through the configured proxy.
     */
    public void connect(String host, int port) throws IOException {
        if (!initialized) {
            initialize();
        }
        // The proxy setters must run before connect; changing those fields afterwards does not
        // affect the handle already obtained.
        if (useProxy) {
            handle = nConnectViaProxy(host, port, proxyHost, proxyPort, authValue);
        } else {
            handle = nConnect(host, port);
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {

        nWrite(handle, buffer, offset, length);
    }

    public byte[] read(int length) throws IOException {
        byte[] data = nRead(handle, length);
        return data;
    }

    /**
     * Masks the signed byte into 0..255, so a byte of -1 returns 255 rather than -1.
     */
    public int read() throws IOException {
        byte[] data = nRead(handle, 1);
        return (data[0] & 0xff);
    }
    // ****************** Native Methods ************************//

    /**
     * This method has to be called once before using other methods.
     */
    public static native void nInitialize();

    public native int nConnect(String host, int port) throws IOException;

    public native int nConnectViaProxy(String host, int port, String proxyHost, int proxyPort, String authValue) throws IOException;

    public native byte[] nRead(int handle, int len) throws IOException;

    public native void nWrite(int handle, byte[] data, int offset, int length)
            throws IOException;
}
