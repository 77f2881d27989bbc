/*
 * Implements IMember as a panel that does nothing: every void method has an empty body, so calls
 * are accepted and dropped. Methods that must return a value give back false or a newly built
 * default object. getJComponent returns the panel itself, so it can still sit in a Swing layout.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IMember;
import com.ixberel.wp.webcast.VideoNativeViewer;
import com.ixberel.wp.wvfo.Member;
import com.ixberel.wp.wvfo.PrivateChatFrame;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyMemberPanel extends JPanel implements IMember {
	public DummyMemberPanel() {
	}

	public void setMeetingController(IMeetingController mc) {
	}

	public void startVideo() {
	}

	public void setThisUserInfo() {
	}

	public void clearPrivateChatWindow() {
	}

	public void reset() {
	}

	public void setConfType(String confType) {
	}

	public void addQuestions(Vector _qs) {
	}

	public void setChairman(UserInfo chairmanUI) {
	}

	public void setMembers(Vector members) {
	}

	/**
	 * Builds a new Member on each call; no selection is kept, so two calls never return the same
	 * object.
	 */
	public Member getSelectedPeer() {
		return new Member();
	}

	public void addAnswer(Answer answer) {
	}

	public void addQuestion(Question q) {
	}

	public void setDesktopPresenter(UserInfo screenPresenter) {
	}

	public void setWebtourPresenter(UserInfo webtourPresenter) {
	}

	public void setWB2Presenter(UserInfo wb2Presenter) {
	}

	public void setVideoPresenter(UserInfo videoPresenter) {
	}

	public void setWhiteboardPresenter(UserInfo whiteboardPresenter) {
	}

	public void setMAudioPresenter(UserInfo mAudioPresenter) {
	}

	public void setSAudioPresenter(UserInfo sAudioPresenter) {
	}

	public void setPushPresenter(UserInfo filePresenter) {

	}

	public void setPPTPresenter(UserInfo pptPresenter) {
	}

	public void setDesktopController(UserInfo screenController) {
	}

	public void setVideoToFront() {
	}

	public void setMemberToFront() {
	}

	public void clearQA() {
	}

	/**
	 * The key is ignored, so two calls with the same key still get two separate frames.
	 */
	public PrivateChatFrame openPrivateChatFrame(String key) {
		return new PrivateChatFrame();
	}

	/**
	 * Always false, consistent with startVideo being empty.
	 */
	public boolean isPlayingVideo() {
		return false;
	}

	public VideoNativeViewer getVideoNativeViewer() {
		return new VideoNativeViewer();
	}

	public JComponent getJComponent() {
		return this;
	}

	public void jbInit() {
	}
}
