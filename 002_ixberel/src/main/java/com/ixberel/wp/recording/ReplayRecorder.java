/*
 * Records a live session's network packets and serialized objects to a file, and replays such a
 * file or URL stream by handing each record back to the panel's server connection at its original
 * pace. setupControls must run first: it registers this object as the connection's recorder and
 * wires the four buttons and the progress bar. A recording is a 32-byte header followed by
 * length-prefixed records, each ending with an 8-byte timestamp, and both playback readers parse
 * that same layout. The state field (0 stopped, 1 paused, 2 playing) is shared between the button
 * handlers and the replay loops, and a gap between seekPosition and lastTimestamp marks a jump
 * asked for through the progress bar.
 */
package com.ixberel.wp.recording;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.awt.ImageResource;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.net.NetConfig;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.Serializer;
import com.ixberel.wp.net.Message;
import com.ixberel.wp.net.UrlHelper;
import com.ixberel.wp.net.UrlStreamReader;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.wvfo.ServerConnection;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.MessageRequest;
import com.ixberel.wpcommon.PresentResponse;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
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

import javax.swing.JFrame;

/**
 * Acts both as the sink the server connection writes into while recording and as the listener that
 * turns progress-bar moves into seeks.
 */
public class ReplayRecorder implements MessageSink, PropertyChangeListener {

    boolean     loading = false;
    /**
     * Supplies the server connection, frame, button panel and presentation state used by recording
     * and playback.
     */
    WCWPPanel        panel = null;

    public ImageResource stopImage = new ImageResource();
    public ImageResource playImage = new ImageResource();
    public ImageResource openImage = new ImageResource();
    public ImageResource pauseImage = new ImageResource();

    public ImageTextButton    stopButton = new ImageTextButton();
    public ImageTextButton    openButton = new ImageTextButton();
    public ImageTextButton    playButton = new ImageTextButton();
    public ImageTextButton    pauseButton = new ImageTextButton();

    public PBProgressBar      progressBar = new PBProgressBar();

    /**
     * Cleared when a recording starts, then given the downloaded presentation title if a
     * presentation is active.
     */
    public Vector                   messages = new Vector();
    /**
     * Remembers the directory chosen in the last save dialog so the next dialog opens there.
     */
    String					lastDirectory = "";

    /**
     * Gates every record method, so nothing is written unless a recording file is open.
     */
    public boolean               recording = false;
    public DataOutputStream      outputStream = null;
    /**
     * Serializes writes so records arriving from different threads are not interleaved in the
     * output stream.
     */
    Object                       lock = new Object();

    public ReplayRecorder() {}

    public ReplayRecorder(WCWPPanel panel) {
        this.panel = panel;
    }

    /**
     * Must be called once, after construction with a panel, before any recording or playback.
     */
    public void setupControls() {
        panel.serverConn.setRecorder(this);

        stopImage.load("/com/ixberel/wp/wvfo/images/rstop.gif");
        playImage.load("/com/ixberel/wp/wvfo/images/rplay.gif");
        openImage.load("/com/ixberel/wp/wvfo/images/ropen.gif");
        pauseImage.load("/com/ixberel/wp/wvfo/images/rpause.gif");

        stopButton.setImage(stopImage);
        stopButton.setTextPosition(4);
        stopButton.setTooltip(AppBranding.getText("Stop"));
        stopButton.addActionListener(new StopListener(this));
        openButton.setImage(openImage);
        openButton.setTextPosition(4);
        openButton.setTooltip(AppBranding.getText("Open"));
        openButton.addActionListener(new OpenListener(this));
        playButton.setImage(playImage);
        playButton.setTextPosition(4);
        playButton.setTooltip(AppBranding.getText("Play"));
        playButton.addActionListener(new PlayListener(this));
        pauseButton.setImage(pauseImage);
        pauseButton.setTextPosition(4);
        pauseButton.setTooltip(AppBranding.getText("Pause"));
        pauseButton.addActionListener(new PauseListener(this));
        progressBar.addPropertyChangeListener(this);

        updateButtonStates();
    }

    /**
     * Starts playback on a new thread unless playback is already running.
     */
    void onPlayAction(ActionEvent e) {
        startPlayback();
    }
    /**
     * The replay loops poll state, so setting it to playing makes a paused loop carry on.
     */
    void onResumeAction(ActionEvent e) {
        setState(2);
        updateButtonStates();
    }
    /**
     * While state is 1 the replay loops sleep in 100 ms steps instead of reading records.
     */
    void onPauseAction(ActionEvent e) {
        setState(1);
        updateButtonStates();
    }
    /**
     * The replay loops break out the next time they check state, then reset the progress bar.
     */
    void onStopAction(ActionEvent e) {
        setState(0);
        updateButtonStates();
    }

    /**
     * Enables only the buttons that make sense in the current state; any other state value leaves
     * the buttons unchanged.
     */
    void updateButtonStates() {
        switch(getState()) {
        case 0: // stopped
            openButton.setEnabled(true);
            stopButton.setEnabled(false);
            playButton.setEnabled(false);
            pauseButton.setEnabled(false);
            break;
        case 1: // paused
            openButton.setEnabled(false);
            stopButton.setEnabled(true);
            playButton.setEnabled(true);
            pauseButton.setEnabled(false);
            break;
        case 2: // playing
            openButton.setEnabled(false);
            stopButton.setEnabled(true);
            playButton.setEnabled(false);
            pauseButton.setEnabled(true);
            break;
        }
    }


    //
    // Recording Code
    //

    public void startRecording() {
        // Asks for a target file, writes the header, and turns recording on. If the dialog is
        // cancelled, file or directory is null and nothing happens. When a presentation is active,
        // its file is downloaded and recorded first, so playback can show it again.
        WCWPPanel             wcwpP = panel;
        JFrame             		frame = wcwpP.frame;
        ServerConnection 	       conn = panel.serverConn;
        FileDialog          	chooser = new FileDialog(frame, AppBranding.getText("Save As"), FileDialog.SAVE);
        String                  fileName = null;
        String                  directoryName = null;

        if (lastDirectory != null)
            chooser.setDirectory(lastDirectory);
        // Offers the recording extension as the default file name.
        chooser.setFile("*.ssr");
        chooser.show();
        fileName = chooser.getFile();
        directoryName = chooser.getDirectory();
        if (directoryName != null && fileName != null) {
            lastDirectory = directoryName;
            try {
                FileOutputStream    os = new FileOutputStream(new File(directoryName + fileName));

                outputStream = new DataOutputStream(os);
                writeHeader(outputStream);
                // Set only after the header is written, so the first record lands right after the
                // 32 header bytes.
                recording = true;
                messages.removeAllElements();
                wcwpP.buttonPnl.setBtnRecordSelection(true);
                if (panel.pptStatus != panel.OFF) {

                    String presentationName = wcwpP.pptPnl.getPath();

                    String            fileTitle = panel.fileDownloader.download(presentationName);
                    messages.addElement(fileTitle);
                    // Passes the title with its first nine characters dropped.
                    conn.dispatchFileInfo(new FileInfo(fileTitle.substring(9), 0, 4));
                    // Goes through recordObject, so it is stored as a serialized record of type 5.
                    recordObject(System.currentTimeMillis(), 5, new PresentResponse(4, panel.pptPresenter, fileTitle));
                }
            } catch(Exception e) {
            }
        }
    }

    /**
     * Returns at once if no recording is open. The flag is cleared before the stream is closed, so
     * record calls that check it from then on return without writing.
     */
    public void stopRecording() {
        ServerConnection    conn = panel.serverConn;

        if (!recording)
            return;

        try {
            recording = false;
            outputStream.flush();
            outputStream.close();
            panel.buttonPnl.setBtnRecordSelection(false);
        } catch (Exception e) {}
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void recordPacket(long timestamp, Packet packet) {
        if (! isRecording())
            return;
        synchronized(lock) {
            recordPacketOfType(timestamp, 99, packet);
        }
    }

    @Override
    public void recordMessage(long timestamp, Message message) {
        if (! isRecording())
            return;
        synchronized(lock) {
            switch(message.type) {
            // For type 24 only the msg field of the MessageRequest is kept, wrapped in a
            // one-element Vector and stored as type 4. Every other type stores its payload
            // unchanged.
            case 24:
                {
                    MessageRequest  mr = (MessageRequest)message.payload;

                    Vector            temp = new Vector();
                    temp.addElement(mr.msg);
                    recordObject(timestamp, 4, temp);
                }
                break;

            default:
                recordObject(timestamp, message.type, message.payload);
                break;
            }
        }
    }

    @Override
    public void recordPacketOfType(long timestamp, int type, Packet packet) {
        if (! isRecording())
            return;
        synchronized(lock) {
            writePacket(outputStream, timestamp, type, packet);
        }
    }

    @Override
    public void recordObject(long timestamp, int type, Object object) {
        if (! isRecording())
            return;
        synchronized(lock) {
            // Remaps two types before writing: 12 is stored as 5 and 51 as 119. All other types
            // are stored as given.
            switch(type) {
            case 12:
                type = 5;
                break;
            case 51:
                type = 119;
                break;
            }

            // The type is written as one byte, so values above 255 keep only their low eight bits.
            writeObject(outputStream, timestamp, type, object);
        }
    }

    // Header: "SSR2" magic, start time, five reserved ints (32 bytes total)
    public void writeHeader(DataOutputStream stream) {
        // Four magic bytes, an 8-byte time and five 4-byte zeros add up to 4 + 8 + 20 = 32 bytes,
        // which playFile relies on when it seeks to offset 32 to scan records.
        try {
            stream.write('S');stream.write('S');stream.write('R');stream.write('2');
            stream.writeLong(System.currentTimeMillis());
            stream.writeInt(0);
            stream.writeInt(0);
            stream.writeInt(0);
            stream.writeInt(0);
            stream.writeInt(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The length field counts the packet type byte and the two id bytes as well as the payload.
     * For example, a 10-byte payload writes a length of 13, and the whole record takes 4 + 13 + 8
     * = 25 bytes.
     */
    public void writePacket(DataOutputStream stream, long timestamp, int type, Packet packet) {
        try {
            stream.writeInt(packet.length + 3);
            stream.write((byte)packet.type);
            stream.writeShort(packet.id);
            // No payload bytes are written for an empty packet, and the readers likewise skip
            // reading when the length is not positive.
            if (packet.length > 0)
                stream.write(packet.data, packet.offset, packet.length);
            stream.writeLong(timestamp);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Serialized objects are marked with 254 in place of the packet type byte
    public void writeObject(DataOutputStream stream, long timestamp, int type, Object object) {
        try {
            ByteArrayOutputStream       byteStream = new ByteArrayOutputStream();
            ObjectOutputStream          objectStream = new ObjectOutputStream(byteStream);

            objectStream.writeObject(object);
            objectStream.flush();
            byte[]      byteBuffer = byteStream.toByteArray();
            objectStream.close();

            stream.writeInt(byteBuffer.length + 2);
            stream.write((byte)254);
            stream.write((byte)type);
            stream.write(byteBuffer);
            stream.writeLong(timestamp);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //
    // Playback Stuff
    //

    public void openSource(String source) {
        ServerConnection    conn = panel.serverConn;

        setState(2);
        updateButtonStates();

        try {
            if (source.startsWith("file:///")) {
                String  path = UrlHelper.encode(source.substring(8, source.length()).replace('/', '\\'));
                RandomAccessFile    file = new RandomAccessFile(path, "r");
                playFile(file);
                file.close();
            } else if (source.startsWith("http://")) {
                String                      encoded_url = UrlHelper.encode(source + "?data");
                URL                         url = new URL(encoded_url);
                UrlStreamReader             urlReader = new UrlStreamReader (url, NetConfig.connectionSettings);
                DataInputStream             inputStream = new DataInputStream(urlReader.getInputStream());

                playStream(inputStream);
                inputStream.close();
            } else {
                RandomAccessFile    file = new RandomAccessFile(source, "r");
                playFile(file);
                file.close();
            }
        } catch (Exception e) {}

        // Reached on normal end or on any failure, so the controls always return to the stopped
        // layout.
        setState(0);
        updateButtonStates();

        panel.switchConference("dummy", "dummy");
    }

    /**
     * Does nothing while playing. Otherwise a PlaybackThread is started with this recorder.
     */
    public void startPlayback() {
        if (getState() == 2)
            return;
        PlaybackThread    thread = new PlaybackThread(this);
        thread.start();
    }

    /**
     * Absolute recording timestamp to play from. When it differs from lastTimestamp, a seek is
     * pending.
     */
    long seekPosition = 0;
    /**
     * Timestamp of the record most recently read. Each read also copies it into seekPosition,
     * which clears any pending seek.
     */
    long lastTimestamp = 0;
    // 0 = stopped, 1 = paused, 2 = playing
    int state = 0;
    /**
     * Recording start time read from the header. seekTo uses it to turn a relative progress offset
     * into an absolute timestamp.
     */
    long startTime = 0;
    public void setState(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }
    /**
     * For example, startTime 1,000,000 and position 5,000 give seekPosition 1,005,000.
     */
    public void seekTo(long position) {
        seekPosition = startTime + position;
    }

    /**
     * Replays a sequential stream, which cannot seek back, so the progress total stays 0 and a
     * pending seek is only printed. All 32 header bytes are consumed before the magic is checked.
     */
    public void playStream(DataInputStream stream) {
        try {
            ServerConnection     conn = panel.serverConn;
            byte            s, s2, r, two;

            state = 2;
            long        timeDifference = 0;

            s = (byte)stream.read();
            s2 = (byte)stream.read();
            r = (byte)stream.read();
            two = (byte)stream.read();
            startTime = stream.readLong();
            stream.readInt(); // extra 1-5
            stream.readInt();
            stream.readInt();
            stream.readInt();
            stream.readInt();
            if (s == 'S' && s2 == 'S' && r == 'R' && two == '2') {
                progressBar.setTotal(0);
                progressBar.setPosition(0);
                for (;;) {
                    if (state == 1) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    if (state == 0) {
                        break;
                    }
                    if (seekPosition != lastTimestamp) {
                        System.out.println("jump to: replay position = " + (seekPosition - startTime));
                    }

                    int     l, type;

                    l = stream.readInt();
                    type = stream.read();

                    // Byte 254 marks a serialized object record. Any other value is the packet
                    // type of a packet record.
                    if (type == 254) {
                        int     t2 = stream.read();
                        // The length includes the marker and type bytes, so the object data is l -
                        // 2 bytes.
                        byte[]     buf = new byte[l-2];
                        stream.readFully(buf, 0, l-2);
                        Object      o = null;
                        try {
                            ObjectInputStream       objInput = new ObjectInputStream(new ByteArrayInputStream(buf));
                            // The filter from Serializer is applied before readObject, so
                            // deserialization is limited to what that filter accepts.
                            objInput.setObjectInputFilter(Serializer.filter);
                            o = objInput.readObject();
                            objInput.close();
                        } catch (Exception e) {
                            state = 0;
                            return;
                        }
                        long    timestamp = stream.readLong();
                        lastTimestamp = timestamp;
                        seekPosition = timestamp;

                        long        currentTime = System.currentTimeMillis();
                        // timeDifference maps recording time to wall time. It is set on the first
                        // record and again whenever playback falls behind, so lateness is absorbed
                        // rather than caught up in a burst. For example, a first record at 1,000
                        // read at wall time 50,000 gives 49,000, so a record at 1,300 is due at
                        // 50,300. If it is read at 50,400, the offset becomes 49,100 and the
                        // record is sent at once.
                        if (timeDifference == 0 || currentTime > timestamp + timeDifference)
                            timeDifference = currentTime - timestamp;
                        while (currentTime < timestamp + timeDifference) {
                            try {
                                Thread.sleep(timestamp + timeDifference - currentTime);
                            } catch (Exception e) {
                            }
                            currentTime = System.currentTimeMillis();
                        }
                        // Hands the object to the connection with the type byte stored next to the
                        // marker.
                        conn.dispatchObject(t2, o);
                        continue;
                    }

                    Packet      p = new Packet();

                    p.type = (char)(type & 0xFF);
                    p.id = stream.readShort();
                    // Takes back the 3 bytes that writePacket added for the type and id.
                    p.length = l - 3;
                    if (p.length > 0) {
                        p.data = new byte[p.length];
                        stream.readFully(p.data, 0, p.length);
                    }
                    long    timestamp = stream.readLong();
                    lastTimestamp = timestamp;
                    seekPosition = timestamp;

                    long        currentTime = System.currentTimeMillis();
                    if (timeDifference == 0 || currentTime > timestamp + timeDifference)
                        timeDifference = currentTime - timestamp;
                    while (currentTime < timestamp + timeDifference) {
                        try {
                            Thread.sleep(timestamp + timeDifference - currentTime);
                        } catch (Exception e) {
                        }
                        currentTime = System.currentTimeMillis();
                    }
                    // Replayed packets reach the connection as P2P events whose source is this
                    // recorder.
                    conn.dispatchP2PEvent(new P2PMsgEvent(this, p));
                }
            } else {
                state = 0;
                return;
            }
        } catch (Exception e) {
        }
        // Reading past the end throws EOFException, which is caught above, so a finished stream
        // also ends up here and resets state and progress.
        state = 0;
        progressBar.setPosition(0);
        progressBar.setTotal(0);
    }

    /**
     * Wall-clock time at which the most recent file record was dispatched.
     */
    long playStart = 0;
    /**
     * Replays a file using random access, which allows a progress total and seeking. The header is
     * checked first, and a bad magic leaves playback stopped.
     */
    public void playFile(RandomAccessFile stream) {
        try {
            ServerConnection     conn = panel.serverConn;
            byte            s, s2, r, two;

            state = 2;
            long        timeDifference = 0;

            s = (byte)stream.read();
            s2 = (byte)stream.read();
            r = (byte)stream.read();
            two = (byte)stream.read();
            startTime = stream.readLong();
            stream.readInt(); // extra 1-5
            stream.readInt();
            stream.readInt();
            stream.readInt();
            stream.readInt();

            if (s != 'S' || s2 != 'S' || r != 'R' || two != '2') {
                state = 0;
                return;
            }

            // the last record ends with its timestamp
            long endOfFile = stream.length();
            // The current position is saved so that reading the trailing timestamp does not lose
            // the place after the header. With start 1,000,000 and a last timestamp of 1,090,000,
            // the total is 90,000.
            long currentPosition = stream.getFilePointer();
            stream.seek(endOfFile - 8);
            long lastTimestamp = stream.readLong();
            stream.seek(currentPosition);
            progressBar.setTotal(lastTimestamp - startTime);
            progressBar.setPosition(0);

            FileReplayThread thread = new FileReplayThread(this);
            thread.start();

            for (;;) {
                if (state == 1) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                    continue;
                }
                if (state == 0) {
                    break;
                }
                if (seekPosition != this.lastTimestamp) {
                    // scan from the first record after the header to the first one at or past the seek position
                    timeDifference = 0;
                    // 32 is the header size.
                    stream.seek(32);
                    for (;;) {
                        long        filePointer = stream.getFilePointer();
                        int         length = stream.readInt();

                        // Skipping length bytes passes over the type, id and payload, or the
                        // marker, type and object, and leaves the record's trailing timestamp next
                        // to read.
                        stream.skipBytes(length);

                        long    timestamp = stream.readLong();
                        if (timestamp >= seekPosition) {
                            // Rewinds to the record's start so the normal read below handles it.
                            // If no record reaches the target, readInt hits the end of the file
                            // and playback ends.
                            stream.seek(filePointer);
                            break;
                        }
                    }
                }

                int     l, type;
                l = stream.readInt();
                type = stream.read();

                if (type == 254) {
                    int     t2 = stream.read();
                    byte[]     buf = new byte[l-2];
                    stream.readFully(buf, 0, l-2);
                    Object      o = null;
                    try {
                        ObjectInputStream       objInput = new ObjectInputStream(new ByteArrayInputStream(buf));
                        objInput.setObjectInputFilter(Serializer.filter);
                        o = objInput.readObject();
                        objInput.close();
                    } catch (Exception e) {
                        state = 0;
                        return;
                    }
                    long    timestamp = stream.readLong();
                    this.lastTimestamp = timestamp;
                    seekPosition = timestamp;

                    long        currentTime = System.currentTimeMillis();
                    if (timeDifference == 0 || currentTime > timestamp + timeDifference)
                        timeDifference = currentTime - timestamp;
                    // Waits in slices of at most 100 ms so a pause, stop or seek is noticed within
                    // about that long.
                    while (currentTime < timestamp + timeDifference) {
                        while (state == 1) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                        }
                        if (state == 0)
                            break;
                        // A seek made during the wait drops this record, and the loop top scans
                        // again to the new position.
                        if (seekPosition != this.lastTimestamp)
                            break;
                        try {
                            long    sleepTime = timestamp + timeDifference - currentTime;
                            if (sleepTime > 100) sleepTime = 100;
                            Thread.sleep(sleepTime);
                        } catch (Exception e) {
                        }
                        currentTime = System.currentTimeMillis();
                    }
                    if (state == 0)
                        break;
                    if (seekPosition != this.lastTimestamp)
                        continue;
                    // If setting the position fires the bar's position event, seekTo maps it back
                    // to exactly timestamp, which equals lastTimestamp, so no seek is started.
                    progressBar.setPosition(timestamp - startTime);
                    playStart = currentTime;
                    // 0x77 is 119, the type that recordObject stores for objects passed in as type
                    // 51. The match only prints a line.
                    if (t2 == 0x77) {
                        System.out.println("good");
                    }
                    conn.dispatchObject(t2, o);
                    continue;
                }

                Packet      p = new Packet();

                p.type = (char)(type & 0xFF);
                p.id = stream.readShort();
                p.length = l - 3;
                if (p.length > 0) {
                    p.data = new byte[p.length];
                    stream.readFully(p.data, 0, p.length);
                }
                long    timestamp = stream.readLong();
                this.lastTimestamp = timestamp;
                seekPosition = timestamp;

                long        currentTime = System.currentTimeMillis();
                if (timeDifference == 0 || currentTime > timestamp + timeDifference)
                    timeDifference = currentTime - timestamp;
                while (currentTime < timestamp + timeDifference) {
                    while (state == 1) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                    if (state == 0)
                        break;
                    if (seekPosition != this.lastTimestamp)
                        break;
                    try {
                        long    sleepTime = timestamp + timeDifference - currentTime;
                        if (sleepTime > 100) sleepTime = 100;
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                    }
                    currentTime = System.currentTimeMillis();
                }
                if (state == 0)
                    break;
                if (seekPosition != this.lastTimestamp)
                    continue;
                progressBar.setPosition(timestamp - startTime);
                playStart = currentTime;
                conn.dispatchP2PEvent(new P2PMsgEvent(this, p));
            }
        } catch (Exception e) {
        }
        // Reached on stop, at the end of the file, or on a read error.
        state = 0;
        progressBar.setPosition(0);
        progressBar.setTotal(0);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only position events from this recorder's own progress bar are handled. Their new value
        // must be a Long offset from the recording start.
        if (evt.getSource() == progressBar && evt.getPropertyName().equals("position")) {
            seekTo(((Long)evt.getNewValue()).longValue());
        }
    }

}
