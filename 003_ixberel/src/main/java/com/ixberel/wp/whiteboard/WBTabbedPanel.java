/*
 * Pairs a WBTabHeader at the bottom with a CardLayout panel above it, storing each card component
 * in hComps under the same name used as its tab id. Adding or removing a card updates the header,
 * the card panel and the table together. A press in the header arrives as an ActionEvent carrying
 * the tab id; the panel then shows that card, marks the tab selected and fires a new event with
 * itself as source. setSelectedCard switches the same way but fires no event.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.TrPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class WBTabbedPanel extends TrPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel cardPanel = new TrPanel();
  CardLayout cardLayout1 = new CardLayout();
  WBTabHeader tabHeader1 = new WBTabHeader();

  public WBTabbedPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setLayout(borderLayout1);
    cardPanel.setBackground(Color.white);
    cardPanel.setLayout(cardLayout1);
    tabHeader1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tabHeader1_actionPerformed(e);
      }
    });
    this.add(cardPanel, BorderLayout.CENTER);
    this.add(tabHeader1, BorderLayout.SOUTH);
  }
  /**
   * Card name to component, so removeCard and removeAllCards can find the component to take off
   * cardPanel.
   */
  Hashtable hComps=new Hashtable();
  public void insertCardAt(int pos, Component c,String cardName,String title, JarImage img) {
    tabHeader1.insertTabAt(pos,cardName,title,img);
    cardPanel.add(c,cardName);
    hComps.put(cardName,c);
  }

  public void addCard(Component c,String cardName,String title, JarImage img) {
    tabHeader1.addTab(cardName,title,img);
    cardPanel.add(c,cardName);
    hComps.put(cardName,c);
  }
  /**
   * The component is looked up by name in hComps before the tab is dropped; the header then moves
   * its selection as WBTabHeader.removeTab does.
   */
  public void removeCard(String cardName) {
    cardPanel.remove((Component)hComps.get(cardName));
    tabHeader1.removeTab(cardName);
    repaint();
  } 
  public void removeAllCards() {
    for(Enumeration e=hComps.keys();e.hasMoreElements();) {
      String cardName=(String)e.nextElement();
      cardPanel.remove((Component)hComps.get(cardName));
      tabHeader1.removeTab(cardName);
    }
  }

  /**
   * The index is turned into a tab id first; an index past the end is ignored.
   */
  public void setSelectedCard(int ind) {
    String cardName=tabHeader1.getTabID(ind);
    if(cardName==null)
      return;
    setSelectedCard(cardName);
  }
  /**
   * cardName must not be null. Returns early when the card is already selected, and unlike a
   * header press it never fires an event.
   */
  public void setSelectedCard(String cardName) {
    if(cardName.equals(getSelectedCard()))
      return;
    cardLayout1.show(cardPanel, cardName);
    tabHeader1.setSelectedTab(cardName);
  }
  public String getSelectedCard() {
    return tabHeader1.getSelectedTab();
  }
  public int getSelectedIndex() {
    return tabHeader1.getSelectedIndex();
  }
  /**
   * Only the header is switched; the card components are not touched.
   */
  public void setEnabled(boolean enabled) {
    tabHeader1.setEnabled(enabled);
  }
  /**
   * The action command is the tab id set by WBTabHeader; the early return keeps a press on the
   * current tab from firing again.
   */
  void tabHeader1_actionPerformed(ActionEvent e) {
    String cardName=e.getActionCommand();
    if(cardName.equals(getSelectedCard()))
      return;
    cardLayout1.show(cardPanel, cardName);
    tabHeader1.setSelectedTab(cardName);

    fireActionPerformed(new ActionEvent(this,0, cardName));
  }
  public void setHeaderVisible(boolean b) {
    tabHeader1.setVisible(b);
  }

  private transient Vector actionListeners;
  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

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
