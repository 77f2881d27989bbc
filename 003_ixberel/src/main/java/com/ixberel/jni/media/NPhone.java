/*
 * Native dial and hang-up; the callbacks only print status, ignore packets, or return null.
 */
package com.ixberel.jni.media;

public class NPhone {
//nativemethods
public native void ndial(String number);
public native void nhangup();

public void n2jDialStatus(int status) {
	System.out.println("line status: " + status);
}
public void n2jPacketReceived(byte[] data){
}
public byte[] n2jFetchPacket(){
	return null;
}
}
