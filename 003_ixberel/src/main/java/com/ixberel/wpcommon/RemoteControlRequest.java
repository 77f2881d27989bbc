/*
 * Serializable group request naming two users, the owner and the controller, with the group name
 * handed to GroupRequest.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class RemoteControlRequest extends GroupRequest implements Serializable
{
	final static long serialVersionUID = -3001067553326692662L;

    public UserInfo owner;
    public UserInfo controller;

    public RemoteControlRequest(String group, UserInfo owner, UserInfo controller)
    {
        super(group);
        this.owner = owner;
        this.controller = controller;
    }
}
