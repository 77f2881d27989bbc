package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * Name and length of a transferred or shared file, with the command telling the receiver what
 * the file is for (3: slide show file).
 */
public class FileInfo implements Serializable {
	static final long serialVersionUID=7879704614593668780L;
	public String name;
	public long len;
	public int command;
	public FileInfo(String name,long len,int command) {
		this.name=name;
		this.len=len;
		this.command=command;
	}
}
