/*
 * Serializable reply carrying a PresentTypes code, the UserInfo it concerns, and a context object.
 * Its constructor takes type before user, which is the reverse of PresentRequest.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class PresentResponse implements PresentTypes, Serializable {
	static final long serialVersionUID=6326414701782387258L;
	public UserInfo userInfo;
	public int type;	// 0:桌面分享
						// 1:语音分享
						// 2:第二路语音分享
						// 3:传送文件
						// 4:直播PPT
						// 5:视频广播
						// 6:网页广播
	public Object context;
	public PresentResponse(int type,UserInfo ui,Object context) {
		this.userInfo=ui;
		this.type=type;
		this.context=context;
	}
}
