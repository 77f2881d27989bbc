/*
 * Event object carrying one of three payloads for annotation window listeners: a position, a byte
 * array or an action code, chosen by which constructor is used.
 */
package com.ixberel.jni.ui;

import java.util.EventObject;

public class AWinEvent extends EventObject {

    /**
     * Negative values, distinct from position's default of 0.
     */
    public final static int NEXT = -4;	
    public final static int PREVIOUS = -3;	
    public final static int FIRST = -2;	
    public final static int LAST = -1;
    
	/**
	 * Fields left unset by the chosen constructor keep their defaults: 0 or null.
	 */
	private int	position = 0;
	private byte[] data;
	private int action;

	public AWinEvent(Object source) {
		super(source);
	}

	public AWinEvent(Object source, int position) {
		super(source);
		setPosition(position);
	}
	public AWinEvent(Object source,int reserve, int action) {
		super(source);
		setAction(action);
	}

	public AWinEvent(Object source, byte[] data) {
		super(source);
		setData(data);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setData(byte[] data){
		this.data = data;
	}
	public byte[] getData(){
		return data;
	}
	public void setAction(int action) {
		this.action = action;
	}

	public int getAction(){
		return action;
	}
}
