/*
 * Builds a Swing panel that hosts an embedded browser view (IEViewer) under a toolbar row with
 * navigation, open-file, annotate and upload buttons, a location field and a sync button.
 * Navigation flows from the field or buttons into the viewer, and the viewer's location events
 * flow back into the field and on to the meeting controller. The controller must be set through
 * setMeetingController before jbInit or start, because both read images and handles from it and
 * every forwarding listener calls it. Other public methods let the caller enable or hide buttons
 * according to whiteboard status, upload status, chairman role and conference type.
 */
package com.ixberel.lib.wp.browserPanel;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IBrowser;
import com.ixberel.jni.ui.IEViewer;
import com.ixberel.jni.ui.IEViewerEvent;
import com.ixberel.jni.ui.IEViewerListener;
import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.DoubleLine;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.Seperator;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class BrowserPanel extends TrPanel implements IBrowser {
	/**
	 * Status codes that updateWeb2WBButtons and updateUploadFileButtons compare their int
	 * arguments against.
	 */
	public static int NA = 0;
	public static int ON = 1;
	public static int OFF = 2;

	/**
	 * Stays null until setMeetingController runs; jbInit, start, openFile, the location listener
	 * and several button handlers dereference it.
	 */
	IMeetingController imc;

	IEViewer ieViewer = new IEViewer();
	JPanel panel2 = new TrPanel();
	TrPanel pnlBrowserCtrl = new TrPanel();
	ImageTextButton btnBack = new ImageTextButton();
	ImageTextButton btnForward = new ImageTextButton();
	ImageTextButton btnRefresh = new ImageTextButton();
	ImageTextButton btnStop = new ImageTextButton();
	ImageTextButton btnWeb2WB = new ImageTextButton();
	ImageTextButton btnWeb2Upload = new ImageTextButton();
	ImageTextButton btnOpenFile = new ImageTextButton();
	Seperator btnSep1 = new Seperator();
	Seperator btnSep2 = new Seperator();
	JLabel urlLbl = new TrLabel();
	ImageTextButton btnSyncTab1 = new ImageTextButton();

	TextField urlTF = new TextField();

	public void BrowserPanel() {
	}

	public void setBtnWeb2UploadVisible(boolean b) {
		btnWeb2Upload.setVisible(b);
	}

	public void setMeetingController(IMeetingController imc) {
		this.imc = imc;
	}

	public JComponent getJComponent() {
		return this;
	}

	/**
	 * Builds the whole component tree and wires every listener, so it must run once, after
	 * setMeetingController, since each button image is fetched from imc here.
	 */
	public void jbInit() {
		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(2, 2, 2, 2));
		this.setBackground(AWTConstants.bkColor);

		// Web2WB BUTTON
		this.btnWeb2WB.setImage(imc.getImgTo());
		this.btnWeb2WB.setSelectedImage(imc.getImgTo());
		this.btnWeb2WB.setUnselectedImage(imc.getImgTo());
		btnWeb2WB.setWidth(-1);
		btnWeb2WB.setHeight(20);
		btnWeb2WB.setTextPosition(1);
		btnWeb2WB.setText(Resource.getString("Annotate"));
		btnWeb2WB.setTooltip(Resource
				.getString("Annotate the contents displayed in document viewer by free hand drawing "));
		// Web2Upload BUTTON
		this.btnWeb2Upload.setImage(imc.getImgUpload());
		this.btnWeb2Upload.setSelectedImage(imc.getImgUpload());
		this.btnWeb2Upload.setUnselectedImage(imc.getImgUpload());
		btnWeb2Upload.setWidth(-1);
		btnWeb2Upload.setHeight(20);
		btnWeb2Upload.setTextPosition(1);
		btnWeb2Upload.setText(Resource.getString("Upload"));
		btnWeb2Upload
				.setTooltip(Resource
						.getString("Upload the displayed file to shared document center on server"));
		// 只有在CHAIRMAN更改label时才能点击
		btnWeb2Upload.setEnabled(false);
		// Open File BUTTON
		btnOpenFile.setVisible(true);
		this.btnOpenFile.setImage(imc.getImgOpenFile());
		this.btnOpenFile.setSelectedImage(imc.getImgOpenFile());
		this.btnOpenFile.setUnselectedImage(imc.getImgOpenFile());
		btnOpenFile.setWidth(-1);
		btnOpenFile.setHeight(20);
		btnOpenFile.setTextPosition(1);
		btnOpenFile.setText(Resource.getString("Open File"));
		btnOpenFile.setTooltip(Resource
				.getString("Open a local file to view in document viewer"));
		// web relating BUTTONs
		btnBack.setImage(imc.getImgBack());
		btnBack.setTextPosition(6);
		btnBack.setHeight(20);
		btnBack.setTooltip(Resource
				.getString("Back to previous page/file at inline browser"));
		btnForward.setImage(imc.getImgForward());
		btnForward.setTextPosition(6);
		btnForward.setHeight(20);
		btnForward.setTooltip(Resource
				.getString("Forward to next page/file at inline browser"));
		btnRefresh.setImage(imc.getImgRefresh());
		btnRefresh.setTextPosition(6);
		btnRefresh.setHeight(20);
		btnRefresh.setTooltip(Resource
				.getString("Refresh the current page/file at inline browser"));
		btnStop.setImage(imc.getImgStop());
		btnStop.setTextPosition(6);
		btnStop.setHeight(20);
		btnStop.setTooltip(Resource
				.getString("Stop loading page/file to inline browser"));
		// set separator sizes
		btnSep1.setWidth(12);
		btnSep1.setHeight(20);
		btnSep2.setWidth(12);
		btnSep2.setHeight(20);
		// sync tab button
		btnSyncTab1.setHeight(20);
		btnSyncTab1.setTooltip(Resource.getString("Force everyone to view this page"));
		btnSyncTab1
				.setTextPosition(6);
		btnSyncTab1.setWidth(20);
		btnSyncTab1.setImage(imc.getImgSyncTab());
		btnSyncTab1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSyncTab1_actionPerformed(e);
			}
		});

		// CENTER lets the viewer take all space left after the toolbar row placed in NORTH.
		this.add(ieViewer, BorderLayout.CENTER);
		ieViewer.setBackground(Color.white);
		ieViewer.setForeground(Color.white);
		// Location changes go through ieViewer_locationUpdated so the field and controller stay in
		// step, while hotkeys skip this panel and go straight to the controller.
		ieViewer.addIEViewerListener(new IEViewerListener() {
			public void locationUpdated(IEViewerEvent e) {
				ieViewer_locationUpdated(e);
			}

			public void hotkeyPressed(IEViewerEvent e) {
				imc.ieViewer_hotkeyPressed(e);
			}
		});
		// panel2 is the whole toolbar row: control buttons on the left, the stretching URL field
		// in the middle, sync button on the right and a divider line below.
		this.add(panel2, BorderLayout.NORTH);
		panel2.setLayout(new BorderLayout(0, 0));
		panel2.add(pnlBrowserCtrl, BorderLayout.WEST);
		panel2.add(urlTF, BorderLayout.CENTER);
		panel2.add(btnSyncTab1, BorderLayout.EAST);
		panel2.add(new DoubleLine(), BorderLayout.SOUTH);

		// Children appear left to right in this order; flowLayout26 is installed afterwards, which
		// still works because layout is only computed when the container is validated.
		pnlBrowserCtrl.add(btnBack, null);
		pnlBrowserCtrl.add(btnForward, null);
		pnlBrowserCtrl.add(btnRefresh, null);
		pnlBrowserCtrl.add(btnStop, null);
		pnlBrowserCtrl.add(btnSep1, null);
		pnlBrowserCtrl.add(btnOpenFile, null);
		pnlBrowserCtrl.add(btnWeb2WB, null);
		pnlBrowserCtrl.add(btnWeb2Upload, null);
		pnlBrowserCtrl.add(btnSep2, null);
		pnlBrowserCtrl.add(urlLbl);
		btnWeb2WB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				imc.btnWeb2WB_actionPerformed();
			}
		});
		btnWeb2Upload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnWeb2Upload_actionPerformed(e);
			}
		});

		// flowLayout26 is a field declared further down, but field initializers run before any
		// method, so it already exists here.
		pnlBrowserCtrl.setLayout(flowLayout26);
		flowLayout26.setAlignment(FlowLayout.LEFT);
		flowLayout26.setHgap(5);
		flowLayout26.setVgap(0);

		urlLbl.setText(Resource.getString("Location:"));
		urlLbl.setFont(new Font("SansSerif", Font.PLAIN, 11));
		urlLbl.setHorizontalAlignment(SwingConstants.CENTER);
		urlLbl.setVerticalTextPosition(JLabel.CENTER);

		urlTF.setBackground(Color.white);
		urlTF.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				urlTF_mousePressed(e);
			}
		});
		urlTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				urlTF_actionPerformed(e);
			}
		});
		btnOpenFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOpenFile_actionPerformed(e);
			}
		});
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBack_actionPerformed(e);
			}
		});
		btnForward.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnForward_actionPerformed(e);
			}
		});
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnRefresh_actionPerformed(e);
			}
		});
		btnStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStop_actionPerformed(e);
			}
		});
	}

	public void changeIEViewerParent() {
		ieViewer.changeParent();
	}

	/**
	 * Fires for any page change, including link clicks inside the viewer, so the field shows where
	 * the viewer actually is rather than what was typed.
	 */
	void ieViewer_locationUpdated(IEViewerEvent e) {
		urlTF.setText(e.getUrlStr());
		imc.setWebtourURL(e.getUrlStr());
	}

	/**
	 * Records which text field the popup was opened over; only the right-click handler below
	 * assigns it.
	 */
	TextField tfDest = null;
	PopupMenu pmTF = new PopupMenu();
	FlowLayout flowLayout26 = new FlowLayout();

	void urlTF_mousePressed(MouseEvent e) {
		// Masks the modifiers for the right button: a right press leaves BUTTON3_MASK set so the
		// AND equals the mask, a left press gives 0 and shows nothing.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			tfDest = urlTF;
			Point p = e.getPoint();
			pmTF.show(urlTF, p.x, p.y);
		}
	}

	/**
	 * Trims so stray spaces around a typed or pasted address are not passed to the viewer; a blank
	 * field sends an empty string.
	 */
	void urlTF_actionPerformed(ActionEvent e) {
		goNew(urlTF.getText().trim());
	}

	void btnBack_actionPerformed(ActionEvent e) {
		goBackward();
	}

	void btnForward_actionPerformed(ActionEvent e) {
		goForward();
	}

	void goNew(String urlStr) {
		ieViewer.setURL(urlStr);
	}

	public void goBackward() {
		ieViewer.back();
	}

	public void goForward() {
		ieViewer.forward();
	}

	public Point getViewerLocationOnScreen() {
		return ieViewer.getLocationOnScreen();
	}

	public Dimension getViewerSize() {
		return ieViewer.getSize();
	}

	/**
	 * Re-adding the viewer makes AWT first remove it from whichever container holds it now, then
	 * changeParent is called as in changeIEViewerParent; setForNonHomePluginStyle does exactly the
	 * same.
	 */
	public void setNonPluginLayout() {
		this.add(ieViewer, BorderLayout.CENTER);
		ieViewer.changeParent();
	}

	void btnSyncTab1_actionPerformed(ActionEvent e) {
		imc.syncTab();
	}

	void btnRefresh_actionPerformed(ActionEvent e) {
		ieViewer.refresh();
	}

	void btnStop_actionPerformed(ActionEvent e) {
		ieViewer.stop();
	}

	void btnOpenFile_actionPerformed(ActionEvent e) {
		openFile();
	}

	void btnWeb2Upload_actionPerformed(ActionEvent e) {
		imc.requestUploadFileFromWebToWB();
	}

	/**
	 * The controller returns a path or null; on null the viewer keeps its current page.
	 */
	public void openFile() {
		String path = imc._openFile(null);
		if (path != null) {
			goNew(path);
		}
	}

	/**
	 * Only changes the displayed text without loading it, so getURL can then differ from the
	 * viewer's page; setURL2 does both.
	 */
	public void setURL(String url) {
		urlTF.setText(url);
	}

	public void setURL2(String url) {
		urlTF.setText(url);
		ieViewer.setURL(url);
	}

	public void close() {
		ieViewer.close();
	}

	/**
	 * VIDEOCHAT and RAINBOW both shrink the viewer's preferred size to 300x160 and keep it on top;
	 * REPLAY and AUDIOCHAT hide the whole toolbar row; any other value changes nothing, and a null
	 * value throws because equals is called on it.
	 */
	public void setConfType(String confType) {
		// 设置URL栏
		if (confType.equals("VIDEOCHAT")) {
			ieViewer.setPreferredSize(300, 160);
			ieViewer.setAlwaysFront(true);
			ieViewer.toFront();
		} else if (confType.equals("REPLAY")) {
			panel2.setVisible(false);
		} else if (confType.equals("RAINBOW")) {
			ieViewer.setPreferredSize(300, 160);
			ieViewer.setAlwaysFront(true);
			ieViewer.toFront();
		} else if (confType.equals("AUDIOCHAT")) {
			panel2.setVisible(false);
		}
	}

	/**
	 * Hands the controller's frame handle to the viewer, so it needs imc set first.
	 */
	public void start() {
		ieViewer.setFrameHWND(imc.getHwndFrame());
	}

	public void setForNonHomePluginStyle() {
		this.add(ieViewer, BorderLayout.CENTER);
		ieViewer.changeParent();
	}

	public IEViewer getIEViwer() {
		return ieViewer;
	}

	public void setSyncButtonVisible(boolean b) {
		btnSyncTab1.setVisible(b);
	}

	/**
	 * With status NA the button is only ever disabled, and only for an exclusive whiteboard,
	 * otherwise left as it was; any other status enables it exactly when the whiteboard button is
	 * visible, so (ON, false, false) disables it.
	 */
	public void updateWeb2WBButtons(int whiteboardStatus,
			boolean useExclusiveWB, boolean isBtnWhiteboardVisible) {
		if (whiteboardStatus == NA) {
			if (useExclusiveWB) {
				btnWeb2WB.setEnabled(false);
			}
		} else {
			if (isBtnWhiteboardVisible) {
				btnWeb2WB.setEnabled(true);
			} else {
				btnWeb2WB.setEnabled(false);
			}
		}
	}

	/**
	 * An upload in progress disables the button; otherwise it is enabled and, unless status is ON,
	 * the controller resets its upload bar, so (OFF, false) enables and resets while (ON, false)
	 * only enables.
	 */
	public void updateUploadFileButtons(int uploadStatus, boolean isUpload) {
		if (isUpload) {
			btnWeb2Upload.setEnabled(false);
		} else {
			btnWeb2Upload.setEnabled(true);
			if (uploadStatus != ON) {
				imc.resetUploadBar();
			}
		}
	}

	public void getIELocation() {
		ieViewer.getIELocation();
	}

	/**
	 * Reads the field, not the viewer, and trims it the same way urlTF_actionPerformed does.
	 */
	public String getURL() {
		return urlTF.getText().trim();
	}

	/**
	 * Overrides the disabled upload state set in jbInit and reveals the sync button for the
	 * chairman.
	 */
	public void setChairmanButtons() {
		btnSyncTab1.setVisible(true);
		btnWeb2Upload.setEnabled(true);
	}

	public void setAllWhiteBoadButtonsEnable(boolean b) {
		btnWeb2WB.setEnabled(b);
	}

	public void setWeb2UploadButtonEnabled(boolean b) {
		btnWeb2Upload.setEnabled(b);
	}

	/**
	 * True raises the native viewer above other windows, false sends it behind them.
	 */
	public void toFront(boolean b) {
		if (b) {
			ieViewer.toFront();
		} else {
			ieViewer.toBack();
		}
	}
	
	public void setNPrintPage() {
		ieViewer.nPrintPage();
	}
}
