/*
 * Streams a native screen-share source to the network on a worker thread started by start(). The
 * thread waits for the first buffer from onSourceData, rewrites its header and sends it whole
 * ('F'). It then hands it to the canvas and sends a config request. Each loop iteration then
 * serves queued users, asks for an update, waits for the next buffer, sends it as 'S', and blocks
 * until signalUpdate. setCanvas and setSender must be called before start(), because run() and
 * sendChunked use both.
 */
package com.ixberel.wp.appshare;

import com.ixberel.jni.ui.AppShareSource;
import com.ixberel.jni.ui.AppShareSourceEvent;
import com.ixberel.wp.net.NetConfig;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class AppShareSender implements Runnable {
	AppShareSource source = new AppShareSource();

	boolean running = false;

	Thread thread = null;

	AppShareCanvas canvas;

	/**
	 * The first buffer received; it is never replaced, so every pending user is sent this same
	 * buffer.
	 */
	byte[] frameBuffer;

	boolean fullUpdate = true;

	NetConfig netSender;

	boolean controlling = false;

	int sourceFlags = 0;

	/**
	 * Becomes true only after the first full buffer and the config request are sent; sendRequest
	 * drops messages until then.
	 */
	boolean ready = false;

	Vector pendingUsers = new Vector();

	long lastSend = 0;

	/**
	 * Bytes per millisecond used by throttle; the default 128 bits per second gives 16.
	 */
	int bandwidth = 128 / 8;

	Object updateLock = new Object();

	boolean updateSignaled = false;

	byte[] incoming = null;

	Object incomingLock = new Object();

	Object sendLock = new Object();

	/**
	 * Listener registration errors are printed and swallowed, so construction always succeeds.
	 */
	public AppShareSender() {
		try {
			registerListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerListener() {
		source.addAppShareSourceListener(new SourceBufferListener(this));
	}

	public void setCanvas(AppShareCanvas gc) {
		canvas = gc;
	}

	public void setSender(NetConfig n) {
		netSender = n;
	}

	public void setControlling(boolean c) {
		controlling = c;
	}

	public void start() {
		if (running)
			return;

		running = true;

		source.start(sourceFlags);

		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Interrupting the thread makes any wait in run() throw and return, and stops sendChunked
	 * after its current chunk.
	 */
	public void stop() {
		if (!running)
			return;

		running = false;
		ready = false;

		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		source.sremoveClient();

		source.stop();
	}

	public void setSourceFlags(int f) {
		sourceFlags = f;
	}

	public void addPendingUser(UserInfo user) {
		synchronized (pendingUsers) {
			pendingUsers.addElement(user);
		}
	}

	void sendConfigRequest() {
		byte[] msg = canvas.getConfigRequest();
		sendRaw(msg);
	}

	public void sendRequest(byte[] msg) {
		if (!ready)
			return;

		source.sputRequest(msg, msg.length);
	}

	public void sendRaw(byte[] msg) {

		source.sputRequest(msg, msg.length);
	}

	/**
	 * Integer division loses the remainder and zero is raised to 1 to keep throttle from dividing
	 * by zero: setBandwidth(1001) stores 125, so getBandwidth() returns 1000.
	 */
	public void setBandwidth(int bps) {
		bandwidth = bps / 8;
		if (bandwidth == 0)
			bandwidth = 1;
	}

	public int getBandwidth() {
		return bandwidth * 8;
	}

	public void ignoreRate(int msec) {
	}

	public int getBufferSize() {
		return 8192;
	}

	public void signalUpdate() {
		synchronized (updateLock) {
			updateSignaled = true;
			updateLock.notifyAll();
		}
	}

	/**
	 * Calls snewClient, then takes the first buffer from onSourceData; a buffer that arrives
	 * before incoming is cleared is dropped.
	 */
	public void run() {
		incoming = null;
		source.snewClient();

		synchronized (incomingLock) {
			while (incoming == null) {
				try {
					incomingLock.wait();
				} catch (Exception e) {
					return;
				}
			}
		}
		frameBuffer = incoming;
		incoming = null;

		// The header is patched before the buffer is sent or given to the canvas, so peers and the
		// local canvas see the same bytes.
		frameBuffer[0] = 4;
		frameBuffer[1] = 0;
		frameBuffer[2] = 0;
		frameBuffer[3] = 0;

		// set our bit preference
		if (canvas.getBitsPerPixel() == 16) {
			// 6-5-5 for 16 bpp
			frameBuffer[8] = 16;
			frameBuffer[9] = 16;
			frameBuffer[10] = 0;
			frameBuffer[11] = 1; // RGB
			frameBuffer[12] = 0; // RH
			frameBuffer[13] = 63;
			frameBuffer[14] = 0; // GH
			frameBuffer[15] = 31;
			frameBuffer[16] = 0; // BH
			frameBuffer[17] = 31;
			frameBuffer[18] = 0;
			frameBuffer[19] = 6;
			frameBuffer[20] = 11;
		} else {
			// 3-3-2 for everything else
			frameBuffer[8] = 8;
			frameBuffer[9] = 8;
			frameBuffer[10] = 0;
			frameBuffer[11] = 1; // RGB
			frameBuffer[12] = 0; // RH
			frameBuffer[13] = 7;
			frameBuffer[14] = 0; // GH
			frameBuffer[15] = 7;
			frameBuffer[16] = 0; // BH
			frameBuffer[17] = 3;
			frameBuffer[18] = 0;
			frameBuffer[19] = 3;
			frameBuffer[20] = 6;
		}

		sendChunked(frameBuffer, 'F', (short) 0);
		fullUpdate = true;
		canvas.processMessage(frameBuffer, frameBuffer.length);

		sendConfigRequest();
		ready = true;

		while (true) {
			// If someone requested a full frame buffer update
			// send it now
			synchronized (pendingUsers) {
				// Each queued user gets the full buffer addressed by its tmp ID, and fullUpdate is
				// set so the next update request passes false.
				if (pendingUsers.size() > 0) {
					for (int i = 0; i < pendingUsers.size(); i++) {
						UserInfo user = (UserInfo) pendingUsers.elementAt(i);
						sendChunked(frameBuffer, 'F', user.getTmpID());
					}
					pendingUsers.removeAllElements();
					fullUpdate = true;
				}
			}

			sendRaw(canvas.getFramebufferUpdateRequest(!fullUpdate));
			fullUpdate = false;

			byte[] frame;
			synchronized (incomingLock) {
				// onSourceData overwrites incoming, so if two buffers arrive before this wakes,
				// only the newer one is sent.
				while (incoming == null) {
					try {
						incomingLock.wait();
					} catch (Exception e) {
						return;
					}
				}
				frame = incoming;
				incoming = null;
			} // let go of the incoming lock

			sendFrame(frame);

			// Blocks until signalUpdate; a signal given before this point is not lost because the
			// flag stays set.
			synchronized (updateLock) {
				while (!updateSignaled) {
					try {
						updateLock.wait();
					} catch (Exception e) {
						return;
					}
				}
				updateSignaled = false;
			}
		}
	}

	public void sendFrame(byte[] frame) {
		sendChunked(frame, 'S', (short) 0);
	}

	/**
	 * Splits data into getBufferSize() chunks: the first takes the given type, later ones 'D', and
	 * the tail 'L' unless it is 'F'. For 20000 bytes with 'S' this gives 8192 'S', 8192 'D', 3616
	 * 'L'; 5000 bytes gives one 'L' packet; empty data sends nothing.
	 */
	public void sendChunked(byte[] data, char chunk, short property) {
		Packet p;
		int index = 0;
		int sendSize = getBufferSize();
		long t = 0;

		synchronized (sendLock) {
			// Strict greater-than sends a final chunk of exactly 8192 bytes through the tail
			// branch instead of this loop.
			while (data.length - index - sendSize > 0) {
				p = new Packet(data, index, sendSize);
				p.dest = property;
				if (index == 0)
					p.type = chunk;
				else
					p.type = 'D';

				index += sendSize;

				if (p.type != 'F' && index == data.length)
					p.type = 'L';

				netSender.send(p);

				t = throttle(t, sendSize);
				if (Thread.currentThread().isInterrupted())
					return;
			}

			if (data.length > index) {
				p = new Packet(data, index, data.length - index);
				p.dest = property;
				if (index == 0)
					p.type = chunk;
				else
					p.type = 'D';

				if (p.type != 'F')
					p.type = 'L';

				netSender.send(p);
			}
		}
	}

	/**
	 * Returns the earliest time the next chunk may go: t plus sendSize/bandwidth ms. At 16
	 * bytes/ms each 8192-byte chunk waits 512 ms after the last; the first call with t = 0 never
	 * sleeps.
	 */
	long throttle(long t, int sendSize) {
		long nt = t + sendSize / bandwidth;
		long now = System.currentTimeMillis();
		while (nt > now) {
			try {
				Thread.sleep(nt - now);
			} catch (Exception e) {
				// Restores the interrupt flag so sendChunked sees it and stops.
				Thread.currentThread().interrupt();
				return now;
			}
			now = System.currentTimeMillis();
		}

		return now;
	}

	void onSourceData(AppShareSourceEvent data) {
		synchronized (incomingLock) {
			incoming = data.getData();
			incomingLock.notifyAll();
		}
	}
}
