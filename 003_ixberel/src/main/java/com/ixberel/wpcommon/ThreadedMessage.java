package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * One entry of a Q&A thread: a question, or an answer whose id is the id of its question.
 */
public class ThreadedMessage implements Serializable {
	static final long serialVersionUID=-5744071955140784743L;
	public String id;
	public UserInfo user;
	public String message;
	public long time;
	public String getMessage() {
		return message;
	}
	public String getUserName() {
		return user.getUsername();
	}
}
