/*
 * Streams the local screen, captured by a native AppShareSource, to meeting members as
 * peer-to-peer packets. open starts the source and a worker thread. The source hands each buffer
 * through the adapter to source_sendBuffer, which wakes run under sourceSync. run first turns the
 * first buffer into a screen configuration, sends it to everyone and to the local canvas, and then
 * loops: resend the configuration to newly joined members, request a framebuffer update, wait for
 * its data, send it in rate-limited blocks, and wait for packetSent before starting the next
 * round.
 */
package com.ixberel.wp.appshare;

import com.ixberel.jni.ui.AppShareSource;
import com.ixberel.jni.ui.AppShareSourceEvent;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ServerConnection;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class WCASPresenter implements Runnable {
    // the source
    AppShareSource source = new AppShareSource();

    boolean opened = false;
    Thread th = null;
    AppShareCanvas canvas;
    byte[] serverCfg;

    /**
     * True for the first round and after members join. It is passed negated to
     * getFramebufferUpdateRequest and cleared after each request.
     */
    boolean updateScreen = true;

    ServerConnection serverConn;

    boolean congestion = false;

    /**
     * Handle passed to source.start, so a change through setSharedApplication takes effect only at
     * the next open.
     */
    int sharedApp = 0;

    public WCASPresenter() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        source.addAppShareSourceListener(new WCASPresenter_source_appShareSourceAdapter(this));
    }
    /**
     * Set once the configuration has been sent. putControlRequest drops requests until then and
     * again after close.
     */
    boolean aspReady = false;
    public void setViewerCanvas(AppShareCanvas canvas) {
        this.canvas = canvas;
    }
    public void setServerConnection(ServerConnection conn) {
        this.serverConn = conn;
    }
    public void setCongestion(boolean c) {
        this.congestion = c;
    }
    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        source.start(sharedApp);
        th = new Thread(this);
        th.start();
    }
    /**
     * The interrupt makes the worker's wait throw, which ends run; the source client is then
     * removed and the source stopped.
     */
    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        aspReady = false;
        if (th != null) {
            th.interrupt();
            th = null;
        }
        source.sremoveClient();
        source.stop();
    }
    
    public void setSharedApplication(int hwnd) {
        sharedApp = hwnd;
    }    

    // list of new uses, a vector of UserInfo
    Vector vNewUsers = new Vector();

    /**
     * Queued under the vector's lock; the worker drains the queue at the start of each round.
     */
    public void memberJoined(UserInfo ui) {
        synchronized (vNewUsers) {
            vNewUsers.addElement(ui);
        }
    }

    void putViewerConfiguration() {
        byte[] req = canvas.getConfigRequest();
        putClientRequest(req);
    }

    public void putControlRequest(byte[] req) {
        if (!aspReady) {
            return;
        }
        source.sputRequest(req, req.length);
    }

    public void putClientRequest(byte[] req) {
        source.sputRequest(req, req.length);
    }

    long nextSendTime = 0;

    /**
     * Bytes per millisecond. setSpeed takes bits per millisecond and divides by 8, e.g. 100
     * becomes 12, so getSpeed then reports 96. Any speed below 8 is raised to 1.
     */
    int sendRate = 16; // bytes per millisecond

    public void setSpeed(int speed) {
        sendRate = speed / 8;
        if (sendRate == 0) {
            sendRate = 1;
        }
    }

    public int getSpeed() {
        return sendRate * 8;
    }

    /**
     * The block size stays fixed at 8192 bytes, and this setter stores nothing.
     */
    public void setBlockSize(int bsize) {

    }

    public int getBlockSize() {
        return 8192;
    }

    Object serverSync = new Object();
    boolean packetSentReady = false;
    /**
     * Releases the worker, which waits after each update until this is called. A call that comes
     * before the worker starts waiting is kept in packetSentReady, so it is not lost.
     */
    public void packetSent() {
        synchronized (serverSync) {
            packetSentReady = true;
            serverSync.notifyAll();
        }
    }
    
    byte[] buffer = null;
    Object sourceSync = new Object();
    public void run() {
            buffer = null;
            // Registers a new client with the source and waits for the first buffer. An interrupt
            // during the wait ends the thread.
            source.snewClient();
            synchronized (sourceSync) {
                while (buffer == null) {
                    try {
                        sourceSync.wait();
                    }
                    catch (Exception e) {
                        return;
                    }
                }
            }
            serverCfg = buffer;
            buffer = null;

            // Overwrites the leading bytes and a block of format bytes with fixed values, using
            // the 16-bit set when the canvas uses 16 bits per pixel and the 8-bit set otherwise.
            serverCfg[0] = 4;
            serverCfg[1] = 0;
            serverCfg[2] = 0;
            serverCfg[3] = 0;

            if (canvas.getBitsPerPixel() == 16) {
                serverCfg[8] = 16;
                serverCfg[9] = 16;
                serverCfg[10] = 0;
                serverCfg[11] = 1;
                serverCfg[12] = 0;
                serverCfg[13] = 63;
                serverCfg[14] = 0;
                serverCfg[15] = 31;
                serverCfg[16] = 0;
                serverCfg[17] = 31;
                serverCfg[18] = 0;
                serverCfg[19] = 6;
                serverCfg[20] = 11;
            } else {
                serverCfg[8] = 8;
                serverCfg[9] = 8;
                serverCfg[10] = 0;
                serverCfg[11] = 1;
                serverCfg[12] = 0;
                serverCfg[13] = 7;
                serverCfg[14] = 0;
                serverCfg[15] = 7;
                serverCfg[16] = 0;
                serverCfg[17] = 3;
                serverCfg[18] = 0;
                serverCfg[19] = 3;
                serverCfg[20] = 6;
            }
            sendData(serverCfg, 'F', (short)0);
            // send non-fragment data to all
            updateScreen = true;
            // The local canvas gets the same configuration, then the viewer configuration goes to
            // the source, and only after that are control requests accepted.
            canvas.processMessage(serverCfg, serverCfg.length);
            putViewerConfiguration();
            aspReady = true;
        for(;;) {
            // lock on vNewUsers
            synchronized (vNewUsers) {
                // Each new member gets the configuration addressed to its temporary ID, and
                // updateScreen is set so this round's update request serves them too.
                if (vNewUsers.size() > 0) {
                    for (int i = 0; i < vNewUsers.size(); i++) {
                        UserInfo ui = (UserInfo) vNewUsers.elementAt(i);
                        sendData(serverCfg, 'F', ui.getTmpID());
                    }
                    vNewUsers.removeAllElements();
                    updateScreen = true;
                }
            }
            // put request, and waiting for data
            byte[] req = canvas.getFramebufferUpdateRequest(!updateScreen);
            putClientRequest(req);
            updateScreen = false;
            byte[] data;
            synchronized (sourceSync) {
                while (buffer == null) {
                    try {
                        sourceSync.wait();
                    }
                    catch (Exception e) {
                        return;
                    }
                }
                data = buffer;
                buffer = null;
            }
            // If sendData stops because of an interrupt, the flag is still set, so the wait below
            // throws and run returns.
            sendData(data); // send data packet by packet
           
            synchronized (serverSync) {
                while (!packetSentReady) {
                    try {
                        serverSync.wait();
                    }
                    catch (Exception e) {
                        return;
                    }
                }
                packetSentReady = false;
            }
        }
    }
    Object sendSync = new Object();
    public void sendData(byte[] data) {
        sendData(data, 'S', (short)0);
    }
    /**
     * Splits data into 8192-byte blocks. The first packet gets type t, the middle ones 'D', and
     * the last 'L', but a first packet of type 'F' keeps 'F'. Example: 20000 bytes gives 8192 as
     * t, 8192 as 'D' and 3616 as 'L'; 16384 bytes gives t then 'L'; 8192 bytes or fewer gives one
     * packet, which is 'L' unless t is 'F'. sendSync keeps packets from two calls from
     * interleaving.
     */
    public void sendData(byte[] data, char t, short dest) {
        synchronized (sendSync) {
            int start = 0;
            int block = this.getBlockSize();
            Packet p;
            long lastSendTime = 0;
            while (data.length - start - block > 0) {
                p = new Packet(data, start, block);
                p.dest = dest;
                if (start == 0) {
                    p.type = t;
                }
                else {
                    p.type = 'D';
                }
                start += block;
                if (p.type == 'F') {
                    // don't change for init packet
                }
                else
                if (start == data.length) {
                    p.type = 'L';
                }
                serverConn.sendP2PData(p);
                // Pacing happens only between loop packets; the final remainder is sent without
                // waiting.
                lastSendTime = waitForNextSend(lastSendTime, block);
                if (Thread.currentThread().isInterrupted())
                    return;
            }

            if (data.length > start) {
                p = new Packet(data, start, data.length - start);
                p.dest = dest;
                // if the first then the given type else 'D'
                if (start == 0) {
                    p.type = t;
                }
                else {
                    p.type = 'D';
                }
                if (p.type == 'F') {
                    // don't change for non-fragment data
                }
                else {
                    p.type= 'L';
                }
                serverConn.sendP2PData(p);
            }
        }
    }

    /**
     * The next send time is lastTime plus len/sendRate milliseconds, e.g. 8192 bytes at 16
     * bytes/ms is 512 ms after the previous send. With lastTime 0 that time is already past, so
     * the first block goes out at once. If the sleep is interrupted, the flag is restored and the
     * current time is returned so sendData can stop.
     */
    long waitForNextSend(long lastTime, int len) {
        long nextSendTime = lastTime + (len / sendRate);
        long current = System.currentTimeMillis();
        while (nextSendTime > current) {
            // nextSendTime in ms	
            try {
                Thread.sleep(nextSendTime - current);
                // sleep only accept a long value
            }
            catch (Exception e) {
                // incase interrupted
                Thread.currentThread().interrupt();
                return current;
            }
            current = System.currentTimeMillis();
        }
        return current;
    }
    /**
     * Runs on the source's callback thread through the adapter. It stores the buffer and wakes
     * run, which takes it and sets the field back to null.
     */
    void source_sendBuffer(AppShareSourceEvent e) {
        synchronized (sourceSync) {
            buffer = e.getData();
            sourceSync.notifyAll();
        }
    }
}
