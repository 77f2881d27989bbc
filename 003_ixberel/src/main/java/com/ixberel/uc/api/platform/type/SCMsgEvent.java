package com.ixberel.uc.api.platform.type;

import com.ixberel.wpcommon.SCMsgTypes;

import java.util.EventObject;

/**
 * Server-Client message event.
 */
public class SCMsgEvent extends EventObject implements SCMsgTypes {

	/**
	 * Carries the type code of the group server event that produced it.
	 */
	int dataType;
	Object data;

	/**
	 * Default constructor.
	 * @param source source of this event
	 */
	public SCMsgEvent(Object source) {
		// Leaves dataType at zero and data null until the setters are called.
		super(source);
	}
	/**
	 * Constructor with event parameters.
	 * @param source source of this event
	 * @param dataType server message type
	 * @param data additional information
	 */
	public SCMsgEvent(Object source, int dataType, Object data) {
		// The connection manager fills both fields straight from the group server event.
		super(source);
		this.dataType= dataType;
		this.data = data;
	}
	
	/**
	 * Gets additional information of this event.
	 * @return additional information
	 */
	public Object getData(){
		return data;
	}
	/**
	 * Gets message type of this event.
	 * @return message type
	 */
	public int getDataType(){
		return dataType;
	}
	/**
	 * Sets additional information of this event.
	 * @param data addition information
	 */
	public void setData(Object data){
		this.data = data;
	}
	/**
	 * Sets message type of this event.
	 * @param dataType message type
	 */
	public void setDataType(int dataType){
		this.dataType = dataType;
	}
}
