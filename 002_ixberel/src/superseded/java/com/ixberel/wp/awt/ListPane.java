/*
 * Item list drawn as fixed-height rows inside its ItemPane superclass, with hit testing done by
 * dividing the scrolled y coordinate by the row height. A mouse release picks the row, repaints if
 * the selection moved, and notifies left-click or right/middle-click ItemClickListeners by button.
 * It also notifies ListPaneListeners of a selection or a double-click. The ListPaneListener set is
 * copy-on-write, while the two click vectors are read inside synchronized fire methods.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class ListPane extends   ItemPane {
  /**
   * Listeners notified when an item is left-clicked.
   */
  Vector leftClickListeners = new Vector();
  /**
   * Listeners notified when an item is right- or middle-clicked.
   */
  Vector rightClickListeners = new Vector();

  /**
   * Row pitch shared by hit testing, painting and the content height in updateSize.
   */
  protected int rowHeight = 16;
  /**
   * -1 means no selection. A click below the last row can also leave an index at or past the
   * count, which getSelectedItem and the fire methods treat as no item.
   */
  protected int selectedIndex = -1;
  protected Font font = new Font("SansSerif", 0, 11);
  Color selectionColor = new Color(102, 153, 255);

  public int getCount() {
    return itemCount();
  }

  public Object getItem(int ix) {
    return itemAt(ix);
  }

  public Object getSelectedItem() {
    if (selectedIndex>=0 && selectedIndex<getCount() )
      return getItem(selectedIndex);
    else
      return null;
  }

  /**
   * Stores the new items, then recomputes the content height from the new count.
   */
  public void setItems(Vector itemlist){
    setItemData(itemlist);
    updateSize();
  }

  @Override
  public void reload(){
    super.reload();
    updateSize();
  }

  @Override
  public void updateSize() {
    // The content height is count times rowHeight, so 5 items give 80 pixels; it is set before the
    // superclass recomputes its size.
    super.contentSize.height = getCount() * rowHeight;
    super.updateSize();
  }

  @Override
  public void mouseMoved(MouseEvent e){}

  @Override
  public void mouseReleased(MouseEvent e) {
    // The point moves into content coordinates by adding scrollY, then moves back so listeners get
    // the original point. For y 10 with scrollY 40, the row is 50 / 16 = 3.
    e.translatePoint(0, scrollY);

    int ix = e.getPoint().y / rowHeight;
    e.translatePoint(0, -scrollY);
    // repaint only queues a paint, so the new index is set before painting happens.
    if (selectedIndex != ix) {
      view.repaint();
      selectedIndex = ix;
    }

    // Each button mask is tested on its own, so an event carrying several buttons can fire both
    // listener sets.
    if ( (e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
      fireLeftClick(selectedIndex);
    }

    if ( (e.getModifiers() & e.BUTTON3_MASK) == e.BUTTON3_MASK
        || (e.getModifiers() & e.BUTTON2_MASK) == e.BUTTON2_MASK
        ) {
      fireRightClick(selectedIndex);

    }

    // Every release also notifies ListPaneListeners: a double-click at a click count of 2 or more,
    // otherwise a selection. The item is null for a click below the last row.
    Point pt = e.getPoint();
    if(e.getClickCount()>=2)
      fireItemDoubleClicked(new ListPaneEvent(this, getSelectedItem(), pt));
    else
      fireItemSelected(new ListPaneEvent(this, getSelectedItem(), pt));
  }


  /**
   * Out-of-range indices are skipped, and listeners get this pane and the item at ix in vector
   * order; fireRightClick behaves the same way.
   */
  public synchronized void fireLeftClick(int ix) {
    if (ix < 0 || ix >= getCount())
      return;
    for (int i = 0; i < leftClickListeners.size(); i++) {
      ItemClickListener listener = (ItemClickListener) leftClickListeners.elementAt(i);
      listener.itemClicked(this, getItem(ix));
    }
  }

  public synchronized void fireRightClick(int ix) {
    if (ix < 0 || ix >= getCount())
      return;
    for (int i = 0; i < rightClickListeners.size(); i++) {
      ItemClickListener listener = (ItemClickListener) rightClickListeners.elementAt(i);
      listener.itemClicked(this, getItem(ix));
    }
  }

  @Override
  public void paintItems(Graphics g, ImageObserver obs) {
    g.setFont(font);
    Color fontcolor = Color.black;
    for (int i = 0; i < getCount(); i++) {
      if (i == selectedIndex) {
        g.setColor(selectionColor);
        g.fill3DRect(0, i * rowHeight, viewWidth + 4, rowHeight, true);
      }
      Object obj = getItem(i);
      paintItem(obj, g, Color.darkGray, 4, i, obs);
    }

  }

  /**
   * The baseline sits 13 pixels below the row top, which fits the 11-point font inside a 16-pixel
   * row. Because toString is called, obj must be non-null.
   */
  protected void paintItem(Object obj, Graphics g, Color color, int x, int i, ImageObserver obs) {

    g.setColor(color);
    String text = obj.toString();
    g.drawString(text, x, i * rowHeight + 13);
  }

  @Override
  public int getPreferredWidth() {
    // Fixed preferred width of 100 pixels whatever the item text.
    return 100;
  }

  /**
   * Listeners notified on item selection and double-click.
   */
  private transient Vector listeners;

  /**
   * Registers a listener for item selection and double-click events.
   *
   * @param listener ListPaneListener
   */
  synchronized public void addListener(ListPaneListener listener) {
    // The vector is created lazily. Adding clones it and swaps in the copy, so a fire loop already
    // holding the old vector is unaffected; duplicates are ignored.
    if (listeners == null)
      listeners = new Vector(2);
    if (!listeners.contains(listener)) {
      Vector rv = (Vector) listeners.clone();
      rv.addElement(listener);
      listeners = rv;
    }
  }

  protected void fireItemSelected(ListPaneEvent lpe) {
    if (listeners != null) {
      // A local reference keeps this loop on one snapshot even if addListener swaps the vector
      // meanwhile.
      Vector ls = listeners;
      int cnt = ls.size();
      ListPaneListener listener = null;
      for (int i = 0; i < cnt; i++) {
        listener = (ListPaneListener) ls.elementAt(i);
        listener.itemSelected(lpe);
      }
    }
  }

  protected void fireItemDoubleClicked(ListPaneEvent lpe) {
    if (listeners != null) {
      // Same snapshot approach as fireItemSelected, calling itemDoubleClicked instead.
      Vector ls = listeners;
      int cnt = ls.size();
      ListPaneListener listener = null;
      for (int i = 0; i < cnt; i++) {
        listener = (ListPaneListener)ls.elementAt(i);
        listener.itemDoubleClicked(lpe);
      }
    }
  }

}
