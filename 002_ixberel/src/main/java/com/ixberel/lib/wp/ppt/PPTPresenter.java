/*
 * Runs a slide show through one of two viewers: the native PPTViewer for ordinary paths, or
 * PPTIViewer for paths ending in .ppti. It reports the show's progress to SlideShowListeners.
 * Native callbacks arrive through a PPTViewerForwarder registered in the constructor and become
 * show-started, position, slide-info and show-ended events. While presenting is set, these steps
 * also emit typed Packets via sendPPTPacket, and handlePacket applies incoming packets. The
 * started flag and currentSlide are shared by start, end and gotoSlide, and path must be set
 * before any of them runs.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.PPTViewer;
import com.ixberel.jni.ui.PPTViewerEvent;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.net.Packet;

import java.io.File;
import java.util.Vector;

public class PPTPresenter {
	/**
	 * When true, position changes and show boundaries are also emitted as packets through
	 * sendPPTPacket; finishShow clears it.
	 */
	boolean presenting = false;
	String path = null;

	PPTViewer viewer = new PPTViewer();
	PPTIViewer ipptViewer = new PPTIViewer();
	/**
	 * Copy-on-write list of SlideShowListeners. addSlideShowListener swaps in a new Vector rather
	 * than changing this one, so the fire methods can iterate the reference they read without
	 * seeing additions. Stays null until the first listener is added.
	 */
	private transient Vector listeners;

	File cacheDir;

	/**
	 * Makes repeated start or end calls do nothing; finishShow also clears it when the native
	 * viewer reports the end of the show.
	 */
	boolean started = false;
	/**
	 * Slide to show once the show starts. gotoSlide records it even while stopped, and both end
	 * and setPresenting(true) reset it to 1.
	 */
	int currentSlide = 1;

	public PPTPresenter() {
		// If anything here throws, the stack trace is printed and cacheDir stays null.
		try {
			this.registerViewerListener();
			this.cacheDir = new File(WinShell.getAppConfDir(), "pptcache");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The native call writes slide images as BMP files into BMPDir. Each file ending in .bmp, in
	 * any letter case, is then converted to a JPG with the same base name and deleted; for example
	 * Slide1.BMP becomes Slide1.jpg. If BMPDir is not a directory, list returns null and the
	 * resulting exception is only printed.
	 */
	public void convertSlidesToJpg(final String fileName, final String BMPDir) {
		viewer.nConvertToBMPImage(fileName, BMPDir);
		try {
			String[] files = new File(BMPDir).list();
			for (int i = 0; i < files.length; i++) {
				if (files[i].toLowerCase().endsWith(".bmp")) {
					File bmpFile = new File(BMPDir, files[i]);
					convertBmpToJpg(
							bmpFile,
							new File(BMPDir, files[i].substring(0,
									files[i].length() - 3)
									+ "jpg"));
					bmpFile.delete();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void convertBmpToJpg(File src, File dst) {
		WinShell.nBmp2Jpg(src.getAbsolutePath(), dst.getAbsolutePath());
	}

	public boolean isSupported() {
		return viewer.nIsPPTSupported();
	}

	public void setPath(String path) { this.path = path; }
	public String getPath() { return this.path; }

	public void open() {
		viewer.nOpen();
	}

	public void close() {
		viewer.nClose();
	}

	/**
	 * Any path not ending in .ppti counts as a PowerPoint file; path must be non-null.
	 */
	public boolean isPpt() {
		if (path.endsWith(".ppti"))
			return false;
		return true;
	}

	public void start() {
		if (started)
			return;
		started = true;
		// The .ppti viewer is shown only for .ppti paths and is hidden when the native viewer runs
		// the show.
		if (path.endsWith(".ppti")) {
			ipptViewer.setVisible(true);
			ipptViewer.setPath(path);
			ipptViewer.startShow();
		} else {
			ipptViewer.setVisible(false);
			viewer.nStartShow(path);
		}
		// Jumps to the slide recorded before starting, which is 1 unless gotoSlide was called
		// while stopped.
		gotoSlide(currentSlide);
	}

	public void end() {
		if (!started)
			return;
		// Reset before ending so the next start begins at the first slide.
		currentSlide = 1;
		started = false;
		if (path.endsWith(".ppti")) {
			ipptViewer.endShow();
		} else {
			viewer.nEndShow();
		}
		// finishShow fires showEnded and, when presenting, sends the 'I' packet. A native end
		// report of -1 also reaches it, through onPositionUpdated.
		finishShow();
	}

	public void onActivate() {
	}

	public void onDeactivate() {
	}

	/**
	 * Always records pos, but when not started it stops there, so the value only takes effect at
	 * the next start.
	 */
	public void gotoSlide(int pos) {
		currentSlide = pos;
		if (!started)
			return;
		if (path.endsWith(".ppti")) {
			ipptViewer.gotoSlide(pos);
		} else {
			viewer.nGotoSlide(pos);

			// Only the native-viewer branch notifies listeners here. Both the event and the 'J'
			// packet carry pos plus 1000, so slide 3 is sent as 1003.
			if (isPresenting()) {
				firePositionUpdated(new SlideShowEvent(this, pos + 1000));
				Packet packet = new Packet(intToBytes(pos + 1000));
				packet.type = 'J';
				fireSendPacket(new SlideShowEvent(this, packet));
			}
		}
	}

	// caller: PPTViewerForwarder
	void onSlideInfoReady(PPTViewerEvent event) {
		fireSlideInfoReady(new SlideShowEvent(this, event.getSlideInfo()));
	}

	// caller: PPTViewerForwarder
	void onPositionUpdated(PPTViewerEvent event) {
		int pos = event.getPos();
		// -2 marks the start of the show, -1 its end
		if (pos == -2) {
			fireShowStarted(new SlideShowEvent(this));
			if (isPresenting()) {
				// The 'H' packet carries only the file name, without its directory, encoded with
				// the platform default charset.
				Packet packet = new Packet(new File(path).getName().getBytes());
				packet.type = 'H';
				fireSendPacket(new SlideShowEvent(this, packet));
			}
		} else if (pos == -1) {
			finishShow();
		} else {
			// Positions are reported to listeners only while presenting; otherwise the update is
			// dropped.
			if (isPresenting()) {
				firePositionUpdated(new SlideShowEvent(this, pos));
				Packet packet = new Packet(intToBytes(pos));
				packet.type = 'J';
				fireSendPacket(new SlideShowEvent(this, packet));
			}
		}
	}

	private void registerViewerListener() {
		viewer.addPPTViewerListener(new PPTViewerForwarder(this));
	}

	/**
	 * Clears started but leaves currentSlide as it is, so an end reported by the viewer keeps the
	 * last requested slide for the next start.
	 */
	void finishShow() {
		started = false;
		fireShowEnded(new SlideShowEvent(this));
		if (isPresenting()) {
			Packet packet = new Packet();
			packet.type = 'I';
			fireSendPacket(new SlideShowEvent(this, packet));
		}
		// Presenting is cleared after the 'I' packet is sent, so each show end stops further
		// packets until setPresenting(true) is called again.
		setPresenting(false);
	}

	/**
	 * Reads the first four bytes as a big-endian signed int, the inverse of intToBytes; for
	 * example {0, 0, 1, 2} gives 258. Needs at least four bytes.
	 */
	public int bytesToInt(byte[] b) {
		return (((int) b[0] & 0xff) << 24) + (((int) b[1] & 0xff) << 16)
				+ (((int) b[2] & 0xff) << 8) + (((int) b[3] & 0xff) << 0);
	}

	/**
	 * Big-endian encoding with the most significant byte first; for example 1003 gives {0, 0, 3,
	 * -21} as signed bytes.
	 */
	public byte[] intToBytes(int i) {
		byte[] b = new byte[4];
		b[0] = (byte) (i >>> 24);
		b[1] = (byte) (i >>> 16);
		b[2] = (byte) (i >>> 8);
		b[3] = (byte) (i >>> 0);
		return b;
	}

	/******************************* Event **********************************/

	public synchronized void addSlideShowListener(SlideShowListener l) {
		ipptViewer.addSlideShowListener(l);
		Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners
				.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	/**
	 * Each fire method reads the current list once and calls the listeners in registration order;
	 * with no listeners it does nothing. A listener that throws stops the remaining ones from
	 * being called.
	 */
	protected void fireShowStarted(SlideShowEvent event) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((SlideShowListener) targets.elementAt(i))
						.showStarted(event);
			}
		}
	}

	protected void fireSlideInfoReady(SlideShowEvent event) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((SlideShowListener) targets.elementAt(i))
						.slideInfoReady(event);
			}
		}
	}

	protected void fireShowEnded(SlideShowEvent event) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((SlideShowListener) targets.elementAt(i))
						.showEnded(event);
			}
		}
	}

	protected void firePositionUpdated(SlideShowEvent event) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((SlideShowListener) targets.elementAt(i))
						.positionUpdated(event);
			}
		}
	}

	protected void fireSendPacket(SlideShowEvent event) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((SlideShowListener) targets.elementAt(i))
						.sendPPTPacket(event);
			}
		}
	}

	public boolean isPresenting() {
		return presenting;
	}

	/**
	 * Turning presenting on resets currentSlide to 1, and the setting is mirrored to the .ppti
	 * viewer.
	 */
	public void setPresenting(boolean presenting) {
		this.presenting = presenting;
		if (presenting)
			currentSlide = 1;
		ipptViewer.setPresenting(presenting);
	}

	// 'I' ends the show, 'J' carries the slide to go to
	public void handlePacket(Packet packet) {
		// Packets of any other type are ignored, as are 'J' packets with fewer than four data
		// bytes; the slide number is decoded with bytesToInt.
		if (packet.type == 'I') {
			end();
		} else if (packet.type == 'J') {
			if (packet.data == null || packet.data.length < 4)
				return;
			gotoSlide(bytesToInt(packet.data));
		}
	}
}
