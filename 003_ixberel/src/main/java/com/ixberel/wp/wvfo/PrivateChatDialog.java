/*
 * A one-to-one chat dialog: the constructor lays out a transcript pane above an input row and
 * places each new dialog diagonally offset from the previous one. sendMessage dereferences the
 * local user, the peer and the server connection, so the three setters must run before any text is
 * sent. Enter in the field and the Send button both lead to sendMessage, which echoes the message
 * into the local pane and then forwards it to the peer's key. Messages from the peer enter through
 * appendMessage.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TitledBlock;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PrivateChatDialog extends Dialog {
	Panel panel1 = new Panel();
	BorderLayout borderLayout1 = new BorderLayout();
	UserInfo peer;
	UserInfo thisUserInfo;
	TitledBlock chatBlock = new TitledBlock();
	Panel panel2 = new Panel();
	Label lUser = new Label();
	BorderLayout borderLayout2 = new BorderLayout();
	TextField inputTF = new TextField();
	Button btnSend = new Button();
	ChatPane chatPane = new ChatPane();
	GroupServerConnector serverConn;
	/**
	 * Shared by every instance: the top-left offset for the next dialog, so successive dialogs
	 * cascade down and to the right.
	 */
	static int pos = 0;

	public PrivateChatDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A layout failure is only printed, and the partly built dialog is still returned to the
		// caller.
		try {
			jbInit();
			add(panel1);
			pack();
			setSize(400, 300);
			int xx=pos;
			int yy=pos;
			setLocation(xx, yy);
			// Advance the cascade for the next dialog; it wraps to 0 once past 300 (280 -> 320 ->
			// 0).
			pos += 40;
			if (pos>300)pos=0; 
			Dimension dw = this.getSize();
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// It also resets when a window of this height at the new offset would reach the bottom
			// edge, e.g. a 600-pixel screen with pos 300 gives 600 - 300 - 300 = 0.
			if (d.height - dw.height - pos <= 0) pos=0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PrivateChatDialog(Frame frame) {
		this(frame, "", false);
	}

	public PrivateChatDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public PrivateChatDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		panel1.setLayout(borderLayout1);
		chatBlock.setTitle(Resource.getString("Private Chat with Guest"));
		lUser.setText(Resource.getString("My Name: "));
		panel2.setLayout(borderLayout2);
		inputTF.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputTF_actionPerformed(e);
			}
		});
		btnSend.setActionCommand("Send");
		btnSend.setLabel(Resource.getString("Send"));
		btnSend.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSend_actionPerformed(e);
			}
		});
		panel1.add(chatBlock, BorderLayout.CENTER);
		panel1.add(panel2, BorderLayout.SOUTH);
		panel2.add(lUser, BorderLayout.WEST);
		panel2.add(inputTF, BorderLayout.CENTER);
		panel2.add(btnSend, BorderLayout.EAST);
		chatBlock.setScrollComponent(chatPane);
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing disposes the dialog directly, with no prompt or other cleanup.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	public void setPeerInfo(UserInfo ui) {
		peer = ui;
		// Replaces the generic block title set in jbInit; peer must be non-null.
		chatBlock.setTitle(Resource.getString("Private Chat With ")+peer.getUsername()
				+ ':');
	}

	public UserInfo getPeerInfo() {
		return peer;
	}

	public void setUserInfo(UserInfo ui) {
		thisUserInfo = ui;
		// The input row's label switches from the generic prompt to the local user's name.
		lUser.setText(thisUserInfo.getUsername() + ": ");
	}

	public void setServerConnection(GroupServerConnector serverConn) {
		this.serverConn = serverConn;
	}

	void inputTF_actionPerformed(ActionEvent e) {
		sendMessage();
	}

	void btnSend_actionPerformed(ActionEvent e) {
		sendMessage();
	}

	/**
	 * The message is shown locally before it is sent; an empty field sends nothing.
	 */
	private void sendMessage() {
		// Whitespace-only text counts as empty, but the text that is sent keeps its surrounding
		// spaces.
		if (inputTF.getText().trim().length() == 0)
			return;
		TextMessage msg = new TextMessage(thisUserInfo.getKey(),
				inputTF.getText());
		chatPane.appendMessage(msg);
		// The peer is addressed by its key, not its username.
		serverConn.sendPrivateMessage(peer.getKey(), msg);
		inputTF.setText("");
		inputTF.requestFocus();
	}

	/**
	 * Entry point for messages from the peer; unlike sending, it leaves the input field untouched.
	 */
	public void appendMessage(TextMessage msg) {
		chatPane.appendMessage(msg);
	}
}
