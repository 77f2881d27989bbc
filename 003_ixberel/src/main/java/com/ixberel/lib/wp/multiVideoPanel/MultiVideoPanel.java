/*
 * Hosts a native multi-video view in a panel with a toolbar and ties it to the meeting controller
 * given to setMeetingController. jbInit builds the toolbar and registers all listeners, and it
 * reads from that controller, so the controller must be set first. start opens the native video
 * object, applies the chosen layout and hands the object to the viewer; stop closes it. Captured
 * local frames go from the capture sender through nvideomm_sendVideoPacket to the controller, and
 * incoming packets reach the native object through addVideoPacket.
 */
package com.ixberel.lib.wp.multiVideoPanel;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IMVideo;
import com.ixberel.jni.media.NVideoMM;
import com.ixberel.jni.media.NVideoMMEvent;
import com.ixberel.jni.media.NVideoMMListener;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.VideoMMNativeViewer;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MultiVideoPanel extends TrPanel implements IMVideo{
	VideoMMNativeViewer videoMMNativeViewer = new VideoMMNativeViewer();
	JPanel panel29 = new TrPanel();
	JPanel panel30 = new TrPanel();
	FlowLayout flowLayout24 = new FlowLayout();
	ImageTextButton btnMultiVideoFloat = new ImageTextButton();
	ImageTextButton btnSyncTab3 = new ImageTextButton();
	JPanel panel31 = new TrPanel();
	FlowLayout flowLayout23 = new FlowLayout();
	JLabel label8 = new TrLabel();
	Choice cVideoLayout = new Choice();
	ImageTextButton btnMVideoProp = new ImageTextButton();
	IMeetingController imc;
	/**
	 * Native player shared by the viewer, the layout choice and every packet and lifecycle call;
	 * the viewer only receives it in start.
	 */
	NVideoMM nvideomm = new NVideoMM();
	NVideoXSender nvideoxsender = new com.ixberel.jni.media.NVideoXSender();
	public void VideoTab() {
	}

	public void setMeetingController(IMeetingController imc){
		this.imc = imc;
	}

	public JPanel getJComponent(){
		return this;	
	}
	
	/**
	 * Reads images and the DirectX flag from imc, so it fails if setMeetingController has not run.
	 * Capture and new-video listeners are registered only here, so frames and arrival events go
	 * unhandled until jbInit has run.
	 */
	public void jbInit() {
		setBorder(new EmptyBorder(2, 2, 2, 2));
		btnMultiVideoFloat.setImage(imc.getImgFloat());
		btnMultiVideoFloat.setTextPosition(1);
		btnMultiVideoFloat.setWidth(-1);
		btnMultiVideoFloat.setHeight( -1);
		btnMultiVideoFloat.setText(Resource.getString("Float"));
		btnMultiVideoFloat.setTooltip(Resource.getString("Float"));
		btnSyncTab3.setImage(imc.getImgSyncTab());
		btnSyncTab3.setWidth(20);
		btnSyncTab3.setTextPosition(6);
		btnSyncTab3.setHeight(20);
		btnSyncTab3.setTooltip(Resource.getString("Force everyone to view this page"));
		btnSyncTab3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSyncTab3_actionPerformed(e);
			}
		});
		btnMVideoProp.setTextPosition(4);
		btnMVideoProp.setImage(imc.getImgProp());
		btnMVideoProp.setWidth(20);
		btnMVideoProp.setText("");
		btnMVideoProp.setTooltip(Resource.getString("Video Properties"));
		btnMVideoProp.setHeight(20);
		btnMVideoProp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnVideoProp_actionPerformed(e);
			}
		});
		videoMMNativeViewer.setBackground(Color.white);
		panel29.setLayout(new BorderLayout());
		panel29.setBackground(SystemColor.control);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);
		this.add(videoMMNativeViewer, BorderLayout.CENTER);
		this.add(panel29, BorderLayout.NORTH);
		panel29.add(panel30, BorderLayout.EAST);
		panel30.setLayout(flowLayout24);
		flowLayout24.setHgap(0);
		flowLayout24.setVgap(2);
		panel30.add(btnMultiVideoFloat, null);
		panel30.add(btnSyncTab3, null);
		panel29.add(panel31, BorderLayout.WEST);
		panel31.setLayout(flowLayout23);
		flowLayout23.setHgap(0);
		flowLayout23.setVgap(2);
		panel31.add(label8, null);
		panel31.add(cVideoLayout, null);
		label8.setFont(new java.awt.Font("SansSerif", 0, 11));
		label8.setText(Resource.getString("Video Layout:"));
		// The properties button is added only when the controller reports DirectX use, while
		// setVideoProperties stays callable either way.
		if(imc.isUseDirectX()){
			panel31.add(btnMVideoProp, null);
		}
		cVideoLayout.setFont(new java.awt.Font("SansSerif", 0, 11));
		cVideoLayout.add("1 " + Resource.getString("window per row"));
		cVideoLayout.add("2 " + Resource.getString("windows per row"));
		cVideoLayout.add("3 " + Resource.getString("windows per row"));
		cVideoLayout.add("4 " + Resource.getString("windows per row"));
		cVideoLayout.add("5 " + Resource.getString("windows per row"));
		cVideoLayout.add("6 " + Resource.getString("windows per row"));
		cVideoLayout.add("7 " + Resource.getString("windows per row"));
		cVideoLayout.add("8 " + Resource.getString("windows per row"));
		// Index 3 is the fourth entry, so the default layout is 4 windows per row.
		cVideoLayout.select(3);
		cVideoLayout.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cVideoLayout_itemStateChanged(e);
			}
		});
		nvideomm.addNVideoMMListener(new NVideoMMListener(){
			public void newVideoArrived(NVideoMMEvent e) {
				nvideomm_newVideoArrived(e);
			}
		});
		nvideoxsender.addVideoCaptureListener(new IVideoCaptureListener(){
			public void videoCaptured(VideoCaptureEvent e) {
				nvideomm_sendVideoPacket(e);
			}
		});
		btnMultiVideoFloat.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e) {
				btnMultiVideoFloat_actionPerformed(e);
			}
		});

	}
	void btnMultiVideoFloat_actionPerformed(ActionEvent e){
		nvideomm.nfloatWindow(true);
	}
	void btnSyncTab3_actionPerformed(ActionEvent e) {
		imc.syncTab();
	}
	public void setVideoProperties(){
		nvideoxsender.setCaptureProperties();
	}
	void btnVideoProp_actionPerformed(ActionEvent e) {
		setVideoProperties();
	}
	void cVideoLayout_itemStateChanged(ItemEvent e) {
		// Entry i means i+1 windows per row: index 0 gives 1 and index 7 gives 8. A negative
		// index, meaning nothing is selected, leaves the layout unchanged.
		int index = cVideoLayout.getSelectedIndex();
		if(index>=0){
			nvideomm.nsetVideoLayout(index + 1);
		}
	}

	/**
	 * Any newly arriving video makes the controller run its video card selection.
	 */
	void nvideomm_newVideoArrived(NVideoMMEvent e) {
		imc.selectVideoCard();
	}
	/**
	 * Sends the captured frame to the server and also feeds a copy back
	 * locally so the own video is shown.
	 */
	public void nvideomm_sendVideoPacket(VideoCaptureEvent e) {
		byte[] myData = e.getPacket();
		// Both packets are built from the same captured byte array and get the controller's video
		// location flag and destination 0.
		Packet p = new Packet(myData);
		p.type = imc.getVideoLocationFlag();
		p.dest = 0;
		imc.sendP2PDataToServer(p);
		Packet p1 = new Packet(myData);
		p1.type = imc.getVideoLocationFlag();
		p1.dest = 0;
		imc.dataReceived(new P2PMsgEvent(this,p1));
	}
	public void setAVSync(Hashtable avSync){
		nvideomm.setAVSync(avSync);
	}
	/**
	 * The native object is opened before the layout is applied and before the viewer gets it
	 * together with the frame window handle.
	 */
	public void start() {
		nvideomm.open();
		int index = cVideoLayout.getSelectedIndex();
		if(index>=0){
			nvideomm.nsetVideoLayout(index+1);
		}else{
			// With no selection in the choice, the fallback is 2 windows per row.
			nvideomm.nsetVideoLayout(2);
		}
		videoMMNativeViewer.setFrameHWND(imc.getHwndFrame());
		videoMMNativeViewer.setNVideoMM(nvideomm);
	}
	public void stop() {
		nvideomm.close();
	}
	public void removeAllVideos(){
		nvideomm.removeAllVideos();
	}
	public void setSyncButtonVisible(boolean b){
		btnSyncTab3.setVisible(b);
	}
	public void verifyUsers(Hashtable ids){
		nvideomm.verifyUsers(ids);
	}

	/**
	 * The packet's dest field goes to the native object as the first argument, along with its
	 * data.
	 */
	public void addVideoPacket(Packet p) {
		nvideomm.addVideoPacket(p.dest, p.data);
	}
	/**
	 * true raises the native viewer and false sends it behind other windows.
	 */
	public void toFront(boolean b) {
		if(b){
			videoMMNativeViewer.toFront();	
		}
		else{
			videoMMNativeViewer.toBack();	
		}
	}
	public void startPlay(){
		nvideomm.startPlay();
	}
}
