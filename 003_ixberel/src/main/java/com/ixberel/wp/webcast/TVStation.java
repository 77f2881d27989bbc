package com.ixberel.wp.webcast;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class TVStation {

	boolean enabled = false;
	
	TVIF tvif = null;
	
	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	public void setTVIF(TVIF tvif) {
		this.tvif = tvif;
	}

	// Packet layout: int type (0 = off, 1 = on, 2 = channel) followed by one object
	public void addControlPacket(byte[] packet) {
		if (!enabled)
			return;
			
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(packet));
			int type = ois.readInt();
			Object obj = ois.readObject();
			if (type==2) {
				int ch = ((Integer)obj).intValue();
				tvif.setTVChannel(ch);
			} else if (type==1) {
				tvif.powerTVOn();
			} else if (type==0) {
				tvif.powerTVOff();
			}
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
