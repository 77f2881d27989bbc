/*
 * A dialog that lists the subfolders of the shared download directory whose names end in -ppti,
 * shows each name in decoded form, and lets the user pick one. The one-argument constructor opens
 * it modal with a localized title. OK with a selection sets the action to OK and closes the
 * dialog; Cancel or closing the window only disposes it. Once the dialog closes, the caller reads
 * getAction and, for OK, getPPTIFolder, which re-encodes the chosen display name to rebuild the
 * folder path.
 */
package com.ixberel.wp.whiteboard;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.ft.FileDownloader;
import com.ixberel.wp.ft.FileEncoder;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

public class PPTILoadDialog extends Dialog {
    /**
     * Result codes returned by getAction.
     */
    public static final int OK = 1;
    public static final int CANCEL = 0;

    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    List listFiles = new List();
    Button btnOK = new Button();
    Button btnCancel = new Button();

    public PPTILoadDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try  {
            jbInit();
            add(panel1);
            File dir = FileDownloader.getSharedDir();
            // list() returns null if the directory cannot be read; the list is then left
            // empty.
            String[] fs = dir.list();
            for(int i = 0; fs != null && i < fs.length; i++) {
                File f = new File(dir, fs[i]);
                // Only directories are kept. The -ppti test applies to the encoded name on disk,
                // and the list shows its decoded text, which getPPTIFolder relies on encode
                // turning back into the same folder name.
                if(f.isDirectory() && fs[i].endsWith("-ppti")) {
                    listFiles.add(FileEncoder.decode(fs[i]));
                }
            }
            pack();
            AWTUtils.moveWindowToCenter(this);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public PPTILoadDialog(Frame frame) {
        this(frame, Resource.getString("Load From Library"), true);
    }
    public PPTILoadDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public PPTILoadDialog(Frame frame, String title) {
        this(frame, title, false);
    }
    private void jbInit() throws Exception {
        setFont(new Font("SansSerif", Font.PLAIN, 11));

        panel1.setLayout(xYLayout1);
        xYLayout1.setWidth(382);
        xYLayout1.setHeight(266);

        btnOK.setLabel(Resource.getString("OK"));
        btnOK.addActionListener(new PPTILoadDialog_btnOK_actionAdapter(this));
        btnCancel.setLabel(Resource.getString("Cancel"));
        btnCancel.addActionListener(new PPTILoadDialog_btnCancel_actionAdapter(this));
        panel1.add(listFiles, new XYConstraints(9, 8, 365, 226));
        panel1.add(btnCancel, new XYConstraints(300, 238, 72, 21));
        panel1.add(btnOK, new XYConstraints(223, 238, 72, 21));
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
     * Starts as CANCEL; only the OK handler and setAction change it.
     */
    private int action = CANCEL;
    public int getAction() {
        return(action);
    }
    public void setAction(int action) {
        this.action = action;
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * With no selection the click is ignored and the dialog stays open.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        String fn = listFiles.getSelectedItem();
        if(fn == null)return;
        action = OK;
        dispose();
    }
    /**
     * Reads the current selection again, so it names the chosen folder only while an item is still
     * selected, as after an OK close.
     */
    public File getPPTIFolder() {
        String fn = listFiles.getSelectedItem();
        return(new File(FileDownloader.getSharedDir(), FileEncoder.encode(fn)));
    }

}
