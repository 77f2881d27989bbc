/*
 * Sample program that joins the same demo meeting as a viewer and shows the meeting's video
 * component in an 800x600 window. It takes the same steps as the presenter sample (configure, show
 * the window, open, register the listener, join) but never starts capture, so it only displays
 * video that others send.
 */
package com.ixberel.uc.samples.videomeeting;

import com.ixberel.uc.api.platform.listener.IConfMsgListener;
import com.ixberel.uc.api.platform.type.ConfMsgEvent;
import com.ixberel.uc.api.videomeeting.IVideoMeeting;
import com.ixberel.uc.api.videomeeting.VideoMeetingFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class VideoMeetingViewer implements IConfMsgListener {
	IVideoMeeting vm;

    void startMeeting() {
		VideoMeetingFactory factory = VideoMeetingFactory.getDefaultInstance();
		vm = factory.createVideoMeeting();

		vm.setServerAddress(System.getProperty("confServer", "localhost:7770"));
		vm.setMeetingId("emDemo");
		vm.setMeetingPass("pass");

		Component vc = vm.getVideoComponent();
		JFrame f = new JFrame("Viewer");
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(vc, BorderLayout.CENTER);
		f.setSize(800, 600);
		f.setVisible(true);
		f.addWindowListener(new WindowAdapter() {
			// Leaves the meeting and ends the JVM; unlike the presenter sample, the frame is not
			// hidden first.
			public void windowClosing(WindowEvent e) {
				vm.leave();
				System.exit(0);
			}
		});

		vm.open();
		vm.getConnectionManager().setConfMsgListener(this);
		vm.join();
    }

	public void confJoinDenied(ConfMsgEvent e) {
		System.out.print("rejected");
	}

	/**
	 * A viewer starts no capture after joining, so nothing happens here.
	 */
	public void confJoined(ConfMsgEvent e) {
		
	}

	public void confLeft(ConfMsgEvent e) {
	}

	public static void main(String[] args) {
		new VideoMeetingViewer().startMeeting();
	}
}
