package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * An answer to the question whose id it carries.
 */
public class Answer extends ThreadedMessage implements Serializable {
	static final long serialVersionUID=5022926943500135634L;
	public Answer(String questionId,UserInfo user,String message) {
		this.id=questionId;
		this.user=user;
		this.message=message;
		time=System.currentTimeMillis();
	}
}
