/*
 * Serializable chat message holding the sender's userKey, the text, a one-character type matching
 * NORMAL, SYSTEM or URL, and a version number.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class TextMessage implements Serializable
{
	final static long serialVersionUID = 4420391745710209141L;

    public final static char NORMAL = 'C';
    public final static char SYSTEM = 'S';
    public final static char URL = 'U';

	private String userKey;
	private String message;
    /**
     * Starts as 'C', the NORMAL value, so the no-argument and two-argument constructors yield
     * normal messages.
     */
    private char type = 'C';
    private int version;

	public TextMessage()
    {
    }

	public TextMessage(String userKey, String message)
    {
		this.userKey = userKey;
		this.message = message;
	}

	public TextMessage(String userKey, String message, char type)
    {
		this.userKey = userKey;
		this.message = message;
        this.type = type;
	}

	public String getUserName()
    {
        // Returns the text before the first colon, e.g. "user:5:h" gives "user"; a key without a
        // colon is returned whole, and a null key throws NullPointerException.
        int pos = userKey.indexOf(':');
        if (pos < 0) return userKey;
        return userKey.substring(0, pos);
    }

	public String getUserKey()
    {
		return userKey;
	}

    public void setUserKey(String userKey)
    {
        this.userKey = userKey;
	}

	public void setMessage(String message)
    {
		this.message = message;
	}

	public String getMessage()
    {
		return message;
	}

    public void setType(char type)
    {
        this.type = type;
	}

    public char getType()
    {
        return type;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public int getVersion()
    {
        return version;
    }
}
