package com.ixberel.wpcommon;

/**
 * Bit helpers for a member-state int in which RAISE_HAND, SENDAUDIO and SENDVIDEO are separate
 * bits. Each is* method tests one bit, and each set* method returns the mask with that bit set or
 * cleared. For example, setSendAudio(5,true) gives 7.
 */
public class MStateUtils {
	public static final int RAISE_HAND=1;	// 发言
	public static final int SENDAUDIO=2;	// 向DS发送音频(可用于会议)
	public static final int SENDVIDEO=4;	// 向DS发送视频(可用于会议)
	public static boolean isHandRaised(int mstate) { return ((mstate&RAISE_HAND)!=0);}
	public static int setHandRaised(int mstate,boolean raised) {
		return (raised?
				(mstate|RAISE_HAND):(mstate&(~RAISE_HAND)));
	}
	public static boolean isSendVideo(int mstate) { return ((mstate&SENDVIDEO)!=0);}
	public static int setSendVideo(int mstate,boolean sendVideo) {
		return (sendVideo?
				(mstate|SENDVIDEO):(mstate&(~SENDVIDEO)));
	}
	public static boolean isSendAudio(int mstate) { return ((mstate&SENDAUDIO)!=0);}
	public static int setSendAudio(int mstate,boolean sendAudio) {
		return (sendAudio?
				(mstate|SENDAUDIO):(mstate&(~SENDAUDIO)));
	}
}
