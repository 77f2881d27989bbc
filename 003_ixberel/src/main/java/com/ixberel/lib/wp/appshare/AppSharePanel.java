/*
 * Shows a presenter's shared screen either in a native viewer or in an AppShareCanvas inside a
 * ScrollPane, picked by imc.isUseNativeASViewer(). setMeetingController must run before jbInit,
 * which reads images and the viewer mode from imc. Viewer input goes to the presenter only while
 * this user holds screen control. Full-screen mode moves the active viewer into a Window slightly
 * larger than the screen, and Ctrl+Enter or a restore request moves it back into this panel's
 * center.
 */
package com.ixberel.lib.wp.appshare;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IAppShare;
import com.ixberel.jni.ui.NativeASViewerEvent;
import com.ixberel.jni.ui.NativeASViewerListener;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.appshare.AppShareCanvas;
import com.ixberel.wp.appshare.AppShareClientEvent;
import com.ixberel.wp.appshare.AppShareClientListener;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.AppShareNativeViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AppSharePanel extends TrPanel implements IAppShare {
	IMeetingController imc;
	AppShareNativeViewer asNativeViewer = new AppShareNativeViewer();

	ScrollPane spAppShare = new ScrollPane();
	AppShareCanvas appShareCanvas = new AppShareCanvas();

	/**
	 * Created on the first full-screen request and reused afterwards.
	 */
	Window appShareWin = null;

	JPanel panel21 = new TrPanel();
	ImageTextButton btnSyncTab2 = new ImageTextButton();

	ImageTextButton btnFloatASV = new ImageTextButton();

	FlowLayout flowLayout17 = new FlowLayout();

	public void ApplicationSharingPanel() {
	}

	@Override
	public JComponent getJComponent() {
		return this;
	}

	/**
	 * Native handle of the full-screen window; 0 until looked up, then kept.
	 */
	int hAppShareWin = 0;

	public void setMeetingController(IMeetingController imc) {
		this.imc = imc;
	}

	public AppShareCanvas getAppShareCanvas() {
		return appShareCanvas;
	}

	/**
	 * imc must already be set, or the first image lookup throws a NullPointerException.
	 */
	public void jbInit() {

		setBorder(new EmptyBorder(2, 2, 2, 2));

		btnSyncTab2.setImage(imc.getImgSyncTab());
		btnSyncTab2.setWidth(20);
		btnSyncTab2.setTextPosition(6);
		btnSyncTab2.setHeight(20);
		btnSyncTab2.setTooltip(Resource
				.getString("Force everyone to view this page"));
		btnSyncTab2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSyncTab2_actionPerformed(e);
			}
		});

		btnFloatASV.setHeight(-1);
		btnFloatASV.setText(Resource.getString("To Full Screen"));
		btnFloatASV.setTooltip(Resource.getString("To Full Screen"));
		btnFloatASV.setWidth(-1);
		btnFloatASV.setImage(imc.getImgToFullScreen());
		btnFloatASV.setTextPosition(1);
		btnFloatASV.setSelectedImage(imc.getImgToFullScreen());
		btnFloatASV.setUnselectedImage(imc.getImgToFullScreen());
		btnFloatASV.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnFloatASV_actionPerformed(e);
			}
		});

		spAppShare.setBackground(Color.white);
		this.setLayout(new BorderLayout());
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));

		// Only one viewer goes into the center here, but listeners are attached to both below.
		if (imc.isUseNativeASViewer()) {
			this.add(asNativeViewer, BorderLayout.CENTER);
		} else {
			spAppShare.add(appShareCanvas, null);
			this.add(spAppShare, BorderLayout.CENTER);
		}

		asNativeViewer
				.addNativeASViewerListener(new NativeASViewerListener() {

					public void sendClientRequest(NativeASViewerEvent e) {
						asNativeViewer_sendClientRequest(e);
					}

					public void restoreClient(NativeASViewerEvent e) {
						asNativeViewer_restoreClient(e);
					}

				});

		appShareCanvas.addAppShareClientListener(new AppShareClientListener() {

			public void ASCFramebufferUpdateRequest(AppShareClientEvent e) {
				appShareCanvas_ASCFramebufferUpdateRequest(e);
			}

			public void ASCPointerEvent(AppShareClientEvent e) {
				appShareCanvas_ASCPointerEvent(e);
			}

			public void ASCKeyEvent(AppShareClientEvent e) {
				appShareCanvas_ASCKeyEvent(e);
			}

			public void ASMove(AppShareClientEvent e) {
				appShareCanvas_ASMove(e);
			}

		});

		// The toolbar sits north and is right-aligned, with the full-screen button left of the
		// sync button.
		this.add(panel21, BorderLayout.NORTH);
		panel21.setLayout(flowLayout17);
		flowLayout17.setAlignment(FlowLayout.RIGHT);
		flowLayout17.setHgap(0);
		flowLayout17.setVgap(0);
		panel21.add(btnFloatASV, null);
		panel21.add(btnSyncTab2, null);
		panel21.setBackground(SystemColor.control);
	}

	/**
	 * Wraps the native viewer's bytes in a packet of type 'A' addressed to the presenter's
	 * temporary ID; it is dropped when there is no presenter or when the controller is not this
	 * user.
	 */
	void asNativeViewer_sendClientRequest(NativeASViewerEvent e) {
		if (imc.getScreenPresenter() == null)
			return;

		if (imc.getScreenController() != null
				&& imc.getScreenController().equals(imc.getThisUserInfo())) {
			Packet p = new Packet(e.getData());
			p.type = 'A';
			p.dest = imc.getScreenPresenter().getTmpID();

			imc.sendP2PDataToServer(p);
		} else {
			return;
		}
	}

	/**
	 * Acts only while the viewer sits in the full-screen window: it hides that window, puts the
	 * viewer back in the center, and hands the viewer the main frame's handle in place of the
	 * full-screen handle.
	 */
	void asNativeViewer_restoreClient(NativeASViewerEvent e) {
		if (asNativeViewer.getParent() == appShareWin) {
			appShareWin.setVisible(false);

			this.add(asNativeViewer, BorderLayout.CENTER);
			// validate lays out the re-added viewer; without it the viewer may stay unsized until
			// the next layout.
			this.validate();

			asNativeViewer.setFrameHWND(imc.getHwndFrame());
		}
	}

	void appShareCanvas_ASCFramebufferUpdateRequest(AppShareClientEvent e) {
	}

	/**
	 * Scrolls so the event rectangle's top-left corner becomes the top-left of the view.
	 */
	void appShareCanvas_ASMove(AppShareClientEvent e) {
		Rectangle r = e.getRect();

		spAppShare.setScrollPosition(r.x, r.y);
	}

	/**
	 * The canvas turns the AWT event into request bytes, which are queued through imc only when
	 * this user controls the screen.
	 */
	void appShareCanvas_ASCPointerEvent(AppShareClientEvent e) {
		if (imc.getScreenPresenter() == null)
			return;

		if (imc.getScreenController() != null
				&& imc.getScreenController().equals(imc.getThisUserInfo())) {
			byte pointerEventRequest[] = appShareCanvas
					.getPointerEventRequest(e.getEvent());

			imc.addBlockTokmEventBuffer(pointerEventRequest);
		} else {
			return;
		}
	}

	void appShareCanvas_ASCKeyEvent(AppShareClientEvent e) {
		Event ev = e.getEvent();
		// Ctrl+Enter first serves as the exit from full screen and is consumed there; outside full
		// screen it falls through and is forwarded like any other key.
		if (ev.controlDown() && ev.key == Event.ENTER) {
			if (imc.isUseNativeASViewer()) {
				if (asNativeViewer.getParent() == appShareWin) {
					appShareWin.setVisible(false);
					this.add(asNativeViewer, BorderLayout.CENTER);
					this.validate();
					asNativeViewer.setFrameHWND(imc.getHwndFrame());
					return;
				}
			} else {
				if (spAppShare.getParent() == appShareWin) {
					appShareWin.setVisible(false);
					this.add(spAppShare, BorderLayout.CENTER);
					this.validate();
					// The canvas changed parent, so its graphics are reset before drawing
					// continues.
					appShareCanvas.resetGraphics();
					return;
				}
			}
		}

		if (imc.getScreenPresenter() == null)
			return;

		if (imc.getScreenController() != null
				&& imc.getScreenController().equals(imc.getThisUserInfo())) {
			byte keyEventRequest[] = appShareCanvas.getKeyEventRequest(e
					.getEvent());

			imc.addBlockTokmEventBuffer(keyEventRequest);
		} else {
			return;
		}
	}

	/**
	 * The hint dialog is shown first, then the native viewer uses its own nfullScreen while the
	 * canvas path uses showSharedScreenInFullScreen.
	 */
	void btnFloatASV_actionPerformed(ActionEvent e) {
		MessageDlg dlg = new MessageDlg(imc.getFrame(),
				Resource.getProductName(), true, Resource
						.getString("Typing CTRL + ENTER to exit the full screen mode."));
		dlg.setVisible(true);

		if (imc.isUseNativeASViewer())
			asNativeViewer.nfullScreen();
		else
			showSharedScreenInFullScreen();
	}

	void btnSyncTab2_actionPerformed(ActionEvent e) {
		imc.syncTab();
	}

	/**
	 * Both viewers are started whichever mode is active, and the native one gets the main frame's
	 * handle.
	 */
	public void start(int hwndFrame) {
		appShareCanvas.start();

		asNativeViewer.open();
		asNativeViewer.setFrameHWND(hwndFrame);
	}

	public void stop() {
		appShareCanvas.stop();

		asNativeViewer.close();
	}

	public void setSyncButtonVisible(boolean b) {
		btnSyncTab2.setVisible(b);
	}

	/**
	 * Marks the canvas for the older server protocol and gives the scroll pane the center slot,
	 * even if jbInit had placed the native viewer there.
	 */
	public void setServerVersion570() {
		appShareCanvas.setBefore570(true);

		spAppShare.add(appShareCanvas, null);
		this.add(spAppShare, BorderLayout.CENTER);
	}

	public void stopShare() {
		asNativeViewer.stopShare();
	}

	/**
	 * The caller's flag picks the branch; the native path also stops sharing before restoring from
	 * full screen, while the canvas path only hides the window and re-adds the scroll pane.
	 */
	public void stopPresentation(boolean useNativeASViewer) {
		if (useNativeASViewer) {
			asNativeViewer.stopShare();

			if (asNativeViewer.getParent() == appShareWin) {
				appShareWin.setVisible(false);

				this.add(asNativeViewer, BorderLayout.CENTER);
				this.validate();

				asNativeViewer.setFrameHWND(imc.getHwndFrame());
			}
		} else {
			if (spAppShare.getParent() == appShareWin) {
				appShareWin.setVisible(false);

				this.add(spAppShare, BorderLayout.CENTER);
			}
		}
	}

	public void setBitsPerPixel(int bitsPerPixel) {
		appShareCanvas.setBitsPerPixel(bitsPerPixel);
	}

	/**
	 * The flag passed in, not imc, chooses which viewer decodes the packet's type, data and
	 * length.
	 */
	public void processMessage(boolean useNativeASViewer, Packet p) {
		if (useNativeASViewer) {
			asNativeViewer.processMessage(p.type, p.data, p.len);
		} else {
			appShareCanvas.processMessage(p.type, p.data, p.len);
		}
	}

	public void toFront(boolean b) {
		if (b) {
			asNativeViewer.toFront();
		} else {
			asNativeViewer.toBack();
		}
	}
 
	public void showSharedScreenInFullScreen() {
		if (appShareWin == null) {
			appShareWin = new Window(imc.getFrame());
			appShareWin.setLayout(new BorderLayout());

			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension d = kit.getScreenSize();
			// The window is 4 pixels wider and taller than the screen; on a 1920×1080 screen it is
			// 1924×1084.
			appShareWin.setSize(d.width + 4, d.height + 4);
		}

		if (imc.isUseNativeASViewer()) {
			// Adding the viewer to the window removes it from this panel, since an AWT component
			// has only one parent.
			appShareWin.add(asNativeViewer, BorderLayout.CENTER);
			appShareWin.setVisible(true);

			// give the full screen window time to appear before looking up its handle
			(new Thread() {

				public void run() {
					try {
						sleep(200);
					} catch (Exception e) {
					}

					// The handle is looked up only once; later sessions reuse it because
					// appShareWin is reused.
					if (hAppShareWin == 0) {
						hAppShareWin = WinShell
								.nGetFirstPopupChild(imc
										.getHwndFrame());
					}

					// Runs on this helper thread, after the 200 ms wait, so the viewer is pointed
					// at the full-screen window and raised.
					asNativeViewer
							.setFrameHWND(hAppShareWin);
					asNativeViewer.toFront();
				}
			}).start();
		} else {
			// The canvas path moves the whole scroll pane into the window and resets the canvas
			// graphics for its new parent.
			appShareWin.add(spAppShare, BorderLayout.CENTER);
			appShareWin.setVisible(true);

			appShareCanvas.resetGraphics();
		}
	}

}
