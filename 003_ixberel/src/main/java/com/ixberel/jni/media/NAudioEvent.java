/*
 * Event wrapping one or two byte arrays; NAudio.sendAudioPacket fills only the first and passes
 * null for the second.
 */
package com.ixberel.jni.media;

import java.util.EventObject;

public class NAudioEvent extends EventObject {
    byte[] bs, bs2;
    public NAudioEvent(Object source) {
        super(source);
    }

    /**
     * Same as the three-argument form with a null second array.
     */
    public NAudioEvent(Object source, byte[] bs) {
        super(source);
        this.bs=bs;
        this.bs2=null;
    }
   
    public NAudioEvent(Object source, byte[] bs, byte[] bs2) {
        super(source);
        this.bs=bs;
        this.bs2=bs2;
    }
    /**
     * Hands back the stored array, not a copy.
     */
    public byte[] getPacket(){
        return bs;
    }
    public void setPacket(byte[] bs){
        this.bs=bs;        
    }
    public byte[] getSecondPacket(){
        return bs2;
    }
    public void setSecondPacket(byte[] bs2){
        this.bs2=bs2;        
    }

}
