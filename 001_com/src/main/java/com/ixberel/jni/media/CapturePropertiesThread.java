/*
 * Runs the sender's native capture-properties call on a thread of its own, so the caller does not
 * wait for it.
 */
package com.ixberel.jni.media;

final class CapturePropertiesThread extends Thread {
private NVideoXSender sender;
    CapturePropertiesThread(NVideoXSender s) {
        sender = s;
    }

    public final void run() {
        sender.nsetCaptureProperties();
    }
}
