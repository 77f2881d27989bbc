/*
 * Carries a transfer's FileInfo plus either the file's path on disk, for start, completion and
 * error reports, or the byte count so far, for position reports; the source is the object that
 * sent it.
 */
package com.ixberel.wp.ft;

import com.ixberel.wpcommon.FileInfo;

import java.util.EventObject;

public class FileReceiverEvent extends EventObject {
    FileInfo info;

    String path;

    /**
     * Bytes written so far; stays 0 for events built with a path.
     */
    private long position;

    public FileReceiverEvent(Object source) {
        super(source);
    }

    public FileReceiverEvent(Object source, FileInfo info) {
        super(source);
        setInfo(info);
    }

    public FileReceiverEvent(Object source, FileInfo info, String path) {
        super(source);
        setInfo(info);
        setPath(path);
    }

    public FileReceiverEvent(Object source, FileInfo info, long pos) {
        super(source);
        setInfo(info);
        setPosition(pos);
    }

    public FileInfo getInfo() {
        return info;
    }

    public String getPath() {
        return path;
    }

    public void setInfo(FileInfo info) {
        this.info = info;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
