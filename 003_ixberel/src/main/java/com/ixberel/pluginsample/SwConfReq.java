/*
 * Serializable holder of three public string fields, each starting as an empty string.
 */
package com.ixberel.pluginsample;

import java.io.Serializable;

public class SwConfReq implements Serializable
{
    public SwConfReq()
    {
    }

    public String conf = "";
    public String pass = "";
	public String style = "";
}
