/*
 * A small floating toolbar frame with audio and message-panel toggle buttons and a raise-hand
 * button that shares its slot with a "Hand raised!" label. Each toggle flips the button's
 * selection and sends an ActionEvent with an id from 1 to 6 to listeners kept in a copy-on-write
 * Vector. The title carries a timestamp so that start can find the native window through WinShell
 * and make it top-most, and show does this again. The frame is sized 200x48 near the top-right
 * corner of the screen, partly above the top edge.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.ImageButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class FloatFrame extends Frame {
    ImageButton btnAudio=new ImageButton();
    JarImage imgAudio=new JarImage();
    /**
     * Native handle found by title in start. It is 0 until start runs, and show passes it to
     * nMoveWindowTopMost.
     */
    int hwnd;
    ImageButton btnMsgPanel=new ImageButton();
    JarImage imgMsgPanel=new JarImage();
    /**
     * Used as the fixed frame width in the constructor and in start, and to keep the right edge 10
     * pixels from the screen edge.
     */
    int width=200;
    ImageButton btnRaiseHand=new ImageButton();
    JarImage imgRaiseHand=new JarImage();
    public FloatFrame() {

        try {
            jbInit();

	    Image img=Resource.getFrameImage(this);
	    setIconImage(img);

            pack();
            setSize(width,48);
	    Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1920-pixel-wide screen, x is 1920-200-10 = 1710. A y of -24 places the top 24
            // pixels above the screen.
            setLocation(d.width-width-10,-24);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
	// Relies on the unique, time-stamped title set in jbInit to find this frame's own window.
	hwnd = WinShell.nFindFrameWindow(getTitle());
	WinShell.nMoveWindowTopMost(hwnd);
	lHandRaised.setText("Hand raised!");
        // pack and validate lay out the children, and pack may change the frame size, so setSize
        // restores the fixed 200x48 afterwards.
        pack();
        invalidate();
        validate();
        setSize(width,48);
    }

    /**
     * Each show blanks the hand-raised label, deselects the message-panel button and reapplies
     * top-most using the hwnd from start.
     */
    public void show() {
        super.show();
	lHandRaised.setText("              ");
	this.btnMsgPanel.setSelected(false);
	WinShell.nMoveWindowTopMost(hwnd);
    }

    public void addNotify() {
        super.addNotify();

    }

    /**
     * Places each child at the absolute x,y given by the XYConstraints in jbInit.
     */
    XYLayout xYLayout1 = new XYLayout();

    private void jbInit() throws Exception {
        this.setFont(new java.awt.Font("SansSerif", 0, 11));
        this.setBackground(AWTConstants.bkColor);


        // The same JarImage is passed as the normal, selected and unselected image.
        btnAudio.setImage(imgAudio);
        btnAudio.setSelectedImage(imgAudio);
        btnAudio.setUnselectedImage(imgAudio);
        btnAudio.setWidth(20);
	btnAudio.setHeight(20);
        btnAudio.setText("");

        btnAudio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAudio_actionPerformed(e);
            }
        });

        // The timestamp makes the title unique, which the lookup in start depends on.
        this.setTitle(Resource.getProductName() + " Floating Bar " + System.currentTimeMillis());

        this.setLayout(xYLayout1);


        imgAudio.setPath("/com/ixberel/wp/wvfo/images/audio1.gif");
        btnMsgPanel.setImage(imgMsgPanel);
        btnMsgPanel.setSelectedImage(imgMsgPanel);
        btnMsgPanel.setUnselectedImage(imgMsgPanel);
        btnMsgPanel.setWidth(20);
	btnMsgPanel.setHeight(20);
        btnMsgPanel.setText("");

        btnMsgPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnMsgPanel_actionPerformed(e);
            }
        });



        imgMsgPanel.setPath("/com/ixberel/wp/wvfo/images/text.gif");
        // Stays hidden until setPresenting(false) shows it.
        btnRaiseHand.setVisible(false);
        btnRaiseHand.setImage(imgRaiseHand);
        btnRaiseHand.setSelectedImage(imgRaiseHand);
        btnRaiseHand.setUnselectedImage(imgRaiseHand);
        btnRaiseHand.setWidth(20);
	btnRaiseHand.setHeight(20);

        btnRaiseHand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRaiseHand_actionPerformed(e);
            }
        });



        imgRaiseHand.setPath("/com/ixberel/wp/wvfo/images/handflag.gif");
        lHandRaised.setForeground(Color.blue);
        lHandRaised.setText("Hand raised!");
        lHandRaised.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent e) {
            lHandRaised_mouseReleased(e);
          }
        });
        // The label and the raise-hand button both sit at x=40. setPresenting makes only one of
        // them visible at a time.
        this.add(btnAudio, new XYConstraints(0, 0, -1, -1));
        this.add(btnMsgPanel, new XYConstraints(20, 0, -1, -1));
        this.add(lHandRaised, new XYConstraints(40, 1, -1, -1));
        this.add(btnRaiseHand, new XYConstraints(40, 0, -1, -1));
    }

    /**
     * The handler flips the selection and then reads it back. Selected fires id 1 "audio on";
     * deselected fires id 2 "audio off" and also clears the hand-raised label.
     */
    void btnAudio_actionPerformed(ActionEvent e) {
	btnAudio.setSelected(!btnAudio.isSelected());
        if(btnAudio.isSelected())
            fireActionPerformed(new ActionEvent(this,1,"audio on"));
        else {
            fireActionPerformed(new ActionEvent(this,2,"audio off"));
            setHandRaised(false);
        }
    }

    void btnMsgPanel_actionPerformed(ActionEvent e) {
	btnMsgPanel.setSelected(!btnMsgPanel.isSelected());
	if(btnMsgPanel.isSelected())
            fireActionPerformed(new ActionEvent(this,3,"msgpanel on"));
	else
            fireActionPerformed(new ActionEvent(this,4,"msgpanel off"));
    }

    /**
     * Fires id 5 "raisehand on" when now selected, otherwise id 6 "raisehand off".
     */
    void btnRaiseHand_actionPerformed(ActionEvent e) {
	btnRaiseHand.setSelected(!btnRaiseHand.isSelected());
	if(btnRaiseHand.isSelected())
            fireActionPerformed(new ActionEvent(this,5,"raisehand on"));
	else
            fireActionPerformed(new ActionEvent(this,6,"raisehand off"));
    }

    /**
     * Copy-on-write Vector: add and remove swap in a modified clone, and add ignores duplicates.
     */
    private transient Vector actionListeners;
    Label lHandRaised = new Label();
    public synchronized void removeActionListener(ActionListener l) {
        if (actionListeners != null && actionListeners.contains(l)) {
          Vector v = (Vector) actionListeners.clone();
          v.removeElement(l);
          actionListeners = v;
        }
    }
    public synchronized void addActionListener(ActionListener l) {
        Vector v = actionListeners == null ? new Vector(2) : (Vector)actionListeners.clone();
        if (!v.contains(l)) {
          v.addElement(l);
          actionListeners = v;
        }
    }
    /**
     * Calls listeners in order on the current Vector. An exception from one listener propagates
     * and skips the ones after it.
     */
    protected void fireActionPerformed(ActionEvent e) {
        if (actionListeners != null) {
          Vector listeners = actionListeners;
          int count = listeners.size();
          for (int i = 0; i < count; i++) {
            ActionListener l = (ActionListener) listeners.elementAt(i);
            l.actionPerformed(e);
          }
        }
    }
    /**
     * Clearing writes blanks, not an empty string. lHandRaised_mouseReleased detects the raised
     * state by comparing the text with "Hand raised!".
     */
    public void setHandRaised(boolean b) {
	if(b)
	    lHandRaised.setText("Hand raised!");
	else
	    lHandRaised.setText("               ");
    }
    /**
     * A click on the label clears it only while it shows "Hand raised!". It sends no ActionEvent.
     */
    void lHandRaised_mouseReleased(MouseEvent e) {
	if("Hand raised!".equals(lHandRaised.getText())) {
	    setHandRaised(false);
	}
    }
    public void setAudioEnabled(boolean b) {
        btnAudio.setEnabled(b);
    }
    public void setAudioSelected(boolean b) {
        btnAudio.setSelected(b);
    }
    /**
     * While presenting, the label is shown and the raise-hand button is hidden, and validate
     * re-lays out the shared slot.
     */
    public void setPresenting(boolean b) {
	lHandRaised.setVisible(b);
        btnRaiseHand.setVisible(!b);
	validate();
    }    
}
