/*
 * Thin Java layer over native audio methods, with packet traffic handed to an NAudioIF.
 * setNAudioIF must be called before getAudioPacket or sendAudioPacket, because both call straight
 * through the stored interface.
 */
package com.ixberel.jni.media;

public class NAudio {
    private NAudioIF  _nAudioIF = null;

    public NAudio() {}

    public void setNAudioIF(NAudioIF avIF) { _nAudioIF = avIF; }

    /**
     * Prints a numbered line to standard output; for example, 3 prints "native checkpoint ------
     * 3".
     */
    public void debugNative(int checkpoint) {System.out.println("native checkpoint ------ " + checkpoint);}

    public native void nsetCompressMode(int m);
    public native void nopenAudio();
    public native void ncloseAudio();
    public native void nstartPlayback();
    public native void nstopPlayback();
    public native void nstartRecord();
    public native void nstopRecord();
    public native float ngetVolume();
    public native int ngetNAudioThread();
    public native void nsetVolume(float value);
    public native int ngetInputDeviceNumber();
    public native String ngetInputDeviceInfo(int id);

  	public native void nsetInputDevice(int id);
    public native byte[]nrtp2pcm(byte[] rtpData, int rlen);
    public native byte[] npcm2rtp(byte[] pcmData, int plen);

    public native void nselectMic();
    public static native long nGetBufferLength();

    /**
     * Raises the priority of whichever thread calls this method, not of any thread it creates.
     */
    public void nativeInit() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    }

    public byte[] getAudioPacket() { return _nAudioIF.getAudioPacket(); }

    public void sendAudioPacket(byte[] packet) { _nAudioIF.sendAudioPacket(packet); }
}
