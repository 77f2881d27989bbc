/*
 * Shows the waiting members whose style is "customer" and lets an operator act on them.
 * setParticipants filters the incoming vector into vML and hands it to mLPanel, and
 * getSelectedParticipant maps mLPanel's selected row back into vML, so the two lists must stay in
 * the same order. Each button re-fires an ActionEvent from this panel to its listeners, and
 * listeners tell the actions apart only by the event id: 0, 1 or 2.
 */
package com.ixberel.pluginsample;

import com.ixberel.cscommon.CSMember;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SwitchboardPanel extends Panel{
  BorderLayout borderLayout1 = new BorderLayout();
  Panel panel1 = new Panel();
  ScrollPane scrollPane1 = new ScrollPane();
  Button btnServeSelected = new Button();
  Button btnServeFirst = new Button();
  Button btnKickout = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  MLPanel mLPanel = new MLPanel();
  Panel panel2 = new Panel();
  Label label1 = new Label();

  public SwitchboardPanel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    btnServeSelected.setLabel(Resource.getString("Provide Service"));  //Provide Service
    btnServeSelected.addActionListener(new SwitchboardPanel_btnServeSelected_actionAdapter(this));
    btnServeFirst.setLabel(Resource.getString("Server First in Queue"));  //Server First in Queue
    // This button and the kick-out button are hidden but still wired, so their events fire only if
    // they are made visible.
    btnServeFirst.setVisible(false);
    btnServeFirst.addActionListener(new SwitchboardPanel_btnServeFirst_actionAdapter(this));
    btnKickout.setLabel(Resource.getString("Kick Out"));  //Kick Out
    btnKickout.setVisible(false);
    btnKickout.addActionListener(new SwitchboardPanel_btnKickout_actionAdapter(this));
    panel1.setBackground(Color.blue);
    panel1.setLayout(flowLayout1);
    flowLayout1.setHgap(20);
    flowLayout1.setVgap(20);
    label1.setFont(new java.awt.Font("Dialog", 1, 16));
    label1.setText(Resource.getString("Customer Waiting List"));  //Customer Waiting List
    panel2.setBackground(SystemColor.control);
    panel1.add(btnServeSelected, null);
    panel1.add(btnServeFirst, null);
    panel1.add(btnKickout, null);
    this.add(scrollPane1, BorderLayout.CENTER);
    this.add(panel2, BorderLayout.NORTH);
    panel2.add(label1, null);
    this.add(panel1, BorderLayout.SOUTH);
    scrollPane1.add(mLPanel, null);
  }

  /**
   * Holds only the customer members, in input order, so index i here is row i of mLPanel.
   */
  Vector vML = new Vector();

  public void setParticipants(Vector v)
  {
      // Clears the list first, so each call replaces it rather than appending to it.
      vML.removeAllElements();
      for(int i=0;i<v.size();i++){
          CSMember m=(CSMember)v.elementAt(i);
          if(m.style.equalsIgnoreCase("customer")){
              vML.addElement(m);
          }
      }
      mLPanel.setParticipates(vML);
      // Revalidates after the list changes so the scroll pane lays out the new content size.
      scrollPane1.validate();
  }

  public CSMember getSelectedParticipant(){
    int ind=mLPanel.getSelectedIndex();
    // A negative index means no row is selected.
    if(ind<0) return null;
    return (CSMember)vML.elementAt(ind);
  }

  void btnServeSelected_actionPerformed(ActionEvent e) {
    // Id 0 is serve-selected, 1 is serve-first and 2 is kick-out.
    fireActionPerformed(new ActionEvent(this,0,""));

  }

  void btnServeFirst_actionPerformed(ActionEvent e) {
    fireActionPerformed(new ActionEvent(this,1,""));
  }

  void btnKickout_actionPerformed(ActionEvent e) {
    fireActionPerformed(new ActionEvent(this,2,""));
  }

  private transient Vector actionListeners;

  /**
   * Copy-on-write: the list is cloned and swapped in, so an iteration already running in
   * fireActionPerformed keeps its old list.
   */
  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }
  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    // Duplicates are ignored, so a listener added twice is called once.
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
      // Copies the reference because firing is not synchronized, and this keeps one stable list
      // for the loop.
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

}
