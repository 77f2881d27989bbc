package com.ixberel.wpcommon;

import java.util.StringTokenizer;

/**
 * Bit-flag helpers for capability masks, where each GRANT_ constant is a distinct power of two.
 * Each get*Action tests one bit and maps it to GRANT or DENY. Each set*Action returns a new mask
 * with that bit set or cleared and leaves the other bits unchanged. ip2int packs dotted IPv4 text
 * into an int so that ACItem can compare subnets with bitwise AND.
 */
public class ACLUtils implements ACLConsts {
	public static final int GRANT_LOGIN=1;
	public static final int GRANT_DSV=2;
	public static final int GRANT_DSS=4;
	public static final int GRANT_DSC=8;
	public static final int GRANT_PUSHR=16;
	public static final int GRANT_PUSHS=32;
	public static final int GRANT_AUDIO=64;
	public static final int GRANT_VIDEO=128;
	public static final int GRANT_WEBTOUR=256;
	public static final int GRANT_PPT=512;
	public static final int GRANT_WHITEBOARD=1024;
	public static final int GRANT_UPLOAD=2048;
	public static final int GRANT_GRAPH=4096;
	/**
	 * Default mask for a passive participant: login, DS receive and push receive, which is 1|2|16
	 * = 19.
	 */
	public static int getPassiveCapbilities() {
		return GRANT_LOGIN|GRANT_DSV|GRANT_PUSHR;
	}
	/**
	 * A clear bit gives DENY, never NONE, so a caller always gets a decision. For example, cap 19
	 * gives GRANT for login and DENY for DSS, because 19&4 = 0.
	 */
	public static int getLoginAction(int cap) {
		return (((cap&GRANT_LOGIN)!=0)?GRANT:DENY);
	}
	public static int getDSVAction(int cap) {
		return (((cap&GRANT_DSV)!=0)?GRANT:DENY);
	}
	public static int getDSSAction(int cap) {
		return (((cap&GRANT_DSS)!=0)?GRANT:DENY);
	}
	public static int getDSCAction(int cap) {
		return (((cap&GRANT_DSC)!=0)?GRANT:DENY);
	}
	public static int getPushRAction(int cap) {
		return (((cap&GRANT_PUSHR)!=0)?GRANT:DENY);
	}
	public static int getPushSAction(int cap) {
		return (((cap&GRANT_PUSHS)!=0)?GRANT:DENY);
	}
	public static int getAudioAction(int cap) {
		return (((cap&GRANT_AUDIO)!=0)?GRANT:DENY);
	}
	public static int getVideoAction(int cap) {
		return (((cap&GRANT_VIDEO)!=0)?GRANT:DENY);
	}
	public static int getWebtourAction(int cap) {
		return (((cap&GRANT_WEBTOUR)!=0)?GRANT:DENY);
	}
	public static int getPPTAction(int cap) {
		return (((cap&GRANT_PPT)!=0)?GRANT:DENY);
	}
	public static int getWhiteboardAction(int cap) {
		return (((cap&GRANT_WHITEBOARD)!=0)?GRANT:DENY);
	}
	public static int getGraphAction(int cap) {
		return (((cap&GRANT_GRAPH)!=0)?GRANT:DENY);
	}
	public static int getUploadAction(int cap) {
		return (((cap&GRANT_UPLOAD)!=0)?GRANT:DENY);
	}

	/**
	 * Setters return the changed mask instead of mutating anything, so the caller must store the
	 * result. Clearing ANDs with the complement, for example setLoginAction(19,false) = 19&~1 =
	 * 18.
	 */
	public static int setLoginAction(int cap,boolean b) {
		return (b?(cap|GRANT_LOGIN):(cap&(~GRANT_LOGIN)));
	}
	public static int setDSVAction(int cap,boolean b) {
		return (b?(cap|GRANT_DSV):(cap&(~GRANT_DSV)));
	}
	public static int setDSSAction(int cap,boolean b) {
		return (b?(cap|GRANT_DSS):(cap&(~GRANT_DSS)));
	}
	public static int setDSCAction(int cap,boolean b) {
		return (b?(cap|GRANT_DSC):(cap&(~GRANT_DSC)));
	}
	public static int setPushSAction(int cap,boolean b) {
		return (b?(cap|GRANT_PUSHS):(cap&(~GRANT_PUSHS)));
	}
	public static int setPushRAction(int cap,boolean b) {
		return (b?(cap|GRANT_PUSHR):(cap&(~GRANT_PUSHR)));
	}
	public static int setAudioAction(int cap,boolean b) {
		return (b?(cap|GRANT_AUDIO):(cap&(~GRANT_AUDIO)));
	}
	public static int setVideoAction(int cap,boolean b) {
		return (b?(cap|GRANT_VIDEO):(cap&(~GRANT_VIDEO)));
	}
	public static int setWebtourAction(int cap,boolean b) {
		return (b?(cap|GRANT_WEBTOUR):(cap&(~GRANT_WEBTOUR)));
	}
	public static int setPPTAction(int cap,boolean b) {
		return (b?(cap|GRANT_PPT):(cap&(~GRANT_PPT)));
	}
	public static int setWhiteboardAction(int cap,boolean b) {
		return (b?(cap|GRANT_WHITEBOARD):(cap&(~GRANT_WHITEBOARD)));
	}
	public static int setGraphAction(int cap,boolean b) {
		return (b?(cap|GRANT_GRAPH):(cap&(~GRANT_GRAPH)));
	}
	public static int setUploadAction(int cap,boolean b) {
		return (b?(cap|GRANT_UPLOAD):(cap&(~GRANT_UPLOAD)));
	}
	
	/**
	 * 将字符串形式的IP地址转换为整型IP地址
	 * @param ip 字符串IP地址
	 * @return 返回整型IP地址，如果发生转化错误，则返回0
	 */
	public static int ip2int(String ip) {
		// StringTokenizer skips empty tokens, so "1..2.3.4" still yields four numbers. Any tokens
		// after the fourth are ignored.
		StringTokenizer st=new StringTokenizer(ip,".");
		try {
			// 下列算法依赖于Java整数运算溢出时按位回绕
			int a0,a1,a2,a3;
			a0=Integer.parseInt(st.nextToken());
			a1=Integer.parseInt(st.nextToken());
			a2=Integer.parseInt(st.nextToken());
			a3=Integer.parseInt(st.nextToken());
			int ipInt=(a0<<24)+(a1<<16)+(a2<<8)+a3;
			return ipInt;
		} catch(Exception e) {
			// Fewer than four tokens, or a token that is not a number, lands here, and the result
			// cannot be told apart from a real 0.0.0.0.
			return 0;
		}
	}

}
