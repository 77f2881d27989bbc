/*
 * These are the callbacks both senders invoke on their own thread; sendFilePacket receives every
 * packet to transmit.
 */
package com.ixberel.wp.ft;

public interface FileSenderListener extends java.util.EventListener {
	
	public void sendFilePacket(FileSenderEvent e);
	public void fileSendStarted(FileSenderEvent e);
	public void fileSendCompleted(FileSenderEvent e);
	public void fileSendPosition(FileSenderEvent e);
}
