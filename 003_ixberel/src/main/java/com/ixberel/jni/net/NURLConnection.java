/*
 * Drives native HTTP handles in a fixed order: open a session, then either open a URL directly for
 * GET, or connect to a host and open and send a POST request. The three int fields hold those
 * handles, and read pulls response bytes from the request handle.
 */
package com.ixberel.jni.net;

import java.io.IOException;
import java.net.URL;

public class NURLConnection {

    int hInternet;
    int hConnect;
    int hRequest;

    public void close() throws IOException {
        if (hInternet != 0) {
            nInternetCloseHandle(hInternet);
            hInternet = 0;
        }
    }

    public void httpGet(URL url, boolean secure) throws IOException {
        hInternet = nInternetOpen();
        String u = url.toString();
        if (secure) {
            u = "https" + u.substring(4);
        }
        hRequest = nInternetOpenUrl(hInternet, u);
    }

    public void httpPost(URL url, boolean secure, byte[] data) throws IOException {
        hInternet = nInternetOpen();
        // URL.getPort yields -1 when the URL names no port, and that value is passed on unchanged.
        hConnect = nInternetConnect(hInternet, url.getHost(), url.getPort());
        hRequest = nHttpOpenRequest(hConnect, getURLPath(url), "POST", secure);
        nHttpSendRequest(hRequest, data, data.length);
    }

    String getURLPath(URL url) {
        String u = url.toString();
        int i = u.indexOf('/', 7);
        if (i < 0) {
            return "/";
        }
        return u.substring(i);
    }

    public byte[] read(int length) throws IOException {
        byte[] data = nInternetReadFile(hRequest, length);
        return data;
    }

    public int read() throws IOException {
        byte[] data = nInternetReadFile(hRequest, 1);
        // Masks the byte so the result lies in 0..255.
        return (data[0] & 0xff);
    }

    // ****************** Native Methods ************************//
    /**
     * This method has to be called once before using other methods.
     */
    public native int nInternetOpen() throws IOException;

    public native void nInternetCloseHandle(int handle) throws IOException;

    public native int nInternetConnect(int hInternet, String host, int port) throws IOException;

    public native int nHttpOpenRequest(int connect, String objectName, String verb, boolean secure) throws IOException;

    public native boolean nHttpSendRequest(int request, byte[] data, int length) throws IOException;

    public native int nInternetOpenUrl(int handle, String url) throws IOException;

    public native byte[] nInternetReadFile(int handle, int len) throws IOException;
}
