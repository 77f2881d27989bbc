/*
 * Sample program that joins a fixed demo meeting as a presenter in a Swing window and starts
 * sending captured video once the join is confirmed. startMeeting sets up the meeting, shows its
 * video component, opens, registers this object as the message listener and then joins; the
 * confJoined callback sets capture settings and starts capture.
 */
package com.ixberel.uc.samples.videomeeting;

import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.api.platform.listener.IConfMsgListener;
import com.ixberel.uc.api.platform.type.ConfMsgEvent;
import com.ixberel.uc.api.videomeeting.IVideoMeeting;
import com.ixberel.uc.api.videomeeting.VideoMeetingFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class VideoMeetingPresenter implements IConfMsgListener {
	IVideoMeeting vm;
	JFrame f;

    void startMeeting() {
		VideoMeetingFactory factory = VideoMeetingFactory.getDefaultInstance();
		vm = factory.createVideoMeeting();

		// The server comes from the confServer system property and falls back to localhost:7770
		// when it is not set.
		vm.setServerAddress(System.getProperty("confServer", "localhost:7770"));
		vm.setMeetingId("emDemo");
		vm.setMeetingPass("pass");

		Component vc = vm.getVideoComponent();
		f = new JFrame("Presenter");
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(vc, BorderLayout.CENTER);
		f.setSize(400, 300);
		f.setVisible(true);
		f.addWindowListener(new WindowAdapter() {
			// Hides the window, leaves the meeting (which also stops capture) and ends the JVM.
			public void windowClosing(WindowEvent e) {
				f.setVisible(false);
				vm.leave();
				System.exit(0);
			}
		});

		vm.open();

		// The listener is registered before join so the join result reaches confJoined or
		// confJoinDenied.
		vm.getConnectionManager().setConfMsgListener(this);
		vm.join();
    }
	
	public void confJoinDenied(ConfMsgEvent e) {
		System.out.print("rejected");
	}

	public void confJoined(ConfMsgEvent e) {
		IVideoManager videoMgr = vm.getVideoManager();
		// The settings are applied before startCapture so capture begins with them in place.
		videoMgr.setFrameRate(30);
		videoMgr.setVideoSize(2);
		videoMgr.setCompressionLevel(4);
		videoMgr.startCapture();
	}

	public void confLeft(ConfMsgEvent e) {
	}

	public static void main(String[] args) {
		new VideoMeetingPresenter().startMeeting();
	}
}
