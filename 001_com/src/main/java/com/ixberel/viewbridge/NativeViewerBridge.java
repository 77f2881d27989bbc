/*
 * Feeds application-sharing packets to the native viewer and relays the viewer's callbacks to its
 * own listeners. At construction it registers itself with the viewer, so viewer calls to
 * sendClientRequest and restoreClient reach every listener added here. forwardPacket runs one call
 * at a time under a private lock. It drops packets until a type 70 arrives, then sends each
 * packet's data as message 5.
 */
package com.ixberel.viewbridge;

import com.ixberel.view.AppShareComponent;
import com.ixberel.jni.ui.NativeASViewerEvent;
import com.ixberel.jni.ui.NativeASViewerListener;

import java.util.Vector;

public final class NativeViewerBridge extends AppShareComponent implements NativeASViewerListener {

	private Object lock = new Object();
	private boolean started = false;
	private transient Vector listeners;

	public NativeViewerBridge() {
		super();
		viewer.addNativeASViewerListener(this);		
	}

	public final void forwardPacket(int type, byte[] packet, int packetSize) {
		synchronized (lock) {
			// packets are ignored until a type 70 packet starts the session
			if(!started) {
				if(type != 70) 
					return;
			}
			// Every type 70 packet, the first and any later one, sends messages 4 then 3 before
			// its own data is forwarded.
			if(type == 70) {
				sendMessageQuietly(4);
				sendMessageQuietly(3);
				started = true;
			}			
			try {
				byte[] filteredData;
				// Trims the buffer to packetSize; for example, a 1500-byte array with packetSize
				// 1200 sends a new 1200-byte copy. A packetSize larger than the array makes
				// arraycopy throw, which ends up in the catch below.
				if(packet.length != packetSize) {
					filteredData = new byte[packetSize];
					System.arraycopy(packet, 0, filteredData, 0, packetSize);
					sendMessage(5, filteredData);
				} else {
					sendMessage(5, packet);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// After a failure, messages 4 and 3 are sent again, and started stays true, so
				// later packets are still forwarded.
				sendMessageQuietly(4);
				sendMessageQuietly(3);				
			}
		}
	}	
	
	public final synchronized void addNativeASViewerListener(NativeASViewerListener listener) {
		Vector v;
		if (listeners == null) {
			v = new Vector(2);
		} else {
			v = (Vector) listeners.clone();
		}
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}

	public final void sendClientRequest(NativeASViewerEvent event) {
		if (listeners != null) {
			// Reads the list once; additions swap in a new copy, so each loop walks a fixed
			// snapshot.
			Vector targets = this.listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				NativeASViewerListener l = (NativeASViewerListener)targets.elementAt(i);
				l.sendClientRequest(event);				
			}
		}		
	}

	public final void restoreClient(NativeASViewerEvent event) {
		if (listeners != null) {
			Vector targets = this.listeners;
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				NativeASViewerListener l = (NativeASViewerListener)targets.elementAt(i);
				l.restoreClient(event);				
			}
		}			
	}
}
