/*
 * Wraps a GroupServerConnector so that the meeting layer can configure it, join and leave a
 * conference, and get its events back. The setters pass the server address, meeting id, password,
 * user name and version to the connector, and open() starts it. join() only records the local IP
 * and asks the connector to detect the network type. The actual join runs later, in
 * networkDetected, using the session string stored here. Connector callbacks come back through
 * this class: conference callbacks go to the conference listener, status callbacks go to the
 * server-client listener, and P2P listeners are handed straight to the connector.
 */
package com.ixberel.uc.impl.platform.connection;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IDataSender;
import com.ixberel.uc.api.platform.listener.IConfMsgListener;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.listener.ISCMsgListener;
import com.ixberel.uc.api.platform.type.ConfMsgEvent;
import com.ixberel.uc.api.platform.type.SCMsgEvent;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.GroupServerListener;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ReqObj;
import com.ixberel.wp.wvfo.GroupServerConnector;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.UserInfo;

import java.net.InetAddress;

public class ConnectionManager implements IConnectionManager, IDataSender, GroupServerListener {

	/**
	 * Each listener slot holds one listener, and setting it replaces the previous one; while a
	 * slot is null, its events are dropped.
	 */
	private ISCMsgListener scMsgListener;
	private IConfMsgListener confMsgListener;
	/**
	 * Passed to serverConn.join in networkDetected, so setSession must be called before network
	 * detection finishes, or the join uses the empty string.
	 */
	private String session="";
	/**
	 * A single UserInfo is filled in by setUserName, join and networkDetected, and is handed to
	 * the connector again after each change.
	 */
	private UserInfo thisUserInfo = new UserInfo();
	private GroupServerConnector serverConn = new GroupServerConnector();
	
	/**
	 * Registering in the constructor makes sure the callbacks below are wired up before open()
	 * starts the connector.
	 */
	public ConnectionManager(){
		serverConn.addGroupServerListener(this);
	}
	
	public void open(){
		serverConn.start();
	}

	public void setSCMsgListener(ISCMsgListener l){
		scMsgListener = l;
	}
	
	public void setConfMsgListener(IConfMsgListener l){
		confMsgListener = l;
	}
	
	/**
	 * The P2P listener is passed directly to the connector and is not stored in this class.
	 */
	public void setP2PMsgListener(IP2PMsgListener l){
		serverConn.addP2PListener(l);
	}
	
	public void setServerAddress(String serverAddr){
		serverConn.setServer(serverAddr);
	}
	
	public void setMeetingId(String mid){
		serverConn.setConferenceName(mid);
	}
	
	public void setMeetingPass(String mpass){
		serverConn.setConferenceSID(mpass);
	}
	
	public void setUserName(String name){
		thisUserInfo.setUsername(name);
		serverConn.setUserName(name);
		serverConn.setThisUserInfo(thisUserInfo);
	}
	
	public void setSession(String session){
		this.session = session;
	}
	
	public void setVersion(int ver){
		serverConn.setVersion(ver);
	}

	@Override
	public void sendP2PData(Packet packet) {
		serverConn.sendP2PData(packet);
	}

	@Override
	public void sendData(ReqObj obj) {
		serverConn.sendData(obj);
		
	}

	/**
	 * If the local address lookup fails, the error is printed and the IP keeps its earlier value;
	 * networkDetected overwrites the IP anyway.
	 */
	public void join(){
		try{
			
			InetAddress myAddr = InetAddress.getLocalHost();
			String myIP = myAddr.getHostAddress();
			thisUserInfo.setIP(myIP);
		}catch(Exception e){
			e.printStackTrace();
		}

		serverConn.detectWCNetworkType();		
		
	}
	
	public void leave(){
		try{
			serverConn.leave();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Nothing happens after a join beyond the confJoined relay.
	 */
	@Override
	public void afterConfJoined(GroupServerEvent e) {
		
	}

	@Override
	public void confJoinDenied(GroupServerEvent e) {
		// These conference events carry only this manager as their source, with no type or data.
		if(confMsgListener!=null)
			confMsgListener.confJoinDenied(new ConfMsgEvent(this));
		
	}

	@Override
	public void confJoined(GroupServerEvent e) {
		if(confMsgListener!=null)
			confMsgListener.confJoined(new ConfMsgEvent(this));	
	}

	@Override
	public void confLeft(GroupServerEvent e) {
		if(confMsgListener!=null)
			confMsgListener.confLeft(new ConfMsgEvent(this));		
	}

	@Override
	public void downLinkFailed(GroupServerEvent e) {
		System.out.println("downLinkFailed");
		
	}

	@Override
	public void linkFailed(GroupServerEvent e) {
		System.out.println("LinkFailed");
		
	}

	@Override
	public void networkDetected(GroupServerEvent e) {
		// The event data is cast to NetworkInfo, whose IP replaces the one set in join. The steps
		// run in order: user info first, then connection setup, then the join with the session.
		NetworkInfo ni = (NetworkInfo)e.getData();
		
		thisUserInfo.setType(ni.type);
		thisUserInfo.setIP(ni.ip);
		serverConn.setThisUserInfo(thisUserInfo);
		serverConn.setupConnection();
		serverConn.join(session);
	}

	@Override
	public void statusReceived(GroupServerEvent e) {
		if(scMsgListener!=null)
			scMsgListener.messageReceived(new SCMsgEvent(this, e.getDataType(), e.getData()));
		
	}
}
