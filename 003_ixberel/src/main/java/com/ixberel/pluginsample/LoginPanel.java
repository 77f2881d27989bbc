package com.ixberel.pluginsample;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Sign-in panel of the representative; the Sign In button fires an ActionEvent (id 0) and the
 * listener reads getUser and getPassword to send the login to the server.
 */
public class LoginPanel extends Panel{
  BorderLayout borderLayout1 = new BorderLayout();
  Panel panel1 = new Panel();
  Panel panel2 = new Panel();
  Panel panel3 = new Panel();
  Label label1 = new Label();
  Label label2 = new Label();
  Label label3 = new Label();
  TextField tfUser = new TextField();
  TextField tfPassword = new TextField();
  Button bbtnSignIn = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public LoginPanel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    label1.setFont(new java.awt.Font("Dialog", 1, 16));
    label1.setText(Resource.getString("Representative Sign In"));  //Representative Sign In
    panel2.setBackground(SystemColor.control);
    panel3.setLayout(gridBagLayout1);
    label2.setText(Resource.getString("User Name:"));  //User Name:
    label3.setText(Resource.getString("Password:"));  //Password:
    tfUser.setColumns(20);
    tfPassword.setColumns(20);
    tfPassword.setEchoChar('*');
    bbtnSignIn.setLabel(Resource.getString("Sign In"));  //Sign In
    bbtnSignIn.addActionListener(new LoginPanel_bbtnSignIn_actionAdapter(this));
    panel1.setBackground(Color.blue);
    panel1.setLayout(flowLayout1);
    flowLayout1.setHgap(20);
    flowLayout1.setVgap(20);
    panel1.add(bbtnSignIn, null);
    panel3.add(label2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel3.add(tfUser, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel3.add(label3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel3.add(tfPassword, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(panel2, BorderLayout.NORTH);
    panel2.add(label1, null);
    this.add(panel3, BorderLayout.CENTER);
    this.add(panel1, BorderLayout.SOUTH);
  }

  public String getUser() {
    return tfUser.getText().trim();
  }

  public String getPassword() {
    return tfPassword.getText().trim();
  }

  void bbtnSignIn_actionPerformed(ActionEvent e) {
    // Id 0: listeners read getUser and getPassword; the server answers login ok or bad password.
    fireActionPerformed(new ActionEvent(this,0,""));
  }

  /**
   * Copy-on-write: add swaps in a new Vector, so a fire in progress keeps iterating over its old
   * snapshot.
   */
  private transient Vector actionListeners;

  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

}
