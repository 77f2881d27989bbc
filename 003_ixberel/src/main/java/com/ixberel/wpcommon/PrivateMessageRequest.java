/*
 * Serializable request that carries a text message for one peer, identified by peerID, within the
 * group passed to GroupRequest.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class PrivateMessageRequest extends GroupRequest implements Serializable
{
	final static long serialVersionUID = -6879106539763355731L;

    public String peerID;
    public TextMessage msg;

    public PrivateMessageRequest(String group, String peerID, TextMessage msg)
    {
        super(group);
        this.peerID = peerID;
        this.msg = msg;
    }
}
