/*
 * Receives files sent as packets and stores them in two folders under the application config
 * directory: "pptcache" for headers whose command is 3, and "cache" for all others. An 'X' packet
 * carries a serialized FileInfo and opens the target, 'Y' packets append bytes and count them, and
 * 'Z' closes the file. On 'Z' the count is checked against the declared length before listeners
 * are told. The stream, header, target and count live in fields between packets, so start must run
 * first and a file's packets must come in order. stop empties both folders.
 */
package com.ixberel.wp.ft;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Vector;

public class FileReceiver {
    OutputStream os;

    /**
     * Per-instance folders, null until start runs.
     */
    File cacheDir;

    File pptDir;

    private transient Vector fileReceiverListeners;

    public FileReceiver() {
    }

    public void start() {
        try {
            cacheDir = new File(WinShell.getAppConfDir(), "cache");
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            pptDir = new File(WinShell.getAppConfDir(), "pptcache");
            if (!pptDir.exists())
                pptDir.mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before the entry itself so subfolders can be removed; the given folder
     * stays. An entry that fails is printed and skipped.
     */
    void clearDir(File dir) {
        String fs[] = dir.list();
        for (int i = 0; i < fs.length; i++) {
            try {
                File f = new File(dir, fs[i]);
                if (f.isDirectory())
                    clearDir(f);
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes everything received so far but keeps the two folders.
     */
    public void stop() {
        clearDir(cacheDir);
        clearDir(pptDir);
    }

    FileInfo info;

    File dfile;

    int dlen = 0;

    /**
     * Picks the first unused name "1", "2" and so on, up to 9999, in dir, keeping the extension of
     * fn. The extension starts at the last dot, but only if that dot is not first and no separator
     * follows it. "a.txt" gives "1.txt", or "2.txt" if that exists; ".bashrc" and "v1.0/data" get
     * no extension. If all 9999 are taken, the last candidate, an existing name, is returned.
     */
    String getRandomName(File dir, String fn) {
        String name = "1";
        String ext = "";

        int p = fn.lastIndexOf('.');
        if (p > 0 && fn.indexOf('/', p) < 0 && fn.indexOf('\\', p) < 0) {
            ext = fn.substring(p);
        }

        for (int i = 1; i < 10000; i++) {
            name = "" + i + ext;
            if (!new File(dir, name).exists()) {
                return name;
            }
        }

        return name;
    }

    /**
     * Reads one FileInfo. resolveClass admits only FileInfo's package, the listed java.lang types
     * and two-character primitive array names like "[B", and throws InvalidClassException for any
     * other class.
     */
    private static FileInfo readFileInfo(byte[] data) throws IOException,
            ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
                data)) {
            protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                String n = desc.getName();
                String fi = FileInfo.class.getName();
                String pkg = fi.substring(0, fi.lastIndexOf('.') + 1);
                if (n.startsWith(pkg) || n.equals("java.lang.String")
                        || n.equals("java.lang.Number")
                        || n.equals("java.lang.Integer")
                        || n.equals("java.lang.Long")
                        || n.equals("java.lang.Short")
                        || n.equals("java.lang.Byte")
                        || n.equals("java.lang.Double")
                        || n.equals("java.lang.Float")
                        || n.equals("java.lang.Boolean")
                        || n.equals("java.lang.Character")
                        || (n.length() == 2 && n.charAt(0) == '[')) {
                    return super.resolveClass(desc);
                }
                throw new InvalidClassException(n, "unexpected class");
            }
        };
        return (FileInfo) ois.readObject();
    }

    public void receiveFilePacket(Packet p) {

        if (p.type == 'X') {
            // 文件开始。
            try {
                // A new header while a file is still open closes that file, with an error event if
                // its count differs from its length; a matching count sends no completed event.
                if (os != null) {
                    os.close();

                    if (dlen != info.len) {
                        fireFileReceiveError(new FileReceiverEvent(this, info,
                                dfile.getAbsolutePath()));
                    }

                }

                info = readFileInfo(p.data);

                // Command 3 files keep their encoded original name, so a repeat overwrites the
                // earlier file. Others get a numbered name, so repeats sit side by side. Listeners
                // receive the on-disk path.
                if (info.command == 3) {
                    dfile = new File(pptDir, FileEncoder.encode(info.name));
                } else {
                    dfile = new File(cacheDir,
                            getRandomName(cacheDir, info.name));
                }

                os = new FileOutputStream(dfile);
                dlen = 0;

                fireFileReceiveStarted(new FileReceiverEvent(this, info,
                        dfile.getAbsolutePath()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (p.type == 'Z') {
                // 文件结束
                try {
                    // A 'Z' with nothing open does nothing.
                    if (os != null) {
                        os.close();
                        os = null;
                        if (dlen != info.len) {
                            fireFileReceiveError(new FileReceiverEvent(this,
                                    info, dfile.getAbsolutePath()));
                        } else {
                            fireFileReceiveCompleted(new FileReceiverEvent(this,
                                    info, dfile.getAbsolutePath()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (p.type == 'Y') {
                // 文件内容
                try {
                    // Data with no open file is dropped; the count grows by p.len while the whole
                    // array is written.
                    if (os != null) {
                        os.write(p.data);
                        os.flush();
                        dlen += p.len;
                        fireFileReceivePosition(new FileReceiverEvent(this,
                                info, dlen));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the specified listener to receive file events from this object.
     * 
     * @param l
     *            the file receiver listener
     */
    public synchronized void addFileReceiverListener(FileReceiverListener l) {
        // Copy-on-write: a fresh copy replaces the list, so firing loops see a fixed snapshot;
        // duplicates are ignored.
        Vector v = (fileReceiverListeners == null) ? new Vector(2)
                : (Vector) fileReceiverListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            fileReceiverListeners = v;
        }
    }

    /**
     * Reports an received completed to the listeners of this object.
     * 
     * @see #addFileReceiverListener(FileReceiverListener)
     */
    protected void fireFileReceiveCompleted(FileReceiverEvent e) {
        // Reads the list once; a listener exception thrown here rises into receiveFilePacket's
        // catch and is printed.
        if (fileReceiverListeners != null) {
            Vector listeners = fileReceiverListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((FileReceiverListener) listeners.elementAt(i))
                        .fileReceiveCompleted(e);
            }
        }
    }

    /**
     * Reports an receive error to the listeners of this object.
     * 
     * @see #addFileReceiverListener(FileReceiverListener)
     */
    protected void fireFileReceiveError(FileReceiverEvent e) {
        if (fileReceiverListeners != null) {
            Vector listeners = fileReceiverListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((FileReceiverListener) listeners.elementAt(i))
                        .fileReceiveError(e);
            }
        }
    }

    /**
     * Reports an received started to the listeners of this object.
     * 
     * @see #addFileReceiverListener(FileReceiverListener)
     */
    protected void fireFileReceiveStarted(FileReceiverEvent e) {
        if (fileReceiverListeners != null) {
            Vector listeners = fileReceiverListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((FileReceiverListener) listeners.elementAt(i))
                        .fileReceiveStarted(e);
            }
        }
    }

    /**
     * Reports an received position changed to the listeners of this object.
     * 
     * @see #addFileReceiverListener(FileReceiverListener)
     */
    protected void fireFileReceivePosition(FileReceiverEvent e) {
        if (fileReceiverListeners != null) {
            Vector listeners = fileReceiverListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((FileReceiverListener) listeners.elementAt(i))
                        .fileReceivePosition(e);
            }
        }
    }
}
