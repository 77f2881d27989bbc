/*
 * Streams one file at a time to listeners as packets paced to a configurable byte rate, on a
 * single background thread. setFile stages a path, and send publishes it and wakes the thread
 * waiting on sendSync. run then emits a serialized FileInfo as an 'X' packet, the file in 'Y'
 * chunks, and a one-byte 'Z' packet, calling waitForNextSend after each one. Listeners also get
 * started, position and completed events. stop clears th, and the running thread exits once it
 * sees it is no longer th.
 */
package com.ixberel.wp.ft;

import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class FileSender implements Runnable{
	
	String path = null;
	String tmpPath = null;
	Thread th = null;
	boolean started = false;
	
	public FileSender() {
	}
	
	public void start() {
		if(started) return;
		started = true;
		th = new Thread(this);
		th.start();
	}
	
	/**
	 * The notify wakes an idle thread so it notices that th is gone.
	 */
	public void stop() {
		if(!started) return;
		started = false;
		th = null;
		synchronized(sendSync) {
			sendSync.notifyAll();
		}
	}
	
	boolean congestion = false;
	
	public void setCongestion(boolean c) {
		congestion = c;
	}
	public void setFile(String path, int command) {
		tmpPath = path;
		this.command = command;
	}
	
	public void send() {
		path = tmpPath;
		synchronized(sendSync) {
			sendSync.notifyAll();
		}
	}
	
	public void cancelSending() {
		sending = false;
	}
	
	Object sendSync = new Object();
	boolean sending = false;
	
	int sendRate = 8;
	
	/**
	 * sendRate is in bytes per millisecond: speed 64 gives 64/64*8 = 8, so an 800-byte block waits
	 * 100 ms, about 8000 bytes a second. Speeds under 8 round down to 0 and are raised to 1.
	 */
	public void setSpeed(int speed) {
		sendRate = (int)((float)speed/64.0f*8.0f);
		if(sendRate==0) sendRate = 1;
	}
	/**
	 * This reverses setSpeed, so a clamped rate of 1 reports 8.
	 */
	public int getSpeed() {
		return (int)(sendRate/8.0f*64.0f);
	}
	public void run() {
		boolean threadStop = false;
		while(true) {
			synchronized(sendSync) {
				for(;path==null;){
					if(Thread.currentThread()==th){
						try{
							sendSync.wait();
						}catch(Exception e){
							continue;
						}
					}else{
						threadStop=true;
						break;
					}
				}
			}

			if(threadStop) return;
			try{
				sending = true;
				File f = new File(path);
				InputStream is = new FileInputStream(f);
				info = new FileInfo(f.getName(), f.length(), command);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(info);
				oos.flush();
				oos.close();
				Packet p = new Packet(baos.toByteArray());
				// dlen counts the data bytes of the current file for the position events.
				dlen = 0;
				p.type = 'X';
				fireSendFilePacket(new FileSenderEvent(this, p));
				waitForNextSend(p.len);
				fireFileSendStarted(new FileSenderEvent(this, info));
				
				int block = sendRate * 100;	// 1time about to 100msec
				byte[] bs = new byte[block];
				int len = 0;
				while(true) {
					if(Thread.currentThread() != th) {
						threadStop = true;
						break;
					}
					// cancelSending clears this flag; the loop then leaves early, and the end
					// packet is still sent, but no completion event.
					if(!sending) break;
					len = is.read(bs);
					if(len==-1) break;
					if(len>0) {
						byte[] bs0 = new byte[len];
						System.arraycopy(bs,0,bs0,0,len);
						p = new Packet(bs0, 0, len);
						p.type = 'Y';
						fireSendFilePacket(new FileSenderEvent(this, p));
						waitForNextSend(p.len);
						dlen+=p.len;
						fireFileSendPosition(new FileSenderEvent(this,info,dlen));
					}
				}
				is.close();
				if(!threadStop) {
					p = new Packet(new byte[1]);
					p.type = 'Z';
					fireSendFilePacket(new FileSenderEvent(this, p));
					waitForNextSend(p.len);
					if(sending)
						fireFileSendCompleted(new FileSenderEvent(this, info));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Clearing path lets the next pass wait for another send, including after a failed
			// open or read.
			path = null;
		}
	}
	
	long nextSendTime = 0;
	
	/**
	 * The pause is len/sendRate ms from now; for example, 3200 bytes at rate 32 is 100 ms, and the
	 * sleep is repeated until that time has passed. The congestion wait gives up after 50 polls of
	 * 100 ms and then clears the flag, so a flag left set holds back only the current packet.
	 */
	void waitForNextSend(int len) {	// throttles to sendRate, then waits while congested
		long current = System.currentTimeMillis();
		nextSendTime = current + (len/sendRate);
		for(;nextSendTime>current;) {
			try{
				Thread.sleep(nextSendTime - current);
			}catch(Exception ex){}
			current = System.currentTimeMillis();
		}
		for(int i=0; congestion && i<50; i++) {	//wait for 5sec
			try{
				Thread.sleep(100);
			}catch(Exception e){}
		}
		congestion = false;
	}
	
	private transient Vector fileSenderListeners;//イベントリスナのリスト.
	
	public synchronized void addFileSenderListener(FileSenderListener l) {
		// Copy-on-write: a new Vector replaces the field, so the fire methods iterate a snapshot
		// without locking, and a listener added during a send affects only later events.
		// Duplicates are ignored.
		Vector v = fileSenderListeners == null ? new Vector(2) : (Vector) fileSenderListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fileSenderListeners = v;
		}
	}
	
	protected void fireSendFilePacket(FileSenderEvent e) {
		if (fileSenderListeners != null) {
			Vector listeners = fileSenderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((FileSenderListener) listeners.elementAt(i)).sendFilePacket(e);
		}
	}
	
	protected void fireFileSendStarted(FileSenderEvent e) {
		if (fileSenderListeners != null) {
			Vector listeners = fileSenderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((FileSenderListener) listeners.elementAt(i)).fileSendStarted(e);
		}
	}
	
	protected void fireFileSendCompleted(FileSenderEvent e) {
		if (fileSenderListeners != null) {
			Vector listeners = fileSenderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((FileSenderListener) listeners.elementAt(i)).fileSendCompleted(e);
		}
	}
	
	protected void fireFileSendPosition(FileSenderEvent e) {
		if (fileSenderListeners != null) {
			Vector listeners = fileSenderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((FileSenderListener) listeners.elementAt(i)).fileSendPosition(e);
		}
	}
	
	FileInfo info;
	long dlen = 0;
	
	int command = 1;
}
