package com.ixberel.wp.ft;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Vector;

public class FileDownloader {
    OutputStream os;

    /**
     * Static, so every instance and getSharedDir share it; null until start runs.
     */
    static File cacheDir;

    /**
     * Replaced by a new copy on each add, so the fire methods loop over a snapshot without
     * locking.
     */
    private transient Vector fileReceiverListeners;

    public FileDownloader() {
    }

    /**
     * Failures are only printed; the method still returns normally.
     */
    public void start() {
        try {
            cacheDir = new File(WinShell.getAppConfDir(), "shared");
            if (!cacheDir.exists())
                cacheDir.mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getSharedDir() {
        return cacheDir;
    }

    public String translatePath(String path) {
        if (path.startsWith("shared://")) {
            return cacheDir.getAbsolutePath() + "\\"
                    + FileEncoder.encode(path.substring(9));
        } else if (path.startsWith(cacheDir.getAbsolutePath())) {
            return "shared://"
                    + FileEncoder.decode(path.substring(cacheDir
                            .getAbsolutePath().length() + 1));
        } else
            return path;
    }

    void copyFile(File fdest, File fsrc) throws IOException {
        // File.equals compares paths, so copying a file onto itself is skipped.
        if (fdest.equals(fsrc))
            return;

        byte[] bs = new byte[8092];
        InputStream is = new FileInputStream(fsrc);
        OutputStream os = new FileOutputStream(fdest);

        int len = 0;
        while ((len = is.read(bs)) != -1) {
            if (len > 0)
                os.write(bs, 0, len);
        }
        os.close();
        is.close();
    }

    /**
     * Deletes each plain file in the folder whose name matches the encoded name of no FileInfo in
     * v; every element of v must be a FileInfo. A missing folder gives a null list, which the loop
     * test skips.
     */
    public void clearLocalFiles(Vector v) {
        String fs[] = cacheDir.list();
        for (int j = 0; fs != null && j < fs.length; j++) {

            // The listed name is already encoded, so f names the listed file directly.
            File f = new File(cacheDir, fs[j]);
            if (f.isDirectory())
                continue; // 忽略子目录

            boolean isShared = false;

            for (int i = 0; i < v.size(); i++) {
                FileInfo fi = (FileInfo) v.elementAt(i);
                if (f.getName().equals(FileEncoder.encode(fi.name))) {
                    isShared = true;
                    break;
                }
            }
            if (!isShared)
                f.delete();
        }
    }

    /**
     * Copies a local file into the folder under the encoded form of its last path part; any
     * failure is swallowed, so the caller gets no signal.
     */
    public void copyFile(String src) {
        try {
            File fsrc = new File(src);
            File fdest = getFile(fsrc.getName());
            copyFile(fdest, fsrc);
        } catch (Exception e) {

        }
    }

    public File getFile(String fname) {
        return new File(cacheDir, FileEncoder.encode(fname));
    }

    /**
     * Children are emptied before their own delete so subdirectories can be removed; the given
     * folder itself stays. A failing entry is printed and the loop goes on.
     */
    public static void clearDir(File dir) {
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

    public void stop() {

    }

    /**
     * Header of the file now being received, its target on disk and the bytes written so far.
     */
    FileInfo info;

    File dfile;

    int dlen = 0;

    /**
     * Reads one FileInfo. resolveClass lets through only classes in FileInfo's package, the listed
     * java.lang types, and two-character array names such as "[B" for primitive arrays. Any other
     * class makes readObject throw InvalidClassException.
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
        // A root object of another allowed type fails this cast; the caller's catch prints it.
        return (FileInfo) ois.readObject();
    }

    public void receiveFilePacket(Packet p) {

        if (p.type == 'X') {
            // 文件开始。
            try {
                // A header that arrives while a file is open closes that file. If its count
                // differs from its length an error is reported; otherwise no completed event is
                // sent for it.
                if (os != null) {
                    os.close();

                    if (dlen != info.len) {
                        fireFileReceiveError(new FileReceiverEvent(this, info,
                                dfile.getAbsolutePath()));
                    }

                }

                info = readFileInfo(p.data);

                // The name is encoded, and a file with the same name is overwritten.
                dfile = new File(cacheDir, FileEncoder.encode(info.name));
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
                    // A 'Z' with no open file is ignored.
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
                    // Content before any header is ignored. The whole data array is written, but
                    // the count grows by p.len.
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
        // Adding a listener that is already present does nothing.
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
        // The list field is read once, so a listener added during the loop does not change this
        // round; a listener exception rises into receiveFilePacket's catch and is printed.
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
