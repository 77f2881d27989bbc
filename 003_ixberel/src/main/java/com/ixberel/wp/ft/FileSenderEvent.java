/*
 * Carries one notification from FileSender or FileUploader: either a packet for sendFilePacket, or
 * the FileInfo with an optional byte position or path for progress and completion. Each
 * constructor fills only its own fields, and the rest stay null or 0.
 */
package com.ixberel.wp.ft;

import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

public class FileSenderEvent extends java.util.EventObject {
	Packet packet;
	FileInfo info;
	long position;
	
	public FileSenderEvent(Object source) {
		super(source);
	}
	
	public FileSenderEvent(Object source, Packet p) {
		super(source);
		setPacket(p);
	}
	
	public FileSenderEvent(Object source, FileInfo info) {
		super(source);
		setInfo(info);
	}
    
    /**
     * FileUploader uses this for completion, so getPath returns the sent file's path there.
     */
    public FileSenderEvent(Object source, FileInfo info, String path) {
        super(source);
        setInfo(info);
        setPath(path);
    }
    
    public FileSenderEvent(Object source, FileInfo info, long pos) {
		super(source);
		setInfo(info);
		setPosition(pos);
	}
	
	
	public Packet getPacket() {
		return packet;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setPacket(Packet packet) {
		this.packet = packet;
	}

	public FileInfo getInfo() {
		return info;
	}

	public void setInfo(FileInfo info) {
		this.info = info;
	}
    
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * @return Returns the path.
     */
    public String getPath() {
        return path;
    }
    private String path;
}
