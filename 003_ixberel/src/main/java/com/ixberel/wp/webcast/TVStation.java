/*
 * Decodes control packets and, only while enabled, drives the attached TVIF. setTVIF must be
 * called before an enabled packet arrives; otherwise the call fails inside the try and the error
 * is only printed.
 */
package com.ixberel.wp.webcast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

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
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(packet)) {
				// Only Integer and its superclass Number may be resolved; any other class aborts
				// the read with InvalidClassException. The String after types 0 and 1 is stored
				// without a class descriptor, so it still reads.
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String n = desc.getName();
					if (!n.equals("java.lang.Integer") && !n.equals("java.lang.Number"))
						throw new InvalidClassException(n, "unexpected class in control packet");
					return super.resolveClass(desc);
				}
			};
			int type = ois.readInt();
			Object obj = ois.readObject();
			// Any other type value is read and ignored.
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
