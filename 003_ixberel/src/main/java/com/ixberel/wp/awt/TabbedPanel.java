/*
 * Pairs a TabHeader along the bottom with a card panel in the centre, using one name per page as
 * the CardLayout key, the tab id and the key into hComps. A press on a tab reaches
 * tabHeader1_actionPerformed, which calls setSelectedCard(String). That shows the card, marks the
 * tab and fires this panel's own action event with the card name. Adding cards selects nothing, so
 * callers choose the first page with setSelectedCard.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class TabbedPanel extends TrPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel cardPanel = new TrPanel();
  CardLayout cardLayout1 = new CardLayout();
  TabHeader tabHeader1 = new TabHeader();

  public TabbedPanel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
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
   * pos orders only the tabs; the component is appended to the card panel, whose order matters to
   * CardLayout's first, next and previous, not to show by name.
   */
  public void insertCardAt(int pos, Component c, String cardName, String title, String tooltip, JarImage img) {
    tabHeader1.insertTabAt(pos, cardName, title, tooltip, img);
    cardPanel.add(c, cardName);
    hComps.put(cardName, c);
  }

  public void addCard(Component c, String cardName, String title, String tooltip, JarImage img) {
    tabHeader1.addTab(cardName, title, tooltip, img);
    cardPanel.add(c, cardName);
    hComps.put(cardName, c);
  }

  public void removeCard(String cardName) {
    // Read before removal, because removeTab itself moves the selection to index 0.
    // setSelectedCard(0) then shows that card too and fires the event, or does nothing when no
    // cards are left.
    boolean wasSelected = cardName.equals(getSelectedCard());
    cardPanel.remove((Component)hComps.get(cardName));
    tabHeader1.removeTab(cardName);
    if (wasSelected) setSelectedCard(0);
    repaint();
  }

  public void setSelectedCard(int ind) {
    String cardName = tabHeader1.getTabID(ind);
    // An index past the last tab leaves the card and the selection unchanged and fires nothing.
    if (cardName == null) return;
    setSelectedCard(cardName);
  }

  public void setSelectedCard(String cardName) {
    // The event fires on every call, including when the card is already shown.
    cardLayout1.show(cardPanel, cardName);
    tabHeader1.setSelectedTab(cardName);
    fireActionPerformed(new ActionEvent(this, 0, cardName));
  }

  public String getSelectedCard() {
    return tabHeader1.getSelectedTab();
  }

  void tabHeader1_actionPerformed(ActionEvent e) {
    setSelectedCard(e.getActionCommand());
  }

  public void setHeaderVisible(boolean b) {
    // Hiding the tabs leaves the cards switchable through setSelectedCard.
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

  /**
   * Card name to component, so removeCard can take a component out of the card panel by name.
   */
  Hashtable hComps = new Hashtable();
}
