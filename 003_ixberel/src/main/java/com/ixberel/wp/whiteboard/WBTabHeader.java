/*
 * Draws a strip of tabs below a base line and reports which tab is pressed. Tabs are kept in a
 * Vector in display order. Each add, insert or remove recomputes every tab rectangle through
 * layoutTabs, and paint then draws the unselected tabs, then the selected one, then a base line
 * broken under it. The selection is only an index into that Vector. A mouse press inside a tab
 * rectangle fires an ActionEvent whose command is the tab id but does not change the selection, so
 * a listener must call setSelectedTab or setSelectedIndex to move it.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.TrPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class WBTabHeader extends TrPanel {
  /**
   * Tab entries in left-to-right order; the selected index and each tab rectangle refer to
   * positions in this Vector.
   */
  Vector vTab = new Vector();
  /**
   * Index of the selected tab, -1 for none; paint and getSelectedTab ignore any value outside
   * 0..size-1.
   */
  int selected = -1;
  /**
   * Y offset where the base line is drawn and where each tab rectangle starts; tabs extend down
   * from here by tabHeight.
   */
  int baseHeight = 8;
  int tabHeight = 20;

  public WBTabHeader() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only the height is computed: base offset plus tab height plus 5 pixels for the outline drawn
   * just below each rectangle, 8 + 20 + 5 = 33 with the defaults.
   */
  public Dimension getPreferredSize() {
    return new Dimension(100, baseHeight + tabHeight + 5);
  }

  /**
   * Returns null for an index at or past the end; the index must not be negative, since that case
   * is not checked before elementAt.
   */
  public String getTabID(int ind) {
    if (ind >= vTab.size())
      return null;
    Tab tab=(Tab)vTab.elementAt(ind);
    return tab.tabid;
  }
  /**
   * pos follows Vector.insertElementAt, so 0..size is accepted; selected keeps its number and is
   * not shifted by the insert.
   */
  public void insertTabAt(int pos, String tabid, String title, JarImage img) {
    Tab tab = new Tab(tabid, title, img);
    vTab.insertElementAt(tab, pos);
    layoutTabs();
    repaint();
  }

  public void addTab(String tabid, String title, JarImage img) {
    Tab tab = new Tab(tabid, title, img);
    vTab.addElement(tab);
    layoutTabs();
    repaint();
  }

  /**
   * The selected id is read before removal because indexes shift once the element is gone. If
   * another tab was selected it is found again by id, so removing tab 0 while tab 2 is selected
   * leaves the selection on index 1. Removing the selected tab itself sets index 0. Only the first
   * matching id is removed, and an unknown id changes nothing.
   */
  public void removeTab(String tabid) {
    Tab tab = null;
    String stab=getSelectedTab();
    for (int i = 0; i < vTab.size(); i++) {
      tab = (Tab) vTab.elementAt(i);
      if (tab.tabid.equals(tabid)) {
        vTab.removeElementAt(i);
        if(tab.tabid.equals(stab))
          selected=0;
        else
          setSelectedTab(stab);

        layoutTabs();
        repaint();
        break;
      }
    }
  }

  /**
   * Falls back to the 1-based position when the label is null or empty, so an unlabelled third tab
   * shows 3.
   */
  String getTabLabel(int pos) {
    Tab tab = (Tab) vTab.elementAt(pos);
    if (tab.label == null || tab.label.length() == 0)
      return "" + (pos + 1);
    else
      return tab.label;
  }

  /**
   * Places tabs left to right from x=5 with a 1-pixel gap; each width is the label width plus 20,
   * plus another 20 when there is an image. Example: labels 30 and 40 pixels wide with no images
   * give rectangles at x=5 width 50 and x=56 width 60.
   */
  void layoutTabs() {
    int wcnt = 5;
    this.setFont(new Font("SansSerif", 0, 11));
    for (int i = 0; i < vTab.size(); i++) {
      Tab tab = (Tab) vTab.elementAt(i);
      FontMetrics fm = getFontMetrics(this.getFont());
      tab.rect.x = wcnt;
      tab.rect.width = fm.stringWidth(getTabLabel(i)) + 20;
      if(tab.image!=null)
        tab.rect.width += 20;
      wcnt += tab.rect.width+1;

      tab.rect.y = baseHeight;
      tab.rect.height = tabHeight;
    }
  }

  public int getSelectedIndex() {
    return selected;
  }
  public String getSelectedTab() {
    if(selected<0 || selected>=vTab.size())
      return null;
    Tab tab = (Tab)vTab.elementAt(selected);
    if(tab==null)
      return null;
    return tab.tabid;
  }
  public void setSelectedTab(String tabid) {
    for(int i=0;i<vTab.size();i++) {
      Tab tab=(Tab)vTab.elementAt(i);
      if(tab.tabid.equals(tabid)) {
        setSelectedIndex(i);
        break;
      }
    }
  }
  public void setSelectedIndex(int selected) {
    this.selected=selected;
    repaint();
  }
  /**
   * Unselected tabs are drawn first and the selected one last so its outline lies on top; with no
   * valid selection drawBase is skipped and no base line appears.
   */
  public void paint(Graphics g) {
    super.paint(g);
    this.getSize();
    for (int i = 0; i < vTab.size(); i++) {
      if (i != selected)
        drawUnselectedTab(g, i);
    }
    if(selected>=0 && selected<vTab.size()) {
      drawSelectedTab(g, selected);
      drawBase(g,selected);
    }
  }
  Color lightColor=new Color(160,160,160);
  Color darkColor=new Color(128,128,128);
  Color bkColor=new Color(200,200,230);
  /**
   * Draws the two-tone base line on both sides of the selected tab, leaving a gap from rect.x to
   * rect.x+width so that tab looks joined to the area above.
   */
  void drawBase(Graphics g,int pos) {
    Tab tab = (Tab) vTab.elementAt(pos);
    Dimension d = this.getSize();
    g.setColor(lightColor);
    g.drawLine(0,baseHeight-1,tab.rect.x-1,baseHeight-1);
    g.drawLine(tab.rect.x+tab.rect.width,baseHeight-1,d.width,baseHeight-1);
    g.setColor(darkColor);
    g.drawLine(0,baseHeight  ,tab.rect.x-1,baseHeight  );
    g.drawLine(tab.rect.x+tab.rect.width,baseHeight  ,d.width,baseHeight  );
  }
  /**
   * The selected outline starts one row higher (baseHeight-1), ends one row lower and begins 2
   * pixels left of rect.x, so it looks slightly larger than an unselected tab.
   */
  void drawSelectedTab(Graphics g, int pos) {
    Tab tab = (Tab) vTab.elementAt(pos);
    g.setColor(Color.black);
    int iw=0;
    // The image goes 10 pixels in from the left edge and the label moves 20 pixels right to clear
    // it, matching the extra 20 added in layoutTabs.
    if(tab.image!=null) {
      iw=20;
      g.drawImage(tab.image.getZipedImage(), tab.rect.x + 10, tab.rect.y+2,this);
    }
    // The text baseline sits 14 pixels below the tab top.
    g.drawString(getTabLabel(pos), iw+tab.rect.x + 10, tab.rect.y + 14);

    g.setColor(Color.white);
    g.drawLine(tab.rect.x-2,baseHeight, tab.rect.x-2, baseHeight + tab.rect.height-1);
    g.drawLine(tab.rect.x-2, baseHeight + tab.rect.height-1, tab.rect.x, baseHeight + tab.rect.height+1);
    g.setColor(SystemColor.control);
    g.drawLine(tab.rect.x-1, baseHeight-1, tab.rect.x-1, baseHeight + tab.rect.height-2);

    g.setColor(lightColor);
    g.drawLine(tab.rect.x+tab.rect.width, baseHeight-1, tab.rect.x+tab.rect.width, baseHeight + tab.rect.height);
    g.drawLine(tab.rect.x, baseHeight + tab.rect.height, tab.rect.x + tab.rect.width, baseHeight + tab.rect.height);

    g.setColor(darkColor);
    g.drawLine(tab.rect.x+tab.rect.width+1, baseHeight, tab.rect.x+tab.rect.width+1, baseHeight - 1 + tab.rect.height);
    g.drawLine(tab.rect.x+tab.rect.width-1, baseHeight + tab.rect.height+1, tab.rect.x+tab.rect.width+1, baseHeight - 1 + tab.rect.height);

    g.drawLine(tab.rect.x, baseHeight + tab.rect.height+1, tab.rect.x+tab.rect.width-1, baseHeight + tab.rect.height+1);
  }
  void drawUnselectedTab(Graphics g, int pos) {
    Tab tab = (Tab) vTab.elementAt(pos);
    g.setColor(Color.black);
    int iw=0;
    if(tab.image!=null) {
      iw=20;
      g.drawImage(tab.image.getZipedImage(), tab.rect.x + 10, tab.rect.y+2,this);
    }
    g.drawString(getTabLabel(pos), iw+tab.rect.x + 10, tab.rect.y + 14);

    g.setColor(Color.white);
    g.drawLine(tab.rect.x, baseHeight + 1, tab.rect.x, baseHeight - 1 + tab.rect.height-1);
    g.drawLine(tab.rect.x, baseHeight - 1 + tab.rect.height-1, tab.rect.x + 2, baseHeight + tab.rect.height);

    g.setColor(lightColor);
    g.drawLine(tab.rect.x+tab.rect.width-1, baseHeight, tab.rect.x+tab.rect.width-1, baseHeight + tab.rect.height-2);
    g.drawLine(tab.rect.x+2, baseHeight - 1 + tab.rect.height, tab.rect.x+tab.rect.width-2, baseHeight - 1 + tab.rect.height);


    g.setColor(darkColor);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight, tab.rect.x + tab.rect.width, baseHeight + tab.rect.height-2);
    g.drawLine(tab.rect.x + tab.rect.width, baseHeight + tab.rect.height-2, tab.rect.x + tab.rect.width - 2, baseHeight + tab.rect.height);
    g.drawLine(tab.rect.x + 2, baseHeight + tab.rect.height, tab.rect.x + tab.rect.width - 2, baseHeight + tab.rect.height);
  }
  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });
  }

  /**
   * Hit-tests in Vector order and fires only for the first rectangle containing the point; presses
   * on gaps or on the base line fire nothing.
   */
  void this_mousePressed(MouseEvent e) {
    for(int i=0;i<vTab.size();i++) {
      Tab tab=(Tab)vTab.elementAt(i);
      if(tab.rect.contains(e.getPoint())) {
        fireActionPerformed(new ActionEvent(this,0, tab.tabid));
        break;
      }
    }
  }

  /**
   * Copy-on-write list: add and remove swap in a changed clone under the lock, so
   * fireActionPerformed can walk a snapshot without locking.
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
    // Adding a listener that is already present leaves the list unchanged.
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * The field is read once, so listeners added or removed during dispatch take effect from the
   * next event.
   */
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
