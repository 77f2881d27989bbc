/*
 * Serializable question that keeps its Answer objects in vAnswers, in the order addAnswer receives
 * them.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;
import java.util.Vector;

public class Question  extends ThreadedMessage implements Serializable
{
	final static long serialVersionUID = 56747395750629101L;
    public Vector vAnswers;

    public Question() 
    {
        vAnswers = new Vector();
        time = System.currentTimeMillis();
    }

    public Question(UserInfo user)
    {
        this();
        this.user = user;
        // Runs after this() has set time, so e.g. key "u:5:h" and time 9 give id "u:5:h9".
        this.id = user.getKey() + this.time;
    }

    public Question(UserInfo user, String message)
    {
        this(user);
        this.message = message;
    }

    public void addAnswer(Answer a)
    {
        vAnswers.addElement(a);
    }

}
