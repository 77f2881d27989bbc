/*
 * A dialog that shows an image file inside a scroll pane. The image is held in an ImagePanel whose
 * fixed 816 by 1056 preferred size gives the pane room to scroll within a 400 by 300 window.
 * setImageFile records the file and hands it to the panel, which loads and draws it.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.AWTUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.WindowEvent;
import java.io.File;

public class PreviewDialog extends Dialog {
    Panel panel1 = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    ScrollPane scrollPane1 = new ScrollPane();
    ImagePanel pnlImg = new ImagePanel();
    public PreviewDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try  {
            jbInit();
            add(panel1);
            pack();
            // Calling setSize after pack replaces the packed size with a fixed 400 by 300 window.
            setSize(400, 300);
            AWTUtils.moveWindowToCenter(this);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public PreviewDialog(Frame frame) {
        this(frame, "", false);
    }
    public PreviewDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public PreviewDialog(Frame frame, String title) {
        this(frame, title, false);
    }
    private void jbInit() throws Exception {
        setFont(new Font("SansSerif", Font.PLAIN, 11));

        panel1.setLayout(borderLayout1);
        panel1.add(scrollPane1, BorderLayout.CENTER);
        scrollPane1.add(pnlImg, null);
    }

    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    /**
     * Last file passed to setImageFile; null until then.
     */
    private File imageFile = null;
    public File getImageFile() {
        return(imageFile);
    }
    public void setImageFile(File f) {
        imageFile = f;
        pnlImg.setImageFile(f);
        repaint();
    }
}
