package com.ixberel.uc.api.platform.type;

import com.ixberel.wpcommon.SCMsgTypes;

import java.util.EventObject;

/**
 * Conference message event.
 */
public class ConfMsgEvent extends EventObject implements SCMsgTypes {

	/**
	 * Zero until set; the connection manager's conference events leave it and data unset.
	 */
	int dataType;
	Object data;
	/**
	 * Default constructor.
	 * @param source source of this event
	 */
	public ConfMsgEvent(Object source) {
		// Leaves dataType at zero and data null until the setters are called.
		super(source);
		
	}
	/**
	 * Constructor with event parameters.
	 * @param source source of this event
	 * @param dataType Conference message type
	 * @param data additional information
	 */
	public ConfMsgEvent(Object source, int dataType, Object data) {
		// dataType is passed through unchecked, so any int is accepted.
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
