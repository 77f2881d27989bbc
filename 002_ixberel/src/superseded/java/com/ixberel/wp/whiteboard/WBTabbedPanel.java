package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.ImageResource;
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

/**
 * Whiteboard tab panel.
 */
public class WBTabbedPanel extends TrPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel cardPanel = new TrPanel();
    CardLayout cardLayout1 = new CardLayout();
    WBTabHeader tabHeader1 = new WBTabHeader();

    /**
     * Maps tab ID to card component, so components can be removed by ID.
     */
    Hashtable hComps;

    /**
     * Event listeners
     */
    private transient Vector actionListeners;

    /**
     * Construct a whiteboard tabbed panel.
     */
    public WBTabbedPanel() {
        hComps = new Hashtable();

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() {
        this.setFont(new Font("SansSerif", Font.PLAIN, 11));

        this.setLayout(borderLayout1);
        cardPanel.setBackground(Color.white);
        cardPanel.setLayout(cardLayout1);
        tabHeader1.addActionListener(new TabHeaderActionListener(this));
        this.add(cardPanel, BorderLayout.CENTER);
        // The header goes to SOUTH, which matches WBTabHeader drawing its tabs below the base
        // line.
        this.add(tabHeader1, BorderLayout.SOUTH);
    }

    /**
     * Insert a card at a specified index.
     * @param index the index of the added tab.
     * @param comp component of the tab.
     * @param id the ID of the tab.
     * @param label the tab label.
     * @param icon tab image
     */
    public void insertCardAt(int index, Component comp, String id, String label,
                             ImageResource icon) {
        // The ID doubles as the CardLayout name and as the hComps key, so it must be unique; a
        // repeated ID replaces the map entry while both tabs stay in the header.
        tabHeader1.insertTabAt(index, id, label, icon);
        cardPanel.add(comp, id);
        hComps.put(id, comp);
    }

    /**
     * Append a card to the tabbed panel.
     * @param comp component of the tab.
     * @param id the ID of the tab.
     * @param label the tab label.
     * @param icon tab image
     */
    public void addCard(Component comp, String id, String label, ImageResource icon) {
        tabHeader1.addTab(id, label, icon);
        cardPanel.add(comp, id);
        hComps.put(id, comp);
    }

    /**
     * Remove a card from the whiteboard card panel.
     * @param id the ID of the card to remove.
     */
    public void removeCard(String id) {
        // If the ID is unknown, a null component is passed to Container.remove.
        cardPanel.remove( (Component) hComps.get(id));
        tabHeader1.removeTab(id);

        repaint();
    }

    /**
     * Remove all cards from the WB card panel.
     */
    public void removeAllCards() {
        // Goes over the map keys without removing them, so hComps keeps every entry after this
        // call.
        for (Enumeration e = hComps.keys(); e.hasMoreElements(); ) {
            String id = (String) e.nextElement();
            cardPanel.remove( (Component) hComps.get(id));
            tabHeader1.removeTab(id);
        }

    }

    /**
     * Set a selected card by index
     * @param index index of a card to select.
     */
    public void setSelectedCard(int index) {
        String id = tabHeader1.getTabID(index);
        if (id == null) return;
        setSelectedCard(id);
    }

    /**
     * Select a card by ID.
     * @param id the id of the card to select.
     */
    public void setSelectedCard(String id) {
        // Selecting the card that is already shown does nothing and fires no event.
        if (id.equals(getSelectedCard())) return;
        cardLayout1.show(cardPanel, id);

        // Called with an ID that no tab has, CardLayout ignores the name and the header keeps its
        // old selection.
        tabHeader1.setSelectedTab(id);
    }

    /**
     * Get the selected card by ID.
     * @return the selected card.
     */
    public String getSelectedCard() {
        return tabHeader1.getSelectedTab();
    }

    /**
     * Gets the selected card by index
     */
    public int getSelectedIndex() {
        return tabHeader1.getSelectedIndex();
    }

    @Override
    public void setEnabled(boolean val) {
        // Only the header is enabled or disabled; the panel itself and its cards keep their state.
        tabHeader1.setEnabled(val);
    }

    /**
     * Runs when a tab is pressed: it shows that card, moves the header selection and forwards the
     * ID as the action command. Pressing the tab that is already selected fires nothing.
     */
    void tabHeader1_actionPerformed(ActionEvent e) {
        String id = e.getActionCommand();

        if (id.equals(getSelectedCard())) return;
        cardLayout1.show(cardPanel, id);

        tabHeader1.setSelectedTab(id);
        fireActionPerformed(new ActionEvent(this, 0, id));
    }

    /**
     * Set the visibility of tab header.
     * @param val true, if the tab header to be visible.
     */
    public void setHeaderVisible(boolean val) {
        tabHeader1.setVisible(val);
    }

    public synchronized void removeActionListener(ActionListener l) {
        if (actionListeners != null && actionListeners.contains(l)) {
            Vector v = (Vector) actionListeners.clone();
            v.removeElement(l);
            actionListeners = v;
        }
    }

    public synchronized void addActionListener(ActionListener l) {
        Vector v = actionListeners == null ?
            new Vector(2) : (Vector) actionListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            actionListeners = v;
        }
    }

    protected void fireActionPerformed(ActionEvent e) {
        if (this.actionListeners != null) {
            Vector listeners = this.actionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ( (ActionListener) listeners.elementAt(i)).
                    actionPerformed(e);
            }
        }
    }

}
