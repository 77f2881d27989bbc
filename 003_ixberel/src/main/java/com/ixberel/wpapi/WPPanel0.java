/*
 * Minimal WPPanel subclass showing the two identity overrides; getProgramID is what
 * sendMessageToAll and sendMessage attach to outgoing messages.
 */
package com.ixberel.wpapi;

/**
 * 最为简单的实作，只是告诉开发者该如何做。
 */
public class WPPanel0 extends WPPanel {
	/**
	 * 注意此处字符串如何编写，在其后的消息收发中，弄不好就会搞出墙内到处泡开花！
	 */
	public String getProgramName() {
		return "";		// 唯一的标志，不能有类似的！！！
	}
	
	/**
	 * 注意此处字符如何编写，在其后的消息收发中，弄不好就会搞出墙内到处泡开花！
	 */
	public char[] getProgramID() {
		return new char[4];		// 唯一的标志，不能有类似的！！！
	}
}
