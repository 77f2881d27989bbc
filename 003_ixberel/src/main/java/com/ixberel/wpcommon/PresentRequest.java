/*
 * Serializable GroupRequest asking to start a presentation. It carries the requester's UserInfo, a
 * type code matching the PresentTypes constants, and a context object whose meaning depends on the
 * type.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class PresentRequest extends GroupRequest implements PresentTypes, Serializable {
	static final long serialVersionUID=-6112839698122649420L;
	public UserInfo userInfo;
	public int type;		// 0:桌面分享
							// 1:语音分享
							// 2:第二路语音分享
							// 3:传送文件
							// 4:直播PPT
							// 5:视频广播
							// 6:网页广播
	public Object context;
	public PresentRequest(String pgcode,UserInfo userInfo,int type,Object context) {
		super(pgcode);
		this.userInfo=userInfo;
		this.type=type;
		this.context=context;
	}
}
