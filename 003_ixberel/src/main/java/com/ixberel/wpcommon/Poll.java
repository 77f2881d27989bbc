package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * A poll question with its answer options (A, B, C... in array order).
 */
public class Poll implements Serializable {
	static final long serialVersionUID=6967703588215991185L;
	public String question;
	public String[] options;
}
