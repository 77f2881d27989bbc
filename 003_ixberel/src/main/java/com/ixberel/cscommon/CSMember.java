package com.ixberel.cscommon;

import com.ixberel.wpcommon.UserInfo;

import java.io.Serializable;

/**
 * A participant as the customer-service plug-in reports it to the server: who, in which style
 * (customer, representative...), since when, and with which message.
 */
public class CSMember implements Serializable {
	static final long serialVersionUID=5458125948088265960L;
	public UserInfo ui;
	public String style;
	public long time;
	public String msg;
}
