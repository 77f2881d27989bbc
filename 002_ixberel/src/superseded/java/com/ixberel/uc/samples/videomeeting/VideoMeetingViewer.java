/*
 * Sample viewer: sets up a meeting exactly as the presenter does, but in an 800x600 frame. It
 * never starts capture; once joined it only displays the video component. Closing the window
 * leaves the meeting and exits the process.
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
		vm = VideoMeetingFactory.getDefaultInstance().createVideoMeeting();
		vm.setServerAddress("localhost:7770");
		vm.setMeetingId("emDemo");
		vm.setMeetingPass("pass");
		
		Component c = vm.getVideoComponent();
		
		JFrame frame = new JFrame("Viewer");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(c, BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setVisible(true);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				vm.leave();
				System.exit(0);
			}
		});

		// As in the presenter, the listener is set between open() and join() so it receives the
		// join outcome.
		vm.open();
		vm.getConnectionManager().setConfMsgListener(this);
		vm.join();
	}
	
	public void confJoinDenied(ConfMsgEvent arg0) {
		System.out.print("rejected");
	}

	public void confJoined(ConfMsgEvent arg0) {
		
	}

	public void confLeft(ConfMsgEvent arg0) {
		
	}
	
	public static void main(String[] args) {
		VideoMeetingViewer pre = new VideoMeetingViewer();
		pre.startMeeting();
	}
}
