/*
 * A top-level window for a one-to-one chat that only hides when closed, so it can be reused when
 * the peer writes again. The constructor builds the layout, cascades its position through the
 * shared pos counter and shows itself; separate listener objects, each given this frame, are
 * attached to the buttons, the field, the pane, the window and the menu items. setPeerInfo looks
 * up the native window handle that appendMessage and restore use to flash, minimize and restore
 * the window. The frame can also save the transcript to a text file and offers copy, cut and paste
 * through popup menus backed by the native clipboard helpers.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.jni.ui.WindowFlasher;
import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.VScrollPane;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class PrivateChatFrame extends Frame {
	Panel panel2 = new Panel();
	Panel panel1 = new Panel();
	Button btnSend = new Button();
	Label lUser = new Label();
	BorderLayout borderLayout2 = new BorderLayout();
	TextField inputTF = new TextField();
	BorderLayout borderLayout1 = new BorderLayout();
	ChatPane chatPane = new ChatPane();
	GroupServerConnector serverConn;
	UserInfo peer;
	UserInfo thisUserInfo;
	/**
	 * Shared by every instance: the top-left offset for the next frame, advanced 40 pixels per
	 * frame and wrapped back to 0.
	 */
	static int pos = 0;
	WindowFlasher flasher = new WindowFlasher();
	/**
	 * Native handle of this frame; it stays 0 until setPeerInfo finds it.
	 */
	int hwnd = 0;
	/**
	 * Directory last chosen in the save dialog, so the next save opens there.
	 */
	String curDir = null;
	VScrollPane chatSP = new VScrollPane();
	Panel panel3 = new Panel();
	Label lTitle = new Label();
	BorderLayout borderLayout3 = new BorderLayout();
	Button btnSave = new Button();

	public PrivateChatFrame() {
		try {
			jbInit();
			setSize(400, 300);
			int xx = pos;
			int yy = pos;
			setLocation(xx, yy);
			pos += 40;
			if (pos > 300)
				pos = 0;
			Dimension dw = this.getSize();
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			if (d.height - dw.height - pos <= 0)
				pos = 0;
			// Unlike the dialog, the frame shows itself at the end of construction.
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		Image img = Resource.getFrameImage(this);
		this.setIconImage(img);
		panel2.setLayout(borderLayout2);
		panel1.setLayout(borderLayout1);
		btnSend.setActionCommand("Send");
		btnSend.setBackground(SystemColor.control);
		btnSend.setLabel(Resource.getString("Send"));
		btnSend.addActionListener(new PrivateChatSendListener(this));
		lUser.setBackground(SystemColor.control);
		lUser.setText(Resource.getString("My Name: "));
		inputTF.addActionListener(new PrivateChatInputListener(this));
		panel1.setBackground(SystemColor.control);
		this.addWindowListener(new PrivateChatCloseListener(this));
		lTitle.setText(Resource.getString("Private Chat"));
		panel3.setLayout(borderLayout3);
		btnSave.setLabel(Resource.getString("Save"));
		btnSave.addActionListener(new PrivateChatSaveListener(this));
		chatPane.addListPaneListener(new PrivateChatPaneListener(this));
		inputTF.addMouseListener(new PrivateChatInputPressListener(this));
		panel1.add(panel2, BorderLayout.SOUTH);
		panel2.add(lUser, BorderLayout.WEST);
		panel2.add(inputTF, BorderLayout.CENTER);
		panel2.add(btnSend, BorderLayout.EAST);
		panel1.add(chatSP, BorderLayout.CENTER);
		panel1.add(panel3, BorderLayout.NORTH);
		panel3.add(lTitle, BorderLayout.CENTER);
		add(panel1, BorderLayout.CENTER);
		panel3.add(btnSave, BorderLayout.EAST);
		chatSP.setScrollComponent(chatPane);

		miTFPaste.setLabel(Resource.getString("Paste"));
		miTFPaste.addActionListener(new ChatPasteListener(this));
		miTFCopy.setLabel(Resource.getString("Copy"));
		miTFCopy.addActionListener(new ChatCopyListener(this));
		miTFCut.setLabel(Resource.getString("Cut"));
		miTFCut.addActionListener(new ChatCutListener(this));
		miCopy.setLabel(Resource.getString("Copy"));
		miCopy.addActionListener(new PrivateChatCopyListener(this));
		pmMessages.add(miCopy);
		// A PopupMenu must belong to the component hierarchy it is shown over;
		// chatPane_listClicked shows this one over chatSP.
		chatSP.add(pmMessages);
		pmTF.add(miTFCopy);
		pmTF.add(miTFCut);
		pmTF.add(miTFPaste);
		inputTF.add(pmTF);
	}

	public void setPeerInfo(UserInfo ui) {
		peer = ui;
		// The title is first set to the peer's key so the native search by title can find this
		// frame, then switched to the username for display; the handle found is kept in hwnd.
		setTitle(peer.getKey() + " - " + Resource.getProductName());
		hwnd = WinShell.nFindFrameWindow(getTitle());
		setTitle(peer.getUsername() + " - " + Resource.getProductName());
		lTitle.setText(Resource.getString("Private Chat With ")+peer.getUsername() + ':');
	}

	public UserInfo getPeerInfo() {
		return peer;
	}

	public void setUserInfo(UserInfo ui) {
		thisUserInfo = ui;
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

	private void sendMessage() {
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

	public void appendMessage(TextMessage msg) {
		chatPane.appendMessage(msg);
		// The flasher takes the handle only while it has none, so it is bound on the first
		// incoming message.
		if (flasher.getHWnd() == 0) {
			flasher.setHWnd(hwnd);
		}
		flasher.startFlash();
		// A hidden frame (never shown, or closed by the user) is shown again but at once minimized
		// through the native handle, leaving the flashing to signal the message.
		if (!isVisible()) {
			setVisible(true);
			WinShell.nMinimizeWindow(hwnd);
		}
	}

	public void restore() {
		setVisible(true);
		WinShell.nRestoreWindow(hwnd);
	}

	/**
	 * Closing only hides the frame, so the transcript survives and appendMessage or restore can
	 * show it again.
	 */
	void this_windowClosing(WindowEvent e) {
		setVisible(false);
	}

	void saveAs() {
		FileDialog dlg = new FileDialog(this, Resource.getString("Save As"),
				FileDialog.SAVE);
		if (curDir != null)
			dlg.setDirectory(curDir);
		dlg.setFile("*.txt");
		dlg.show();
		String f = dlg.getFile();
		String d = dlg.getDirectory();
		// A cancelled file dialog returns null, so nothing is written and curDir keeps its old
		// value.
		if ((d == null) || (f == null))
			return;

		curDir = d;
		try {
			BufferedWriter w = new BufferedWriter(new FileWriter(new File(d
					+ f)));
			// Each message index up to chatPane's component count is written as one line
			// "username: message".
			for (int i = 0; i < chatPane.getComponentCount(); i++) {
				TextMessage msg = chatPane.getMessage(i);
				w.write(msg.getUserName() + ": " + msg.getMessage());
				w.newLine();
			}
			w.close();
		} catch (Exception ex) {
		}

	}

	void btnSave_actionPerformed(ActionEvent e) {
		saveAs();
	}

	/**
	 * Message under the last click in the chat pane; chatPane_listClicked sets it and
	 * miCopy_actionPerformed reads it.
	 */
	TextMessage pmMsgsSelected = null;
	PopupMenu pmMessages = new PopupMenu();
	MenuItem miCopy = new MenuItem();

	void miCopy_actionPerformed(ActionEvent e) {
		// Only the message text goes to the clipboard, not the sender's name.
		WinShell.copy(pmMsgsSelected.getMessage());
	}

	void chatPane_listClicked(ListPaneEvent e) {
		pmMsgsSelected = (TextMessage) e.getSelectedObject();
		// A click that hits no message yields null and shows no menu, so the copy item is only
		// offered over a message.
		if (pmMsgsSelected == null)
			return;
		Point p = e.getPoint();
		pmMessages.show(chatSP, p.x, p.y);
	}

	PopupMenu pmTF = new PopupMenu();
	MenuItem miTFPaste = new MenuItem();
	MenuItem miTFCopy = new MenuItem();
	MenuItem miTFCut = new MenuItem();
	/**
	 * Field the input popup acts on; inputTF_mousePressed sets it before pmTF is shown, and the
	 * paste, copy and cut handlers dereference it.
	 */
	TextField tfDest = null;

	void miTFPaste_actionPerformed(ActionEvent e) {
		String str = WinShell.paste();
		String src = tfDest.getText();
		int start = tfDest.getSelectionStart();
		// A negative selection start takes the insert path: "abc" with caret 1 and pasted "X"
		// becomes "aXbc" with the caret at 2.
		if (start < 0) {
			int pos = tfDest.getCaretPosition();
			StringBuffer sb = new StringBuffer(src);
			sb.insert(pos, str);
			tfDest.setText(sb.toString());
			tfDest.setCaretPosition(pos + str.length());
		} else {
			int end = tfDest.getSelectionEnd();
			// The selection is replaced: "abcdef" with selection 1..3 and pasted "X" becomes
			// "aXdef" with the caret at 2.
			String dest = src.substring(0, start) + str + src.substring(end);
			tfDest.setText(dest);
			tfDest.setCaretPosition(start + str.length());
		}
	}

	void miTFCopy_actionPerformed(ActionEvent e) {
		String s = tfDest.getSelectedText();
		// An empty selection copies nothing, so the clipboard keeps its previous contents.
		if ((s != null) && (s.length() != 0)) {
			WinShell.copy(s);
		}
	}

	void miTFCut_actionPerformed(ActionEvent e) {
		String src = tfDest.getText();
		int start = tfDest.getSelectionStart();
		// Only a selection is removed; it goes to the clipboard.
		if (start >= 0) {
			int end = tfDest.getSelectionEnd();
			WinShell.copy(src.substring(start, end));
			// For "abcdef" with selection 1..3, "bc" goes to the clipboard, the field becomes
			// "adef" and the caret sits at 1.
			String dest = src.substring(0, start) + src.substring(end);
			tfDest.setText(dest);
			tfDest.setCaretPosition(start);
		}
	}

	void inputTF_mousePressed(MouseEvent e) {
		// Only a right-button press opens the popup; other presses get no handling here.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			tfDest = inputTF;
			Point p = e.getPoint();
			pmTF.show(inputTF, p.x, p.y);
		}

	}
}
