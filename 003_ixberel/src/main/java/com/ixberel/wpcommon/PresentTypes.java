package com.ixberel.wpcommon;

public interface PresentTypes {
	public static final int SCREEN_SHARING=0;	// 桌面分享
	public static final int MAIN_AUDIO=1;		// 主要语音
	public static final int SECOND_AUDIO=2;		// 次要语音
	public static final int FILE_TRANSFER=3;	// 文件传送
	public static final int PPT_SHOW=4;			// 广播PPT
	public static final int VIDEO=5;			// 视频广播
	public static final int WEBTOUR=6;			// 网页播放
	public static final int WHITEBOARD=7;		// 白板
	public static final int FILE_UPLOAD=8;		// 辅导员给学员上传文件
	public static final int WB2=9;				// WB2
	/**
	 * MAX equals the last type, 9, so arrays indexed by type need MAX+1 slots.
	 */
	public static final int MAX=WB2;			// 最大值
}
