/*
 * Carries an event source plus an optional command string; the one-argument constructor leaves the
 * command null until setCommand is called.
 */
package com.ixberel.wp.wvfo;

import java.util.EventObject;

public class SystemEvent extends EventObject {
	public SystemEvent(Object source) {
		super(source);
	}
	public SystemEvent(Object source,String command) {
		super(source);
		setCommand(command);
	}
	private String command;
	
	public String getCommand(){
		return command;
	}
	public void setCommand(String cmd){
		command = cmd;
	}
}
