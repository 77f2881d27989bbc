/*
 * Wraps a poll together with its sender and a send-time id, and turns the whole request into bytes
 * and back with Java object serialization, returning null on any failure.
 */
package com.ixberel.wpcommon;

import com.ixberel.wp.net.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PollReq implements Serializable {
	static final long serialVersionUID=6283660795665844380L;
	public PollReq() { }

	public PollReq(UserInfo sender, Poll poll){
		super();
		this.poll = poll;
		this.sender = sender;
		// The id is the creation time in milliseconds, so two requests made in the same
		// millisecond share an id; the no-argument constructor leaves it 0.
		id = System.currentTimeMillis();
	}
	public long id = 0;
	public Poll poll;
	public UserInfo sender;

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			ObjectOutputStream oos=new ObjectOutputStream(baos);
			oos.writeObject(this);
			oos.flush();
			oos.close();
			byte[] buf=baos.toByteArray();
			return buf;
		} catch (Exception e) {
			return null;
		}
	}
	public static PollReq fromByteArray(byte[] data) {
		try {
			ObjectInputStream ois=new ObjectInputStream(new ByteArrayInputStream(data));
			ois.setObjectInputFilter(Serializer.filter);
			PollReq sd=(PollReq)ois.readObject();
			ois.close();
			return sd;
		} catch (Exception e) {
			return null;
		}
	}
}
