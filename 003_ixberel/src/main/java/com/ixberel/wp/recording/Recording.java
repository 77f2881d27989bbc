/*
 * Records a conference session's traffic to an SSR2 file and plays such a file back into the same
 * connector. Recording starts from a save dialog, writes a 32-byte header, then appends one
 * timestamped, length-prefixed record per raw packet or serialized object, under one lock. Replay
 * reads a local file or an HTTP stream, checks the header and hands each record back to the server
 * connector, paced by the recorded times. The replayState field (0 stopped, 1 paused, 2 playing)
 * is shared by the buttons, the replay loop and the progress thread. For local files, moving the
 * progress bar seeks by rescanning the file.
 */
package com.ixberel.wp.recording;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.net.JNIConnection;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ReqObj;
import com.ixberel.wp.net.Serializer;
import com.ixberel.wp.net.ServerConnection;
import com.ixberel.wp.net.URLDecoder;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.wvfo.GroupServerConnector;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.MessageRequest;
import com.ixberel.wpcommon.PresentResponse;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Vector;

/**
 * Acts as the connector's recording handler and as the listener that turns progress bar position
 * changes into replay seeks.
 */
public class Recording implements IRecording, PropertyChangeListener {
    boolean debug = false;
    WCWPPanel wcwpPanel = null;

    /**
     * Leaves wcwpPanel null, so jbInit and every recording or replay method that reads wcwpPanel
     * would throw until a panel is supplied.
     */
    public Recording() {
    }
    public Recording( WCWPPanel wcwpPanel ) {
        this.wcwpPanel = wcwpPanel;
    }

    /**
     * Must run once before use: it registers this object with the panel's connector so traffic
     * reaches the record methods, wires the four replay buttons and the progress bar, and sets the
     * buttons to the current state.
     */
    public void jbInit() {
        GroupServerConnector serverConn = wcwpPanel.serverConn;
        serverConn.setRecordingHandler( this );

        imgRStop.setPath("/com/ixberel/wp/wvfo/images/rstop.gif");
        imgRPlay.setPath("/com/ixberel/wp/wvfo/images/rplay.gif");
        imgROpen.setPath("/com/ixberel/wp/wvfo/images/ropen.gif");
        imgRPause.setPath("/com/ixberel/wp/wvfo/images/rpause.gif");
        btnReplayStop.setImage(imgRStop);
        btnReplayStop.setTextPosition(4);
        btnReplayStop.setTooltip(Resource.getString("Stop"));
        btnReplayStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnReplayStop_actionPerformed(e);
            }
        });
        btnReplayOpen.setImage(imgROpen);
        btnReplayOpen.setTextPosition(4);
        btnReplayOpen.setTooltip(Resource.getString("Open"));
        btnReplayOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnReplayOpen_actionPerformed(e);
            }
        });
        btnReplayPlay.setImage(imgRPlay);
        btnReplayPlay.setTextPosition(4);
        btnReplayPlay.setTooltip(Resource.getString("Play"));
        btnReplayPlay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnReplayPlay_actionPerformed(e);
            }
        });
        btnReplayPause.setImage(imgRPause);
        btnReplayPause.setTextPosition(4);
        btnReplayPause.setTooltip(Resource.getString("Pause"));
        btnReplayPause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnReplayPause_actionPerformed(e);
            }
        });

        // Lets position changes on the bar reach propertyChange, which converts them into replay
        // jumps.
        pbBar.addPropertyChangeListener(this);

        // With replayState still 0, this enables only Open.
        updateReplayStatus();
    }

    /**
     * Returns immediately because the file choice and the replay run on a new thread.
     */
    void btnReplayOpen_actionPerformed(ActionEvent e) {
        startReplayConference();
    }


    /**
     * The replay loop polls replayState, so resuming takes effect at its next check, within about
     * 100 ms while paused.
     */
    void btnReplayPlay_actionPerformed(ActionEvent e) {
        setReplayState(2);
        updateReplayStatus();
    }

    void btnReplayPause_actionPerformed(ActionEvent e) {
        setReplayState(1);
        updateReplayStatus();
    }

    /**
     * State 0 makes the replay loop leave at its next check; the thread then resets the bar and
     * the buttons.
     */
    void btnReplayStop_actionPerformed(ActionEvent e) {
        setReplayState(0);
        updateReplayStatus();
    }

    // Replay states: 0 = stopped, 1 = paused, 2 = playing
    void updateReplayStatus() {
        // Any value other than 0, 1 or 2 leaves the buttons as they were.
        int state = getReplayState();
        switch (state) {
        case 0:
            btnReplayOpen.setEnabled(true);
            btnReplayStop.setEnabled(false);
            btnReplayPlay.setEnabled(false);
            btnReplayPause.setEnabled(false);
            break;
        case 1:
            btnReplayOpen.setEnabled(false);
            btnReplayStop.setEnabled(true);
            btnReplayPlay.setEnabled(true);
            btnReplayPause.setEnabled(false);
            break;
        case 2:
            btnReplayOpen.setEnabled(false);
            btnReplayStop.setEnabled(true);
            btnReplayPlay.setEnabled(false);
            btnReplayPause.setEnabled(true);
            break;
        }
    }

    /**
     * Does nothing if the dialog is cancelled, since getFile or getDirectory is then null; any
     * failure while opening or writing is swallowed, leaving recording off if it happened before
     * bRecording was set.
     */
    public void startRecordConference() {
        Frame frame = WCWPPanel.frame;
        GroupServerConnector serverConn = wcwpPanel.serverConn;
        FileDialog dlg = new FileDialog(frame,
                                        Resource.getString("Save As"),
                                        FileDialog.SAVE);
        if (recordCurDir != null) {
            dlg.setDirectory(recordCurDir);
        }
        dlg.setFile("*.ssr");
        dlg.show();
        String f = dlg.getFile();
        String d = dlg.getDirectory();
        if (d != null && f != null) {
            // Remembered so the next save dialog opens in the same folder.
            recordCurDir = d;
            try {
                FileOutputStream recordFS = new FileOutputStream(new File(d + f));
                recordStream = new DataOutputStream(recordFS);
                writeHeader(recordStream);
                // Set only after the header is written, so no record can come before the 32 header
                // bytes.
                bRecording = true;
                // Clears the paths remembered for the previous recording before this one starts.
                vDownloadedWhenRecording.removeAllElements();
                WCWPPanel.buttonPnl.setBtnRecordSelection(true);
                // When a presentation is already showing, its file is recorded first as a present
                // response, so a replay shows the same slide deck from the start.
                if (wcwpPanel.pptStatus != WCWPPanel.OFF ) {
                    String path0 = WCWPPanel.pptPnl.getPath();
                    String path = wcwpPanel.fileDownloader.translatePath(path0);
                    vDownloadedWhenRecording.addElement(path);
                    serverConn.getSharedFile(new FileInfo(path.substring(9),
                            0L,
                            4));
                    recordIncoming(System.currentTimeMillis(),
                                   5,
                                   new PresentResponse(4,
                            wcwpPanel.pptPresenter,
                            path));
                }
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Clears bRecording before closing, so record calls that arrive afterwards return at their
     * isRecording check instead of writing to the closed stream.
     */
    public void stopRecordConference() {
        GroupServerConnector serverConn = wcwpPanel.serverConn;
        if (!bRecording) {
            return;
        }
        try {
            bRecording = false;
            recordStream.flush();
            recordStream.close();
            WCWPPanel.buttonPnl.setBtnRecordSelection(false);
        }
        catch (Exception ex) {
        }
    }

    public boolean isRecording() {
        return bRecording;
    }

    /**
     * Serializes writes from the different record methods so two records never interleave their
     * bytes in the file.
     */
    Object recSync = new Object();

    /**
     * Outgoing packets share the incoming format; the packet overload writes the packet's own type
     * byte, so the 99 passed here is not stored.
     */
    public void recordOutgoing(long ptime, Packet packet) {
        if (!isRecording()) {
            return;
        }
        synchronized(recSync) {
            recordIncoming(ptime, 99, packet);
        }
    }

    public void recordOutgoing(long ptime, ReqObj obj) {
        if (!isRecording()) {
            return;
        }
        synchronized (recSync) {
            // Outgoing request type 24 is stored as incoming type 4 holding a Vector with just the
            // message text; every other request object keeps its own type.
            switch (obj.type) {
            case 24:
                MessageRequest req = (MessageRequest)obj.obj;
                Vector v = new Vector();
                v.addElement(req.msg);
                recordIncoming(ptime, 4, v);
                break;
            default:
                recordIncoming(ptime, obj.type, obj.obj);
            }
        }
    }

    /**
     * The type argument is not written; the record takes its type byte from the packet itself.
     */
    public void recordIncoming(long ptime, int type, Packet packet) {
        if (!isRecording()) {
            return;
        }
        synchronized(recSync) {
            recordPacket(recordStream, ptime, type, packet);
        }
    }

    public void recordIncoming(long ptime, int type, Object obj) {
        if (!isRecording()) {
            return;
        }
        synchronized(recSync) {
            // Remaps two object types before storing (12 becomes 5, 51 becomes 119); replay passes
            // the stored type straight to processIncomingMessage.
            if (type == 12) {
                type = 5;
            }
            else if ( type == 51 ) {
                type = 119;
            }
            recordPacket(recordStream, ptime, type, obj);
        }
    }

    /**
     * Always writes exactly 32 bytes (4 + 8 + 5 * 4), which is why replay seeks to offset 32 to
     * reach the first record.
     */
    public void writeHeader(DataOutputStream recordStream) {
        // SSR2 Header
        // 4 bytes The SSR File Format Id 'SSR2'
        // 8 bytes Current time in milliseconds
        // 20 bytes Reserved
        try {
            recordStream.write('S');
            recordStream.write('S');
            recordStream.write('R');
            recordStream.write('2');
            recordStream.writeLong(System.currentTimeMillis());
            recordStream.writeInt(0);
            recordStream.writeInt(0);
            recordStream.writeInt(0);
            recordStream.writeInt(0);
            recordStream.writeInt(0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The stored length counts the type byte and the two destination bytes but not the length
     * field or the trailing time. Example: 10 data bytes give a length of 13 and 4 + 13 + 8 = 25
     * bytes on disk.
     */
    public void recordPacket(DataOutputStream recordStream, long ptime, int type,
                             Packet packet) {
        // Each message
        // 4 bytes Message length
        // 1 bytes Message type, 0xFE means objects, other means Packet
        // 2 bytes Packet destination, only present if not object type
        // x bytes Data, only present if not object type
        // 8 bytes Message time in milliseconds
        try  {
            recordStream.writeInt(packet.len + 3);
            recordStream.write((byte)packet.type);
            recordStream.writeShort(packet.dest);
            // A packet with no data writes just the three header bytes, and replay then leaves the
            // packet's data unset.
            if (packet.len > 0) {
                recordStream.write(packet.data, packet.off, packet.len);
            }
            recordStream.writeLong(ptime);
            // Flushing after every record keeps the file complete up to the last record if the
            // session ends without stopRecordConference.
            recordStream.flush();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serializes the whole object into memory first because its byte length must be written before
     * the data.
     */
    public void recordPacket(DataOutputStream recordStream, long ptime, int type,
                             Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            byte[] baObj = baos.toByteArray();
            oos.close();
            // Each object message
            // 4 bytes Message length
            // 1 bytes 0xFE object indicator
            // 1 bytes Object message type
            // x bytes Serialized object
            // 8 bytes Message time in milliseconds
            recordStream.writeInt(baObj.length + 2);
            recordStream.write((byte) 0xFE);
            recordStream.write((byte) type);
            recordStream.write(baObj);
            recordStream.writeLong(ptime);
            recordStream.flush();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts as an empty string, so the save dialog always receives a directory, blank until a
     * save succeeds.
     */
    String recordCurDir = "";
    public boolean bRecording = false;
    public DataOutputStream recordStream = null;
    public JarImage imgRStop = new JarImage();
    public JarImage imgRPlay = new JarImage();
    public JarImage imgROpen = new JarImage();
    public JarImage imgRPause = new JarImage();
    public ImageTextButton btnReplayStop = new ImageTextButton();
    public ImageTextButton btnReplayOpen = new ImageTextButton();
    public ImageTextButton btnReplayPlay = new ImageTextButton();
    public ImageTextButton btnReplayPause = new ImageTextButton();
    public PBProgressBar pbBar = new PBProgressBar();
    /**
     * Holds the translated paths of files fetched for the current recording; cleared at each
     * start.
     */
    public Vector vDownloadedWhenRecording = new Vector();

    /**
     * Runs the whole replay on the calling thread and returns only when it ends, at end of input,
     * on Stop or on an error; any exception is swallowed and the buttons are reset either way.
     */
    public void startReplayConference(final String path0) {
        GroupServerConnector serverConn = wcwpPanel.serverConn;

        setReplayState(2);
        updateReplayStatus();
        String path = path0;
        try {
            // Playing from a file on local disk.
            if (path.startsWith("file:///")) {
                path = path.substring(8, path.length());
                path = path.replace('/', '\\');
                path = URLDecoder.decode(path);
                RandomAccessFile raf = new RandomAccessFile(path, "r");
                replay(raf);
                raf.close();
            }
            // Playing from webserver.
            else if (path.startsWith("http://")) {
                // The "?data" query is added before decoding, and the response is read as a plain
                // stream, so seeking and an exact progress bar are not available for web replays.
                path = path + "?data";
                path = URLDecoder.decode(path);
                URL url = new URL(path);
                JNIConnection connection = new JNIConnection(url, ServerConnection.useSSL);
                DataInputStream replayStream = new DataInputStream(connection.getInputStream());
                replay(replayStream);
                replayStream.close();
            }
            // Playing from a plain local file path.
            else {
                RandomAccessFile raf = new RandomAccessFile(path, "r");
                replay(raf);
                raf.close();
            }
        }
        catch (Exception ex) {
        }
        setReplayState(0);
        updateReplayStatus();
        // Called after every replay, including one that failed on open.
        wcwpPanel.switchConference("dummy", "dummy");
    }

    /**
     * Ignored while a replay is playing; a paused or stopped replay lets a new file be opened.
     */
    public void startReplayConference() {
        if (getReplayState() == 2)
            return;
        (new Thread() {
            public void run() {
                String path = wcwpPanel._openFile("*.ssr");
                if (path != null) {
                    startReplayConference(path);
                }
            }
        }).start();
    }

    /**
     * Written by the buttons and replay loops and polled by the replay and progress threads
     * without a lock.
     */
    int replayState = 0;
    public void setReplayState(int state) {
        replayState = state;
    }
    public int getReplayState() {
        return replayState;
    }
    /**
     * Both hold recorded, not wall-clock, times. They are equal when no jump is pending;
     * replayJumpTo moves only the desired time, and the file replay loop treats any difference as
     * a seek request.
     */
    long disiredReplayTime = 0;
    long currentReplayTime = 0;
    /**
     * The recording start time from the header; progress positions are offsets from it.
     */
    long initReplayTime = 0;
    /**
     * The wall-clock time the bar was last advanced; shared by the file replay loop and the
     * progress thread.
     */
    long lastRealTime = 0;
    /**
     * Converts a bar offset into an absolute recorded time. Example: init 1,000,000 and pos 5,000
     * give 1,005,000.
     */
    public void replayJumpTo(long pos) {
        disiredReplayTime = initReplayTime + pos;
    }
    /**
     * Stream replay cannot seek: a pending jump is only logged and playback keeps going in order.
     * It ends at end of stream, when readInt throws and the outer catch resets the state.
     */
    public void replay(DataInputStream is) {
        try {
            GroupServerConnector serverConn = wcwpPanel.serverConn;

            replayState = 2;
            long timediff = 0;
            // SSR2 Header
            // 4 bytes The SSR File Format Id 'SSR2'
            // 8 bytes Initial time in milliseconds
            // 20 bytes Reserved
            byte c0 = (byte) is.read();
            byte c1 = (byte) is.read();
            byte c2 = (byte) is.read();
            byte c3 = (byte) is.read();
            initReplayTime = is.readLong();
            is.readInt();
            is.readInt();
            is.readInt();
            is.readInt();
            is.readInt();
            // All 32 header bytes are consumed before the check, so a wrong id costs only that
            // read.
            if (c0 != 'S' || c1 != 'S' || c2 != 'R' || c3 != '2') {
                replayState = 0;
                return;
            }
            // Unable to predict progressBar in this playback mode.
            pbBar.setTotal(0);
            pbBar.setPosition(0);
            while (true) {
                if (replayState == 1) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception ex) {
                    }
                    continue;
                }
                if (replayState == 0) {
                    break;
                }
                if (disiredReplayTime != currentReplayTime) {
                    System.out.println("jump to: replay position = " + (disiredReplayTime - initReplayTime));
                }
                int len = is.readInt();
                int type = is.read();
                // 0xFE marks a serialized object; any other byte is a packet type.
                if (type == 0xFE) {
                    int otype = is.read();
                    byte[] bs = new byte[len - 2];
                    is.readFully(bs, 0, len - 2);
                    Object obj;
                    try {
                        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bs));
                        // Deserialized objects pass through the shared Serializer filter; an
                        // object that fails to deserialize or is rejected stops the whole replay.
                        ois.setObjectInputFilter(Serializer.filter);
                        obj = ois.readObject();
                        ois.close();
                    }
                    catch (Exception ex) {
                        replayState = 0;
                        return;
                    }
                    long ptime = is.readLong();
                    currentReplayTime = ptime;
                    // Syncing both times cancels any jump requested while this record was read.
                    disiredReplayTime = ptime;
                    long current = System.currentTimeMillis();
                    // timediff maps recorded time to wall-clock time. It is set on the first
                    // record and reset whenever playback is late, so late records are sent at once
                    // rather than the gap being made up later. Example: first ptime 1,000 at wall
                    // 50,000 gives 49,000; a record at ptime 1,500 then waits until wall 50,500.
                    if (timediff == 0 || current > ptime + timediff) {
                        timediff = current - ptime;
                    }
                    // Sleeps the full remaining gap at once, so Pause or Stop during a long gap
                    // takes effect only after it.
                    while (current < ptime + timediff) {
                        try {
                            Thread.sleep(ptime + timediff - current);
                        }
                        catch (Exception ex) {
                        }
                        current = System.currentTimeMillis();
                    }
                    serverConn.processIncomingMessage(otype, obj);
                }
                else {
                    Packet p = new Packet();
                    p.type = (char) (type & 0xFF);
                    p.dest = is.readShort();
                    p.len = len - 3;
                    if (p.len > 0) {
                        p.data = new byte[p.len];
                        is.readFully(p.data, 0, p.len);
                    }
                    long ptime = is.readLong();
                    currentReplayTime = ptime;
                    disiredReplayTime = ptime;
                    long current = System.currentTimeMillis();
                    if (timediff == 0 || current > ptime + timediff) {
                        timediff = current - ptime;
                    }
                    while (current < ptime + timediff) {
                        try {
                            Thread.sleep(ptime + timediff - current);
                        }
                        catch (Exception ex) {
                        }
                        current = System.currentTimeMillis();
                    }
                    serverConn.fireDataReceived(new P2PMsgEvent(this, p));;
                }
            }
        }
        catch (Exception ex) {
        }
        replayState = 0;
        pbBar.setPosition(0);
        pbBar.setTotal(0);
    }

    /**
     * File replay supports pause, stop and seeking, and feeds an exact progress bar. It ends at
     * end of file, on Stop, or when an object cannot be deserialized.
     */
    public void replay(RandomAccessFile raf) {
        try {
            GroupServerConnector serverConn = wcwpPanel.serverConn;

            replayState = 2;
            long timediff = 0;
            // SSR2 Header
            // 4 bytes The SSR File Format Id 'SSR2'
            // 8 bytes Initial time in milliseconds
            // 20 bytes Reserved
            byte c0 = (byte) raf.read();
            byte c1 = (byte) raf.read();
            byte c2 = (byte) raf.read();
            byte c3 = (byte) raf.read();
            initReplayTime = raf.readLong();
            raf.readInt();
            raf.readInt();
            raf.readInt();
            raf.readInt();
            raf.readInt();
            if (c0 != 'S' || c1 != 'S' || c2 != 'R' || c3 != '2') {
                replayState = 0;
                return;
            }
            // The last 8 bytes of a well-formed file are the time of the final record, so total
            // length is that time minus the header time. Example: init 1,000,000 and last
            // 1,090,000 give 90,000 ms.
            long flen = raf.length();
            long fp = raf.getFilePointer();
            raf.seek(flen - 8);
            long lastReplayTime = raf.readLong();
            // Returns to offset 32, just after the header, before the first record is read.
            raf.seek(fp);
            pbBar.setTotal(lastReplayTime - initReplayTime);
            pbBar.setPosition(0);
            //begin a separate thread which updates the progress bar.
            ProgressThread pth = new ProgressThread();
            // Starts the bar's wall-clock baseline here so the progress thread's first step
            // measures only real playback time.
            lastRealTime = System.currentTimeMillis();
            pth.start();
            while (true) {
                if (replayState == 1) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception ex) {
                    }
                    continue;
                }
                if (replayState == 0) {
                    break;
                }
                // Seeks by scanning from the first record: each record spans 4 + len + 8 bytes, so
                // skipping len after the length field lands on its time. Scanning stops at the
                // first record at or after the target and rewinds to its start; a target past the
                // last record hits end of file and ends the replay.
                if (disiredReplayTime != currentReplayTime) {
                    // Rescan from the first message after the header to the requested time.
                    timediff = 0;
                    raf.seek(32);
                    while (true) {
                        fp = raf.getFilePointer();
                        int len = raf.readInt();
                        raf.skipBytes(len);
                        long time = raf.readLong();
                        if (time >= disiredReplayTime)
                            break;
                    }
                    raf.seek(fp);
                }
                int len = raf.readInt();
                int type = raf.read();
                if (type == 0xFE) {
                    int otype = raf.read();
                    byte[] bs = new byte[len - 2];
                    raf.readFully(bs, 0, len - 2);
                    Object obj;
                    try {
                        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bs));
                        ois.setObjectInputFilter(Serializer.filter);
                        obj = ois.readObject();
                        ois.close();
                    }
                    catch (Exception ex) {
                        replayState = 0;
                        return;
                    }
                    long ptime = raf.readLong();
                    currentReplayTime = ptime;
                    disiredReplayTime = ptime;
                    long current = System.currentTimeMillis();
                    if (timediff == 0 || current > ptime + timediff) {
                        timediff = current - ptime;
                    }
                    // Waits in slices of at most 100 ms, checking pause, stop and jump requests
                    // between slices so each is noticed quickly even during a long gap.
                    while (current < ptime + timediff) {
                        while (replayState == 1) {
                            try {
                                Thread.sleep(100);
                            }
                            catch (Exception ex) {
                            }
                        }
                        if (replayState == 0)
                            break;
                        if (disiredReplayTime != currentReplayTime)
                            break;
                        try {
                            long tt = ptime + timediff - current;
                            if (tt > 1000 / 10)
                                tt = 1000 / 10;
                            Thread.sleep(tt);
                        }
                        catch (Exception ex) {
                        }
                        current = System.currentTimeMillis();
                    }
                    if (replayState == 0)
                        break;
                    // A jump during the wait drops this record unsent; the next pass seeks to the
                    // new target.
                    if (disiredReplayTime != currentReplayTime)
                        continue;
                    // Snaps the bar to the record's recorded offset, correcting drift from the
                    // progress thread's estimate.
                    pbBar.setPosition(ptime - initReplayTime);
                    // Resets the progress thread's baseline so it counts forward from this record.
                    lastRealTime = current;
                    if (otype == 119)
                        System.out.println("good");
                    serverConn.processIncomingMessage(otype, obj);
                }
                else {
                    Packet p = new Packet();
                    p.type = (char) (type & 0xFF);
                    p.dest = raf.readShort();
                    p.len = len - 3;
                    if (p.len > 0) {
                        p.data = new byte[p.len];
                        raf.readFully(p.data, 0, p.len);
                    }
                    long ptime = raf.readLong();
                    currentReplayTime = ptime;
                    disiredReplayTime = ptime;
                    long current = System.currentTimeMillis();
                    if (timediff == 0 || current > ptime + timediff) {
                        timediff = current - ptime;
                    }
                    while (current < ptime + timediff) {
                        while (replayState == 1) {
                            try {
                                Thread.sleep(100);
                            }
                            catch (Exception ex) {
                            }
                        }
                        if (replayState == 0)
                            break;
                        // Same jump check as for objects: a seek requested while waiting drops
                        // this packet.
                        if (disiredReplayTime != currentReplayTime)
                            break;
                        try {
                            long tt = ptime + timediff - current;
                            if (tt > 1000 / 10)
                                tt = 1000 / 10;
                            Thread.sleep(tt);
                        }
                        catch (Exception ex) {
                        }
                        current = System.currentTimeMillis();
                    }
                    if (replayState == 0)
                        break;
                    if (disiredReplayTime != currentReplayTime)
                        continue;
                    pbBar.setPosition(ptime - initReplayTime);
                    lastRealTime = current;
                    // Hands the rebuilt packet to the connector's data listeners as if it had just
                    // arrived.
                    serverConn.fireDataReceived(new P2PMsgEvent(this, p));
                }
            }
        }
        catch (Exception ex) {
        }
        // Reached on every exit except deserialization failures and a bad header, which return
        // early; this stops the progress thread and clears the bar.
        replayState = 0;
        pbBar.setPosition(0);
        pbBar.setTotal(0);
    }

    /**
     * Moves the bar forward smoothly between records, about every 100 ms, by the real time
     * elapsed; the replay loop corrects it each time a record is sent.
     */
    class ProgressThread extends Thread {
        public ProgressThread() {

        }
        public void run() {
            while (replayState != 0) {
                // While paused the baseline keeps moving to now, so paused time is never added to
                // the bar after resuming.
                while (replayState == 1) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception ex) {
                    }
                    lastRealTime = System.currentTimeMillis();
                }
                if (replayState == 0) {
                    pbBar.setPosition(0);
                    break;
                }
                long current = System.currentTimeMillis();
                long timelapse = current - lastRealTime;
                lastRealTime = current;
                // Example: 100 ms since the last update at position 20,000 gives 20,100.
                pbBar.setPosition(pbBar.getPosition() + timelapse);
                try {
                    Thread.sleep(100);
                }
                catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Only "position" changes from this class's own bar are handled; the new value must be a Long
     * or the cast fails.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == pbBar) {
            if (evt.getPropertyName().equals("position")) {
                long pos = (Long) evt.getNewValue();
                replayJumpTo(pos);
            }
        }
    }
}
