/*
 * A frame that shows the main video in a VideoNativeViewer under a header with a title label and
 * buttons. The NVideo moves between this frame and another viewer. show takes it from otherNV and
 * clears that viewer, and close hands it back and disposes the frame, so only one viewer holds it
 * at a time. Native placement needs the frame handle, so show briefly sets a time-stamped title
 * for the WinShell lookup and then restores the title. setOtherNativeViewer must be called before
 * show.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.DoubleLine;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import javax.swing.SwingConstants;

public class MainVideoFrame extends Frame {
    DoubleLine doubleLine6 = new DoubleLine();
    Panel panel36 = new Panel();
    Label label9 = new Label();
    ImageTextButton btnFloatVideo = new ImageTextButton();
    FlowLayout flowLayout25 = new FlowLayout();
    BorderLayout borderLayout24 = new BorderLayout();
    Panel videoPanel = new Panel();
    /**
     * Receives the frame handle and the NVideo in show.
     */
    VideoNativeViewer videoNativeViewer = new VideoNativeViewer();
    BorderLayout borderLayout25 = new BorderLayout();
    Panel panel22 = new Panel();

    public MainVideoFrame() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    JarImage imgFloat=new JarImage();
    private void jbInit() throws Exception {
        this.setFont(new Font("SansSerif", Font.PLAIN, 11));
	Image img=Resource.getFrameImage(this);
	this.setIconImage(img);
        panel36.setBackground(SystemColor.control);
        panel36.setLayout(flowLayout25);
        label9.setFont(new java.awt.Font("SansSerif", 0, 11));
        label9.setText(Resource.getString("  Main Video"));
        btnFloatVideo.setImage(imgFloat);
        btnFloatVideo.setTooltip(Resource.getString("Restore"));
        btnFloatVideo.setTextPosition(SwingConstants.RIGHT);
	btnFloatVideo.setWidth(20);
	btnFloatVideo.setHeight(20);
        flowLayout25.setAlignment(FlowLayout.RIGHT);
        flowLayout25.setHgap(0);
        flowLayout25.setVgap(0);
        videoPanel.setLayout(borderLayout24);
        videoPanel.setBackground(SystemColor.control);
        panel22.setLayout(borderLayout25);
        panel22.setBackground(SystemColor.control);
	btnFloatVideo.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	        btnFloatVideo_actionPerformed(e);
	    }
	});
        imgFloat.setPath("/com/ixberel/wp/wvfo/images/embed.gif");
	this.setTitle(Resource.getString("Main Video")+" | "+
	            Resource.getProductName());
	// Window closing is routed through close, so the video is handed back before the frame is
	// disposed.
	this.addWindowListener(new MainVideoFrame_this_windowAdapter(this));

        // Layout: the viewer fills videoPanel. panel22 forms the header with the label in the
        // centre, the button panel on the right and the double line underneath.
        videoPanel.add(videoNativeViewer, BorderLayout.CENTER);
        this.add(videoPanel, BorderLayout.CENTER);
        videoPanel.add(panel22, BorderLayout.NORTH);
        panel22.add(label9, BorderLayout.CENTER);
        panel22.add(panel36, BorderLayout.EAST);

        btnVideoProp.setImage(imgProp);
        btnVideoProp.setTextPosition(SwingConstants.RIGHT);
	btnVideoProp.setWidth(20);
	btnVideoProp.setText("");
	btnVideoProp.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	        btnVideoProp_actionPerformed(e);
	    }
	});
	btnVideoProp.setHeight(20);
        imgProp.setPath("/com/ixberel/wp/wvfo/images/prop.gif");
        btnVideoProp.setTooltip(Resource.getString("Video Properties"));
	// The properties button is added only when DirectX is selected in GlobalSettings.
	if(GlobalSettings.useDirectX)
	    panel36.add(btnVideoProp, null);

        panel36.add(btnFloatVideo, null);
        panel22.add(doubleLine6, BorderLayout.SOUTH);
    }
    /**
     * Only the preferred size is forwarded. The frame size follows it when a layout pass runs.
     */
    public void setVideoSize(int w, int h) {
        videoNativeViewer.setPreferredSize(w, h);
    }

    NVideoXSender nvideoxsender=null;
    public void setNVideoXSender(NVideoXSender nvideoxsender) {
	this.nvideoxsender = nvideoxsender;
    }

    public void show() {
        // super.show comes first so the native window exists before it is looked up by title. The
        // timestamp makes the title unique for that lookup.
        super.show();
	setTitle(Resource.getString("Main Video")+" | "+
	            Resource.getProductName()+" - "+System.currentTimeMillis());
	hwnd = WinShell.nFindFrameWindow(this.getTitle());
	this.setTitle(Resource.getString("Main Video")+" | "+
	            Resource.getProductName());
	videoNativeViewer.setFrameHWND(hwnd);

	// Throws if setOtherNativeViewer was not called. Clearing otherNV afterwards leaves this
	// viewer as the only holder of the NVideo.
	NVideo nvideo = otherNV.getNVideo();
	videoNativeViewer.setNVideo(nvideo);
	videoNativeViewer.toFront();
	otherNV.setNVideo(null);
    }

    VideoNativeViewer otherNV=null;
    ImageTextButton btnVideoProp = new ImageTextButton();
    JarImage imgProp=new JarImage();
    public void setOtherNativeViewer(VideoNativeViewer otherNV) {
	this.otherNV = otherNV;
    }

    int hwnd=0;
    /**
     * Does nothing when this viewer holds no NVideo, so the frame stays open and a second close is
     * a no-op. Otherwise the video goes back to otherNV before dispose.
     */
    public void close() {
	if(videoNativeViewer.getNVideo()!=null) {
	    otherNV.setNVideo(videoNativeViewer.getNVideo());
	    videoNativeViewer.setNVideo(null);
	    dispose();
	}
    }

    void btnFloatVideo_actionPerformed(ActionEvent e) {
	close();
    }

    void this_windowClosing(WindowEvent e) {
        close();
    }

    /**
     * Does nothing until setNVideoXSender has supplied a sender.
     */
    void setVideoProperties() {
	if(nvideoxsender!=null)
	    nvideoxsender.setCaptureProperties();
    }

    void btnVideoProp_actionPerformed(ActionEvent e) {
        setVideoProperties();
    }
}
