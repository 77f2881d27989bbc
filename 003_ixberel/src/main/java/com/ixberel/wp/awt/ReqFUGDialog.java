/*
 * Modal invitation dialog with absolutely placed AWT labels, a read-only list of invited users and
 * two buttons that store OK or CANCEL in result before disposing the window. Each constructor
 * chains to the base constructor, which builds the layout and wires the listeners. The richer
 * constructors then fill in the texts, the modality or the title. Coordinates are given as if the
 * client area started at zero, and addNotify shifts everything by the frame insets once the native
 * peer exists.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class ReqFUGDialog extends Dialog{

	public static final int OK=1;
	public static final int CANCEL=0;
	
	/**
	 * Stays CANCEL unless Attend is pressed, so closing the window with the title-bar box counts
	 * as a refusal.
	 */
	public int result=CANCEL;
	
  public ReqFUGDialog(Frame parent) {
    super(parent);
    // A null layout means each component keeps exactly the bounds set below.
    setLayout(null);
    setBackground(AWTConstants.bkColor);
    setSize(307, 200);
    setVisible(false);
    label1.setText("You are invited to attend a private conference.");
    add(label1);
    label1.setBounds(24, 12, 252, 24);
    label2.setText("Initiator:");
    add(label2);
    label2.setBounds(24, 36, 48, 24);
    label3.setText("Invited Users:");
    add(label3);
    label3.setBounds(24, 60, 96, 24);
    btnOK.setLabel("Attend");
    add(btnOK);
    btnOK.setBounds(87, 168, 60, 24);
    btnCancel.setLabel("Refuse");
    add(btnCancel);
    btnCancel.setBounds(159, 168, 60, 24);
    taInvited.setEditable(false);
    add(taInvited);
    taInvited.setBounds(24, 84, 264, 72);
    add(lMeeting);
    lMeeting.setBounds(72, 12, 216, 24);
    lMeeting.setVisible(false);
    add(lInitiator);
    lInitiator.setBounds(72, 36, 216, 24);
    label4.setText("text");
    add(label4);
    label4.setBounds(48, 24, 100, 40);
    setTitle("Private Conference Invitation");
    setModal(true);
    // Centers on the screen using the pre-inset size of 307 by 200; setVisible(true) later
    // re-centers the dialog over the parent.
    moveWindowToCenter(this);
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    btnOK.addActionListener(lSymAction);
    btnCancel.addActionListener(lSymAction);
  }
  
  public ReqFUGDialog(Frame parent, String url, String initiator, Vector vM){
	  this(parent);
	  lMeeting.setText(url);
	  lInitiator.setText(initiator);
	  // With an empty vector the invited list stays blank, while the URL and initiator are already
	  // set.
	  if ( vM.size()==0 )
		  return;
	  // Joins the entries with ", ", so ["u1","u2"] becomes "u1, u2". The first entry must be a
	  // String; later ones are appended through string concatenation.
	  taInvited.setText((String)vM.elementAt(0));
	  for(int i=1;i<vM.size();i++){
		  taInvited.append(", "+vM.elementAt(i));
	  }
  }
  
  public ReqFUGDialog(Frame parent, boolean modal){
	  this(parent);
	  // Replaces the modal flag that the base constructor set to true.
	  setModal(modal);
  }

  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();
    // Runs only once, because the peer can be created again after dispose, and a second shift
    // would move the components twice.
    if (fComponentsAdjusted)
      return;
    // Adjust components according to the insets
    Insets insets = getInsets();
    // Grows the window by the insets so the client area keeps the designed size; with insets of 23
    // on top and 4 elsewhere, 307 by 200 becomes 315 by 227.
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      // With the same insets, label1 at (24, 12) moves to (28, 35).
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  public ReqFUGDialog(Frame parent, String title, boolean modal) {
    this(parent, modal);
    this.setTitle(title);
  }

  public void setVisible(boolean b) {
	    if (b) {
	      // Centers over the parent's bounds each time the dialog is shown; a parent at (100, 100)
	      // sized 800 by 600 puts a 307 by 200 dialog at (346, 300). Hiding skips this step.
	      Rectangle bounds = getParent().getBounds();
	      Rectangle abounds = getBounds();
	      setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
	    }
	    super.setVisible(b);
	  }

  Label label1 = new Label();

  Label label2 = new Label();

  Label label3 = new Label();

  Button btnOK = new Button();

  Button btnCancel = new Button();

  TextArea taInvited = new TextArea();
  
  Label lMeeting = new Label();
  
  Label lInitiator = new Label();
  
  Label label4 = new Label();

  class SymWindow extends WindowAdapter {

    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == ReqFUGDialog.this)
        ReqFUGDialog_WindowClosing(event);
    }
  }

  /**
   * Only hides the dialog, so result is unchanged and the window is not disposed.
   */
  void ReqFUGDialog_WindowClosing(WindowEvent event) {
    setVisible(false);
  }

  class SymAction implements ActionListener {

    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnOK)
        btnOK_ActionPerformed(event);
      else if (object == btnCancel)
        btnCancel_ActionPerformed(event);
    }
  }

  /**
   * Disposing the modal dialog releases the caller that is blocked in showing it, and that caller
   * can then read result.
   */
  void btnOK_ActionPerformed(ActionEvent event) {
	result = OK;
    dispose();
  }

  void btnCancel_ActionPerformed(ActionEvent event) {
    result = CANCEL;
    dispose();
  }
  
  public static void moveWindowToCenter( Window win ){
    Dimension dw = win.getSize();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int xx=(d.width-dw.width)/2;
    int yy=(d.height-dw.height)/2;
    win.setLocation(xx,yy);
  }

}
