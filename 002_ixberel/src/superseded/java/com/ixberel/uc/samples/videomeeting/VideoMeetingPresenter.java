/*
 * Sample presenter: creates a meeting from the default factory and points it at a local server
 * with a fixed meeting id and password. It shows the video component in a 400x300 frame, then
 * opens and joins. Once the join succeeds, confJoined sets the frame rate, video size and
 * compression level and starts capture. Closing the window hides the frame, leaves the meeting and
 * exits the process.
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
	JFrame	frame;
	
	void startMeeting() {
		vm = VideoMeetingFactory.getDefaultInstance().createVideoMeeting();
		vm.setServerAddress("localhost:7770");
		vm.setMeetingId("emDemo");
		vm.setMeetingPass("pass");
		
		Component c = vm.getVideoComponent();
		
		frame = new JFrame("Presenter");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(c, BorderLayout.CENTER);
		frame.setSize(400, 300);
		frame.setVisible(true);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.setVisible(false);
				vm.leave();
				System.exit(0);
			}
		});
		
		// The listener is registered after open() and before join(), so the join result reaches
		// confJoined or confJoinDenied.
		vm.open();
		vm.getConnectionManager().setConfMsgListener(this);
		vm.join();
	}
	
	public void confJoinDenied(ConfMsgEvent arg0) {
		System.out.print("rejected");
	}

	public void confJoined(ConfMsgEvent arg0) {
		IVideoManager videoManager = vm.getVideoManager();
		// All settings are applied before startCapture so capture begins with them.
		videoManager.setFrameRate(30);
		videoManager.setVideoSize(2);
		videoManager.setCompressionLevel(4);
		videoManager.startCapture();
	}

	public void confLeft(ConfMsgEvent arg0) {
		
	}
	
	public static void main(String[] args) {
		VideoMeetingPresenter pre = new VideoMeetingPresenter();
		pre.startMeeting();
	}
}
