/*
 * Draws a horizontal strip of tabs, shows the shared tooltip for the tab under the mouse, and
 * reports a pressed tab to action listeners with the tab id as the command. Tabs live in vTab in
 * display order. Each add, insert or remove recomputes their rectangles through layoutTabs, and
 * paint and the mouse handlers hit-test those rectangles. Selection is a plain index into vTab,
 * and a press does not change it, so a listener must call setSelectedTab or setSelectedIndex, as
 * TabbedPanel does. The base line is drawn only while some tab is selected, with a gap under that
 * tab.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Two mouse listeners are attached: the instance itself handles tooltips, and the adapter added in
 * jbInit handles presses that fire actions.
 */
public class TabHeader extends TrPanel implements MouseListener, MouseMotionListener{
  /**
   * One tooltip window and thread is shared by every caller of getDefaultTooltip, so a tip shown
   * here replaces any tip shown elsewhere.
   */
  Tooltip tooltip = Tooltip.getDefaultTooltip();
  Vector vTab = new Vector(); 
  /**
   * Index into vTab of the selected tab, or -1 for none; only removeTab and the two setters change
   * it.
   */
  int selected = -1;
  /**
   * Vertical offset of the tabs and of the base line above them. With tabHeight 20 the tabs span y
   * 8 to 28, and getPreferredSize asks for 8 + 20 + 5 = 33 pixels.
   */
  int baseHeight = 8;
  int tabHeight = 20;

  public TabHeader() {
    // Exceptions from jbInit are printed and construction goes on, so the header still registers
    // its tooltip listeners.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    // Hides the tip as soon as a button goes down; the tab is reported to listeners by the
    // separate press handler from jbInit.
    tooltip.hide();
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
    Tab tab;
    // Shows the tip of the first tab whose rectangle holds the entry point, placed 20 pixels below
    // the pointer in screen coordinates; entering over empty space shows nothing.
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      if (tab.rect.contains(e.getPoint())) {
        Point p = getLocationOnScreen();
        tooltip.setLocation(e.getX() + p.x, e.getY() + p.y + 20);
        tooltip.setText(tab.tooltipText);
        tooltip.show(this);
        return;
      }
    }
  }

  public void mouseExited(MouseEvent e) {
    tooltip.hide();
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
    Tab tab;
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      if (tab.rect.contains(e.getPoint())) {
        Point p = getLocationOnScreen();
        tooltip.setLocation(e.getX() + p.x, e.getY() + p.y + 20);
        // Only a change of tab hides and reshows the tip, which restarts the tooltip thread's
        // delay; moving within the same tab only moves the window. After hide the tooltip text is
        // empty, so the next move over a tab shows it again.
        if (!tooltip.getText().equals(tab.tooltipText)) {
          tooltip.hide();
          tooltip.setText(tab.tooltipText);
          tooltip.show(this);
        }
        return;
      }
    }
    // The pointer is over no tab, for example in the one-pixel gap between tabs or right of the
    // last tab.
    tooltip.hide();
  }

  public Dimension getPreferredSize() {
    // Width 100 is only nominal; the height covers the base offset, one tab and 5 pixels of margin
    // for the selected tab's outline.
    return new Dimension(100, baseHeight + tabHeight + 5);
  }

  public String getTabID(int ind) {
    // Indexes past the end give null, which TabbedPanel.setSelectedCard(int) treats as nothing to
    // select; a negative index is not checked and makes elementAt throw.
    if (ind >= vTab.size()) return null;
    Tab tab = (Tab)vTab.elementAt(ind);
    return tab.tabid;
  }

  /**
   * pos must lie in 0..size, as Vector.insertElementAt requires; the selected index is left as it
   * is.
   */
  public void insertTabAt(int pos, String tabid, String title, String tooltip, JarImage img) {
    Tab tab = new Tab(tabid, title, tooltip, img);
    vTab.insertElementAt(tab, pos);
    layoutTabs();
    repaint();
  }

  /**
   * Appends without changing the selection; ids are not checked for duplicates, and lookups by id
   * find the first match.
   */
  public void addTab(String tabid, String title, String tooltip, JarImage img) {
    Tab tab = new Tab(tabid, title, tooltip, img);
    vTab.addElement(tab);
    layoutTabs();
    repaint();
  }

  /**
   * Keeps the selection on the same tab id after removal, since indexes shift; if the removed tab
   * was selected, index 0 becomes selected, or none when no tabs remain.
   */
  public void removeTab(String tabid) {
    Tab tab = null;
    String stab = getSelectedTab();
    // Only the first tab with this id is removed; an unknown id leaves the tabs, the selection and
    // the layout unchanged.
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      if (tab.tabid.equals(tabid) ) {
        vTab.removeElementAt(i);
        if (tab.tabid.equals(stab)) {
          selected = vTab.size() > 0 ? 0 : -1;
        } else {
          // The stored id is looked up again because removing an earlier tab shifts the selected
          // tab down one index.
          setSelectedTab(stab);
        }
        layoutTabs();
        repaint();
        break;
      }
    }
  }

  void layoutTabs() {
    FontMetrics fm;
    Tab tab;
    // Tabs start 5 pixels from the left and sit one pixel apart. Example: labels 40 and 30 pixels
    // wide, the second with an image, give the first tab x 5 and width 60, and the second x 66 and
    // width 70.
    int wcnt = 5;
    // Measuring always uses 11-point SansSerif, whatever font was set on the header in the
    // meantime.
    setFont(new Font("SansSerif", 0, 11));
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      fm = getFontMetrics(getFont());
      tab.rect.x = wcnt;
      tab.rect.width = fm.stringWidth(tab.label) + 20;
      if (tab.image != null) tab.rect.width += 20;
      wcnt += tab.rect.width + 1;
      tab.rect.y = baseHeight;
      tab.rect.height = tabHeight;
    }
  }

  public String getSelectedTab() {
    // Out-of-range indexes, including -1, give null instead of throwing.
    if (selected < 0 || selected >= vTab.size()) return null;
    Tab tab = (Tab)vTab.elementAt(selected);
    if (tab == null) return null;
    else return tab.tabid;
  }

  public void setSelectedTab(String tabid) {
    Tab tab;
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      if (tab.tabid.equals(tabid)) {
        setSelectedIndex(i);
        break;
      }
    }
  }

  public void setSelectedIndex(int selected) {
    // No bounds check here; paint reads the index as given, so callers pass -1 or a valid index.
    this.selected = selected;
    repaint();
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    Tab tab;
    // Unselected tabs are drawn first so that the selected tab's larger outline, drawn afterwards,
    // lies on top of its neighbours' edges.
    for (int i = 0; i < vTab.size(); i++) {
      if (i != selected) {
        tab = (Tab)vTab.elementAt(i);
        drawUnselectedTab(g, tab);
      }
    }
    if (selected >= 0) {
      tab = (Tab)vTab.elementAt(selected);
      drawSelectedTab(g, tab);
      drawBase(g, tab);
    }
    // TrPanel's paint is not called, so children are drawn here explicitly, over the tabs.
    paintChildren(g);
  }

  /**
   * Edge colours: white on the left, these two grays on the right, on the bottom and on the base
   * line.
   */
  Color darkColor = new Color(128, 128, 128);
  Color lightColor = new Color(160, 160, 160);
  Color bkColor = new Color(200, 200, 230);

  void drawBase(Graphics g, Tab tab) {
    Dimension d = getSize();
    g.setColor(lightColor);
    // The base line is two pixels thick along the top of the tabs and is broken over the selected
    // tab's width, so that tab opens into the area above it.
    g.drawLine(0, baseHeight - 1, tab.rect.x - 1, baseHeight - 1);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight - 1, d.width, baseHeight - 1);
    g.setColor(darkColor);
    g.drawLine(0, baseHeight, tab.rect.x - 1, baseHeight);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight, d.width, baseHeight);
  }

  /**
   * Draws the icon and label like drawUnselectedTab, but with an outline one or two pixels outside
   * tab.rect on the left, right and bottom, so the selected tab looks larger and covers the gaps
   * to its neighbours.
   */
  void drawSelectedTab(Graphics g, Tab tab) {
    g.setColor(Color.black);
    int iw = 0;
    if (tab.image != null) {
      iw = 20;
      // The icon sits 10 pixels in and 2 down. The label then shifts right by 20 to clear it,
      // matching the extra 20 pixels layoutTabs added to the width, and its baseline is 14 below
      // the tab top.
      g.drawImage(tab.image.getZipedImage(), tab.rect.x + 10, tab.rect.y + 2, this);
    }
    g.drawString(tab.label, iw + tab.rect.x + 10, tab.rect.y + 14);
    g.setColor(Color.white);
    g.drawLine(tab.rect.x - 2, baseHeight, tab.rect.x - 2, baseHeight + tab.rect.height - 1);
    g.drawLine(tab.rect.x - 2, baseHeight + tab.rect.height - 1, tab.rect.x, baseHeight + tab.rect.height + 1);
    g.setColor(SystemColor.control);
    g.drawLine(tab.rect.x - 1, baseHeight - 1, tab.rect.x - 1, baseHeight + tab.rect.height - 2);

    g.setColor(lightColor);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight - 1, tab.rect.x + tab.rect.width, baseHeight + tab.rect.height);
    g.drawLine(tab.rect.x, baseHeight + tab.rect.height, tab.rect.x + tab.rect.width, baseHeight + tab.rect.height);
    g.setColor(darkColor);
    g.drawLine(tab.rect.x + tab.rect.width + 1, baseHeight, tab.rect.x + tab.rect.width + 1, baseHeight + tab.rect.height - 1);
    g.drawLine(tab.rect.x + tab.rect.width - 1, baseHeight + tab.rect.height + 1, tab.rect.x + tab.rect.width + 1, baseHeight + tab.rect.height - 1);
    g.drawLine(tab.rect.x, baseHeight + tab.rect.height + 1, tab.rect.x + tab.rect.width - 1, baseHeight + tab.rect.height + 1);
  }

  /**
   * The outline stays inside tab.rect and its bottom corners are cut by two pixels; it has no top
   * edge of its own, only the base line drawn while another tab is selected.
   */
  void drawUnselectedTab(Graphics g, Tab tab) {
    g.setColor(Color.black);
    int iw = 0;
    if (tab.image != null) {
      iw = 20;
      g.drawImage(tab.image.getZipedImage(), tab.rect.x + 10, tab.rect.y + 2, this);
    }
    g.drawString(tab.label, iw + tab.rect.x + 10, tab.rect.y + 14);
    g.setColor(Color.white);
    g.drawLine(tab.rect.x, baseHeight + 1, tab.rect.x, baseHeight + tab.rect.height - 2);
    g.drawLine(tab.rect.x, baseHeight + tab.rect.height - 2, tab.rect.x + 2, baseHeight + tab.rect.height);
    g.setColor(lightColor);
    g.drawLine(tab.rect.x + tab.rect.width - 1, baseHeight, tab.rect.x + tab.rect.width - 1, baseHeight + tab.rect.height - 2);
    g.drawLine(tab.rect.x + 2, baseHeight + tab.rect.height - 1, tab.rect.x + tab.rect.width - 2, baseHeight + tab.rect.height - 1);
    g.setColor(darkColor);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight, tab.rect.x + tab.rect.width, baseHeight + tab.rect.height - 2);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight + tab.rect.height - 2, tab.rect.x + tab.rect.width - 2, baseHeight + tab.rect.height);
    g.drawLine(tab.rect.x + 2, baseHeight + tab.rect.height, tab.rect.x + tab.rect.width - 2, baseHeight + tab.rect.height);
  }

  /**
   * Sets the label font and adds the press adapter that turns presses into action events.
   */
  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });
  }

  void this_mousePressed(MouseEvent e) {
    Tab tab;
    // The first tab containing the press point wins, and a press on empty space fires nothing. The
    // command is the tab id, which TabbedPanel uses as the card name.
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab)vTab.elementAt(i);
      if (tab.rect.contains(e.getPoint())) {
        fireActionPerformed(new ActionEvent(this, 0, tab.tabid));
        return;
      }
    }
  }

  /**
   * Copy-on-write list, null until the first add: add and remove build a new Vector and swap the
   * reference, so fireActionPerformed can walk the one it read without locking. It is transient,
   * so listeners are not serialized.
   */
  private transient Vector actionListeners;
  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  public synchronized void addActionListener(ActionListener l) {
    // Adding a listener that is already present changes nothing, so each listener is notified once
    // per event.
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
      // Listeners added or removed during dispatch affect only later events, since this loop keeps
      // the Vector it started with.
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }
}
