/*
 * Carries one user's answer to a poll request and turns it into bytes and back with Java object
 * serialization; any failure either way yields null, not an exception.
 */
package com.ixberel.wpcommon;

import com.ixberel.wp.net.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PollReply implements Serializable {
	/**
	 * Changing this value makes bytes written with the old one fail to read, which surfaces as
	 * null.
	 */
	static final long serialVersionUID=-7091440728693268654L;
	public PollReply() {}
	public PollReply(UserInfo sender, long pid, int answer){
		super();
		this.sender = sender;
		this.pid = pid;
		anwser = answer;
	}
	/**
	 * 点名发送者的身份ID
	 */
	public UserInfo sender;
	/**
	 * 点名请求发送的时间
	 */
	public long pid;
	public int anwser;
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
	public static PollReply fromByteArray(byte[] data) {
		try {
			ObjectInputStream ois=new ObjectInputStream(new ByteArrayInputStream(data));
			// Set before readObject; bytes holding another class end in a caught cast error and
			// null.
			ois.setObjectInputFilter(Serializer.filter);
			PollReply sd=(PollReply)ois.readObject();
			ois.close();
			return sd;
		} catch (Exception e) {
			return null;
		}
	}
}
