/*
 * Shows a centred dialog with a one-line centred message and an OK button, both placed at fixed
 * pixel positions in a panel with no layout manager. Every constructor builds the controls, packs
 * the dialog to its fixed 300 by 120 preferred size and centres it on the screen. The variants
 * that take a message then replace the placeholder label text. Pressing OK or closing the window
 * disposes the dialog.
 */
package com.ixberel.pluginsample;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MsgDlg extends Dialog {
   Panel panel1 = new Panel();
   Button btnOK = new Button();
   Label mllMsg = new Label();
   /**
    * moves a window to the center of the screen, using the size of the window to center
    */
   public static void moveWindowToCenter(Window win) {
      Dimension dw = win.getSize();
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // On a 1920 by 1080 screen a 300 by 120 window lands at 810, 480; a window larger than the
      // screen gets a negative offset.
      int xx = (d.width - dw.width) / 2;
      int yy = (d.height - dw.height) / 2;
      win.setLocation(xx, yy);
   }

	public Dimension getPreferredSize()
	{
		return new Dimension(300,120);
	}

   public MsgDlg(Dialog dlg,String title, boolean modal) {
      super(dlg, title, modal);
      // Needed so processWindowEvent below receives window events without a registered listener.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
         jbInit();
         // pack must run after jbInit and before centring, since centring uses the packed size.
         pack();
         MsgDlg.moveWindowToCenter(this);
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
   }
   public MsgDlg(Frame frame, String title, boolean modal) {
      super(frame, title, modal);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
         jbInit();
         pack();
         MsgDlg.moveWindowToCenter(this);
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
   }
   public MsgDlg(Frame frame) {
      this(frame, "", false);
   }
   public MsgDlg(Frame frame, boolean modal) {
      this(frame,"",modal);
   }   
   public MsgDlg(Frame frame,String title) {
      this(frame,title,false);
   }
   public MsgDlg(Frame frame,String title,boolean modal,String msg) {
	   this(frame,title,modal);
	   mllMsg.setText(msg);
   }
   public MsgDlg(Dialog dlg,String title, boolean modal,String msg) {
	   this(dlg,title,modal);
	   mllMsg.setText(msg);
   }
   
   void jbInit() throws Exception {
     btnOK.setLabel(Resource.getString("OK"));
      btnOK.setBounds(new Rectangle(117, 48, 62, 21));
      btnOK.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnOK_actionPerformed(e);
         }
      });

      panel1.setLayout(null);
      mllMsg.setAlignment(Label.CENTER);
      // Placeholder text; the constructors that take a message overwrite it after this runs.
      mllMsg.setText("test");
      mllMsg.setBounds(new Rectangle(23, 12, 251, 25));
      panel1.add(mllMsg, null);
      panel1.add(btnOK, null);
      this.add(panel1);
   }
   
	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
				cancel();
		super.processWindowEvent(e);
	}
	void cancel()
	{
		this.dispose();
	}
	void btnOK_actionPerformed(ActionEvent e) {
		dispose();
	}

}
