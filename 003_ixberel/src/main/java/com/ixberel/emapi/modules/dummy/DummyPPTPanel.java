/*
 * Implements IPPT on top of TrPanel without any slide handling: void methods are empty,
 * isPPTSupported reports false, and getPath returns an empty string. getJComponent returns the
 * panel itself, so it can still be placed in a layout.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IPPT;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.net.Packet;

import java.util.Vector;

import javax.swing.JComponent;

public class DummyPPTPanel extends TrPanel implements IPPT {
	
	  /**
	   * The semicolons after these bodies are empty member declarations and change nothing.
	   */
	  public void setFrameHWND_pptNativeViewer(int hwndFrame){};
	  public void setSyncButtonVisible(boolean b){};
	  public void clearPPTPanel(){};
	  public void startPPTPanel(){};
	  public void clearPPTTitle(){};
	  public void slideInfoReady(Vector slideInfo){};
	  public void setPptNativeViewerBack(){};
	  public void setPptNativeViewerFront(){};
	  public void setMeetingController(IMeetingController imc){};
	  public void toFront(boolean b){};
	  public void showPPTInFullScreen(){};
	  public void stopShowPPTInFullScreen(){};
	
	public DummyPPTPanel() {
	
	}

	public JComponent getJComponent() {
		return this;
	}

	public void open() {
	}

	public void close() {
	}

	public void endShow() {
	}

	public void startShow() {
	}

	public void addPPTPacket(Packet p) {
	}

	public void addAnnotationPacket(Packet p) {
	}

	public void setPresenting(boolean b) {
	}

	public boolean isPPTSupported() {
		return false;
	}

	public void gotoSlide(int index) {
	}

	/**
	 * setPath stores nothing, so this stays empty even after a path is set.
	 */
	public String getPath() {
		return "";
	}

	public void setPath(String path) {
	}

	public void convertToImageFile(String path, String destDir) {
	}


	public void pauseShow() {
	}

	public void resumeShow() {
	}

	public void jbInit() {
	}
}
