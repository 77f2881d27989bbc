package com.ixberel.wpcommon;

/**
 * Keeps one static ACList per capability: login, DS receive and send, broadcast, push, audio,
 * video, web tour, PPT, whiteboard and upload. load reads each list from its own file under
 * SystemData.dataDir. getCapabilities folds one client's decisions from all twelve lists into a
 * bitmask, using the GRANT_ flags inherited from ACLUtils. Until load runs, every list is empty
 * with root action GRANT, so every check grants.
 */
public class ACLManager extends ACLUtils implements ACLConsts {
	// 登录权限
	public static ACList aclLogin=new ACList();
	// DS接收权限，主要包括DSV,DSC
	public static ACList aclDSV=new ACList();
	// DS发送权限，主要包括DSS
	public static ACList aclDSS=new ACList();
	// 广播接收权限，主要包括DSC
	public static ACList aclDSC=new ACList();
	// PUSH接收权限
	public static ACList aclPushR=new ACList();
	// PUSH发送权限
	public static ACList aclPushS=new ACList();
	// 音频发送权限
	public static ACList aclAudioS=new ACList();
	// 视频发送权限
	public static ACList aclVideoS=new ACList();
	// 网页浏览发送权限
	public static ACList aclWebtourS=new ACList();
	// PPT播放发送权限
	public static ACList aclPPTS=new ACList();
	// 白板发送权限
	public static ACList aclWhiteboardS=new ACList();
	// 上传文件权限
	public static ACList aclUpload=new ACList();
	
	/**
	 * Each list is cleared and reread. A missing or unreadable file leaves that list empty with
	 * root action GRANT, because ACList.load swallows the error.
	 */
	public void load() {
		aclLogin.setPath(SystemData.dataDir+"/aclLogin.txt");
		aclLogin.load();
		aclDSV.setPath(SystemData.dataDir+"/aclDSV.txt");
		aclDSV.load();
		aclDSS.setPath(SystemData.dataDir+"/aclDSS.txt");
		aclDSS.load();
		aclDSC.setPath(SystemData.dataDir+"/aclDSC.txt");
		aclDSC.load();
		aclPushR.setPath(SystemData.dataDir+"/aclPushR.txt");
		aclPushR.load();
		aclPushS.setPath(SystemData.dataDir+"/aclPushS.txt");
		aclPushS.load();
		aclAudioS.setPath(SystemData.dataDir+"/aclAudioS.txt");
		aclAudioS.load();
		aclVideoS.setPath(SystemData.dataDir+"/aclVideoS.txt");
		aclVideoS.load();
		aclWebtourS.setPath(SystemData.dataDir+"/aclWebtourS.txt");
		aclWebtourS.load();
		aclPPTS.setPath(SystemData.dataDir+"/aclPPTS.txt");
		aclPPTS.load();
		aclWhiteboardS.setPath(SystemData.dataDir+"/aclWhiteboardS.txt");
		aclWhiteboardS.load();
		aclUpload.setPath(SystemData.dataDir+"/aclUpload.txt");
		aclUpload.load();
	}
	/**
	 * A bit is set only when its list returns GRANT, and DENY contributes 0. For example, if only
	 * aclLogin and aclDSV grant, cap is 1|2 = 3. No list here covers GRANT_GRAPH, so this method
	 * never sets that bit.
	 */
	public int getCapabilities(String ip,String cname) {
		int cap=0;
		cap|=((aclLogin.getAction(ip,cname)==GRANT)?GRANT_LOGIN:0);
		cap|=((aclDSV.getAction(ip,cname)==GRANT)?GRANT_DSV:0);
		cap|=((aclDSS.getAction(ip,cname)==GRANT)?GRANT_DSS:0);
		cap|=((aclDSC.getAction(ip,cname)==GRANT)?GRANT_DSC:0);
		cap|=((aclPushR.getAction(ip,cname)==GRANT)?GRANT_PUSHR:0);
		cap|=((aclPushS.getAction(ip,cname)==GRANT)?GRANT_PUSHS:0);
		cap|=((aclAudioS.getAction(ip,cname)==GRANT)?GRANT_AUDIO:0);
		cap|=((aclVideoS.getAction(ip,cname)==GRANT)?GRANT_VIDEO:0);
		cap|=((aclWebtourS.getAction(ip,cname)==GRANT)?GRANT_WEBTOUR:0);
		cap|=((aclPPTS.getAction(ip,cname)==GRANT)?GRANT_PPT:0);
		cap|=((aclWhiteboardS.getAction(ip,cname)==GRANT)?GRANT_WHITEBOARD:0);
		cap|=((aclUpload.getAction(ip,cname)==GRANT)?GRANT_UPLOAD:0);
		return cap;
	}
}
