package com.ixberel.lib.wp.graph;

/**
 * An image file of a graph editor: its name, the folder it is kept in (ending with "/"), and
 * whether all of it has arrived.
 */
public class WB2FileNode {
	public String filename;

	public String Directory;

	public volatile boolean finish;

	public WB2FileNode(String filename, String Directory, boolean finish) {
		this.filename = filename;
		this.Directory = Directory;
		this.finish = finish;
	}
}
