/*
 * Builds a modal AWT dialog that asks for a new user name and a password typed twice, placed with
 * absolute bounds. The OK handler checks the input and closes the dialog with flag set to OK only
 * when every check passes. Cancel and the window's close button close it with CANCEL or CLOSE. A
 * caller shows the dialog, which blocks while it is open, and then reads getFlag and the text
 * getters. A password mismatch turns both password fields red until each one is clicked.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RegisterDlg extends Dialog
{
  /**
   * Each of the three closing paths sets this flag just before dispose.
   */
  int flag;
  public static int OK=0;
  public static int CANCEL=1;
  public static int CLOSE=2;

  public RegisterDlg(Frame f)
  {
    // The bounds below are given relative to the client area. addNotify later grows the window and
    // shifts the components by the frame insets.
    super(f,"Register",true);
    setLayout(null);
    setBackground(AWTConstants.bkColor);
    setSize(337,156);
    setVisible(false);
    label1.setText("User Name:");
    label1.setForeground(Color.blue);
    label1.setAlignment(java.awt.Label.RIGHT);
    add(label1);
    label1.setBounds(12,12,108,24);
    label2.setText("Password:");
    label2.setForeground(Color.blue);
    label2.setAlignment(java.awt.Label.RIGHT);
    add(label2);
    label2.setBounds(12,48,108,24);
    add(usrNameTF);
    usrNameTF.setBounds(132,12,192,24);
    add(pwdTF);
    pwdTF.setBounds(132,48,192,24);
    label3.setText("Re-type Password:");
    label3.setForeground(Color.blue);
    label3.setAlignment(java.awt.Label.RIGHT);
    add(label3);
    label3.setBounds(12,84,108,24);
    add(repwdTF);
    repwdTF.setBounds(132,84,192,24);
    okBtn.setLabel("OK");
    add(okBtn);
    okBtn.setBounds(168,120,72,24);
    cancelBtn.setLabel("Cancel");
    add(cancelBtn);
    cancelBtn.setBounds(252,120,72,24);
    setTitle("New User Register");
    SymAction lSymAction = new SymAction();
    okBtn.addActionListener(lSymAction);
    cancelBtn.addActionListener(lSymAction);
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymMouse aSymMouse = new SymMouse();
    pwdTF.addMouseListener(aSymMouse);
    repwdTF.addMouseListener(aSymMouse);
    pwdTF.setEchoChar('*');
    repwdTF.setEchoChar('*');
    setModal(true);
    // This position is replaced when the dialog is shown, because setVisible(true) centers it over
    // the owner frame.
    moveWindowToCenter( this );
  }

  /**
   * Example: on a 1920x1080 screen, a 337x156 window is placed at (791, 462).
   */
  public static void moveWindowToCenter( Window win ) {
    Dimension dw = win.getSize();
    Dimension d  = Toolkit.getDefaultToolkit().getScreenSize();
    int xx = (d.width - dw.width)/2;
    int yy = (d.height - dw.height)/2;
    win.setLocation(xx,yy);
  } // moveWindowToCenter()

  Label label1 = new Label();
  Label label2 = new Label();
  TextField usrNameTF = new TextField();
  TextField pwdTF = new TextField();
  Label label3 = new Label();
  TextField repwdTF = new TextField();
  Button okBtn = new Button();
  Button cancelBtn = new Button();

  public int getFlag()
  {
    return flag;
  }

  public String getUserName()
  {
    return usrNameTF.getText();
  }

  public String getPassword()
  {
    return pwdTF.getText();
  }

  public String getRePassword()
  {
    return repwdTF.getText();
  }

  public void addNotify()
  {
    // The size is read before the native peer exists. Insets are known only after super.addNotify,
    // so the window grows by them and keeps the 337x156 client area.
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
      return;
    // Adjust components according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++)
    {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    // With the flag set, a later addNotify does not grow the window or shift the components a
    // second time.
    fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  /**
   *
   * @param b boolean
   */
  public void setVisible(boolean b)
  {
    if(b)
    {
      // This centers the dialog on its parent's bounds. Example: a 400x300 parent at (100,100)
      // puts a 337x156 dialog at (131,172).
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
		  bounds.y + (bounds.height - abounds.height)/2);
    }

	super.setVisible(b);
  }

  static public void main(String argv[])
  {
    class DriverFrame extends Frame
    {
      public DriverFrame()
      {
      	addWindowListener(new WindowAdapter()
      	{
	  		public void windowClosing(WindowEvent event)
	  		{
	    		dispose();
	  		}
		});

		setLayout(null);

		setSize(400,300);
      }
    }
    (new RegisterDlg(new DriverFrame())).show();
    System.exit(0);
  }

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == okBtn)
        okBtn_ActionPerformed(event);
      else if (object == cancelBtn)
        cancelBtn_ActionPerformed(event);
    }
  }

  /**
   * The checks run in order: the trimmed name must not be empty, it must not contain ':', ',',
   * space, tab, '\' or '/', the untrimmed password must be 4 to 64 characters long, and the two
   * passwords must match. When a check fails, a message appears and the dialog stays open with
   * flag unchanged. getUserName still returns the untrimmed text.
   */
  void okBtn_ActionPerformed(ActionEvent event)
  {
  	// 入力されたユーザ名を保持
  	String name = usrNameTF.getText().trim();
  	// ユーザ名のValidationチェック
  	if ( name.length()==0 ) {
  		new MessageDlg( new java.awt.Frame(),true, Resource.getProductName(), "Invalid Username." );
  		return;
  	}
		for (int i=0; i<name.length(); i++) {
			char c = name.charAt(i);
			if ( c==':'||c==','||c==' '||c=='\t'||c=='\\'||c=='/' ) {
				new MessageDlg( new java.awt.Frame(),true, Resource.getProductName(), "Invalid Username." );
        return;
			}
		}

    if(pwdTF.getText().length() >=4&& pwdTF.getText().length()<=64)
    {
      if(!getRePassword().equals(getPassword()))
      {
        String msg = "The two passwords must be the same.";
        new MessageDlg( new java.awt.Frame(),true, Resource.getProductName(), msg );
        // The red background marks the mismatch. SymMouse resets each field to white when it is
        // clicked.
        pwdTF.setBackground(Color.red);
        repwdTF.setBackground(Color.red);
        return;
      }


      flag=OK;
      dispose();
    }
    else
    {
      new MessageDlg( new java.awt.Frame(),true, Resource.getProductName(), "Password length sould be between 4 and 64." );
    }
  }

  void cancelBtn_ActionPerformed(ActionEvent event)
  {
    flag=CANCEL;
    dispose();
  }

  class SymWindow extends WindowAdapter
  {
    /**
     * Only a close request for this dialog itself leads to the CLOSE path.
     */
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == RegisterDlg.this)
        RegisterDlg_WindowClosing(event);
    }
  }

  void RegisterDlg_WindowClosing(WindowEvent event)
  {
    flag=CLOSE;
    dispose();
  }

  class SymMouse extends MouseAdapter
  {
    public void mouseClicked(MouseEvent event)
    {
      Object object = event.getSource();
      if (object == pwdTF)
        pwdTF_MouseClicked(event);
      else if (object == repwdTF)
        repwdTF_MouseClicked(event);
    }
  }

  void pwdTF_MouseClicked(MouseEvent event)
  {
  	// Clicking a password field clears the red marking left by a mismatch.
  	pwdTF.setBackground(Color.white);
  }

  void repwdTF_MouseClicked(MouseEvent event)
  {
  	repwdTF.setBackground(Color.white);
  }

}
