/*
 * Describes one conference user: name, join time, address, three port numbers and a type.
 * getInfoString writes these as colon-separated text in the same order the String constructor
 * reads them back, and the name:time:ip triple from getKey is the identity that equals compares.
 * copyFrom copies public fields across by reflection.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class UserInfo implements SCConsts, Serializable
{
	final static long serialVersionUID = 354391660549504879L;


	public String username = "dummy";

    public String ip;
    public int asPort;
    public int rtpPort;
    public int tcpPort;
    public long time;
    public int type;

	/**
	 * Private, so copyFrom, which only sees public fields, never copies it.
	 */
	private long lastPollingTime = 0;

    public short tmpID = 0;

    public boolean appSharingEnabled = true;
    public boolean audioEnabled = true;


	public UserInfo()
    {
		time = System.currentTimeMillis();
        type = 1;
	}

	/**
	 * Reads type:username:time:ip:asPort:rtpPort:tcpPort. A bad or missing token stops parsing
	 * silently: earlier fields keep their parsed values and later ones stay at their defaults.
	 * StringTokenizer skips empty fields, so "1::5" shifts values into the wrong fields, as does a
	 * colon inside the name. Unlike the no-argument constructor, time and type start at 0 here.
	 */
	public UserInfo(String info)
    {
		StringTokenizer st = new StringTokenizer(info, ":");
		try
        {
            type = Integer.parseInt(st.nextToken());
            username = st.nextToken();
            time = Long.parseLong(st.nextToken());
            ip = st.nextToken();
            asPort = Integer.parseInt(st.nextToken());
			rtpPort = Integer.parseInt(st.nextToken());
            tcpPort = Integer.parseInt(st.nextToken());
		}
        catch (Exception e)
        {
		}
	}

    public void copyFrom(UserInfo info)
    {
        try
        {
            Class cl = info.getClass();
            Field[] fs = cl.getFields();
            for (int i = 0; i < fs.length; i++)
            {
                Object obj = fs[i].get(info);
                try
                {
                    // Failures on single fields, such as the final constants inherited from
                    // SCConsts, are swallowed so the remaining fields are still copied.
                    fs[i].set(this, obj);
                }
                catch (Exception e){}
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


	public boolean equals(UserInfo ui)
    {
		if (ui == null) return false;
		return getKey().equals(ui.getKey());
	}

    public String toString()
    {
		return getInfoString();
	}

	public String getInfoString()
    {
		return "" + type +
               ':' + getKey() +
               ':' + asPort +
               ':' + rtpPort +
               ':' + tcpPort;
	}

	public String getKey()
    {
		// A null ip appears as the text "null", e.g. "dummy:0:null".
		return username + ':' + time + ':' + ip;
	}

    public void setTmpID(short tmpid)
    {
        tmpID = tmpid;
    }

    public short getTmpID()
    {
        return tmpID;
    }

	public String getIP()
    {
		return ip;
	}

	public void setIP(String ip)
    {
		this.ip = ip;
	}

	public void setAsPort(int port)
    {
		asPort = port;
	}

	public int getAsPort()
    {
		return asPort;
	}

	public void setRtpPort(int port)
    {
		rtpPort = port;
	}

	public int getRtpPort()
    {
		return rtpPort;
	}

	public int getTcpPort()
    {
		return tcpPort;
	}

    public long getTime()
    {
		return time;
	}

    public int getType()
    {
        return type;
    }

	public void setTcpPort(int port)
    {
		tcpPort = port;
	}

	public void setTime(long time)
    {
		this.time = time;
	}

    public void setType(int type)
    {
        this.type = type;
    }

	public void setUsername(String username)
    {
		this.username = username;
	}

	public String getUsername()
    {
		return username;
	}

	public void setLastPollingTime(long lastPollingTime)
    {
		this.lastPollingTime = lastPollingTime;
	}

	public long getLastPollingTime()
    {
		return lastPollingTime;
	}

}
