/*
 * Sends a file to listeners as packets, like FileSender, on one background thread, but without
 * rate pacing: between packets it only holds while the congestion flag is set. setFile stages the
 * path and command, and send publishes it and wakes the thread. run emits an 'X' packet holding a
 * serialized FileInfo, 'Y' packets of up to 8092 bytes, and a one-byte 'Z' packet. The completion
 * event also carries the file path. stop clears th, after which the thread exits at its next
 * check.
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

public class FileUploader implements Runnable{
	
	String path = null;
	String tmpPath = null;
	Thread th = null;
	boolean started = false;
	
	public FileUploader() {
	}
	
	public void start() {
		if(started) return;
		started = true;
		th = new Thread(this);
		th.start();
	}
	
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
    int sendRate = 800;
	   
	public void run() {
		boolean threadStop = false;
		while(true) {
			synchronized(sendSync) {
				// The thread stays idle until send sets path; a thread that is no longer th stops
				// here.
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
				dlen = 0;
				p.type = 'X';
				fireSendFilePacket(new FileSenderEvent(this, p));
				waitForNextSend(p.len);
				fireFileSendStarted(new FileSenderEvent(this, info));
				
				int block = 8092;
				byte[] bs = new byte[block];
				int len = 0;
				int sentLen = 0;
				// Reading stops once the counted bytes reach the file length, which is checked
				// again on each pass, or at end of stream. For example, a 20000-byte file gives
				// chunks of 8092, 8092 and 3816 when each read fills the buffer.
				while(f.length()>sentLen) {
					if(Thread.currentThread() != th) {
						threadStop = true;
						break;
					}
					// After cancelSending the end packet still goes out, but the completion event
					// is skipped because sending stays false.
					if(!sending) break;
					
					len = is.read(bs);
					if(len==-1) break;
					sentLen += len;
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
						fireFileSendCompleted(new FileSenderEvent(this, info,path));
				}
			}catch(Exception e){
			}
			// path is reset so the loop waits for the next send even if the file could not be
			// opened or read.
			path = null;
		}
	}
	
	long nextSendTime = 0;  
	
	/**
	 * There is no time limit or reset here: the thread polls every 100 ms until
	 * setCongestion(false) is called.
	 */
	void waitForNextSend(int len) {	// waits while congested
		while(congestion) {
			try{
				Thread.sleep(100);
			}catch(Exception e){}		
		}
	}
	
	private transient Vector fileSenderListeners;//イベントリスナのリスト.
	
	public synchronized void addFileSenderListener(FileSenderListener l) {
		// Listeners are kept copy-on-write, so firing iterates a snapshot without locking.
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
