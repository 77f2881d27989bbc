/*
 * A hand-drawn list built on VComponent. Its items are the components held by that base class,
 * shown one per 16-pixel row as their toString text. mouseReleased turns the click y plus viewTop
 * into a row index, stores it as the selection and notifies two listener families. ListListeners
 * in v and vDBC react to single button masks, and ListPaneListeners receive a click or a double
 * click. After the items change, layoutComponents must run so that realSize.height matches the row
 * count.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class ListPane extends VComponent {
protected int ITEMHEIGHT=16;
protected int selectedIndex=-1;
  protected Font  font = new Font("SansSerif",Font.PLAIN,11);

/**
* 아이템의 갯수를 반환한다.
*/

public int getItemCount(){
  return getComponentCount();
}

/**
* index에 위치한 아이템을 반환하다.
*/
public Object getItem(int index){
  return getComponent(index);
}

/**
* 선택된 아이템을 반환한다.
*/
public Object getSelectedItem(){
if (selectedIndex>=0 && selectedIndex<getItemCount())
  return getItem(selectedIndex);
else return null;
}
/**
* ListPane에 Vector의 아이템들을 가지도록 설정해준다.
*/
public void setItems(Vector v){

  setComponents(v);
  layoutComponents();
}

/**
* 모든 아이템을 지워준다.
*/
public void removeAll(){
  super.removeAll();
  layoutComponents();
}

/**
* layoutManager를 사용하지 않기에, component가 추가되거나 지워질때
* 호출해주어야 한다.
*/
public void layoutComponents(){
// For example, 5 items give a content height of 80 pixels.
realSize.height=getItemCount()*ITEMHEIGHT;
  //위치 조정할 것은 없다...
  super.layoutComponents();

}

public void mouseReleased(MouseEvent e){
  e.translatePoint(0,viewTop);
  Point p= e.getPoint();
  // The row index comes from the content y. With viewTop 40 and a click at y=10, the content y is
  // 50 and the row is 50/16=3. The point is translated back afterwards so that later code sees the
  // original coordinates.
  int si=p.y/ITEMHEIGHT;
  e.translatePoint(0,-viewTop);

  // A click below the last row still stores its index. No row is then highlighted, getSelectedItem
  // returns null, and the fire methods skip it.
  if (selectedIndex!=si){
    sp.repaint();
    selectedIndex=si;
  }

  // Button 1 notifies the listeners in v. Alt or Meta notifies those in vDBC; AWT also sets these
  // two masks for the middle and right buttons.
  if ((e.getModifiers()&InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK)
    fireItemClicked(selectedIndex);
  if ((e.getModifiers()&InputEvent.ALT_MASK)==InputEvent.ALT_MASK
  ||(e.getModifiers()&InputEvent.META_MASK)==InputEvent.META_MASK)
    fireItemDBClicked(selectedIndex);
  
  Point p0 = e.getPoint();
  // Every release sends exactly one event to ListPaneListeners, whatever the button. A click count
  // of 2 or more counts as a double click.
  if (e.getClickCount() >= 2)
  	fireListDBClicked(new ListPaneEvent(this, getSelectedItem(), p0));
  else
    fireListClicked(new ListPaneEvent(this, getSelectedItem(), p0));
  
}

public void mouseMoved(MouseEvent e){}

public synchronized void fireItemClicked(int ind){
// Indexes outside the item range notify nobody.
if (ind>=0 && ind<getItemCount()){
  for (int i=0;i<v.size();i++){
    ListListener  ll=(ListListener)v.elementAt(i);
    ll.listClicked(this,getItem(ind));
  }
}
}

/**
 * ListListeners notified on a button-1 release, in the order they are held.
 */
Vector v=new Vector();
public synchronized void fireItemDBClicked(int ind){
if (ind>=0 && ind<getItemCount()){
  for (int i=0;i<vDBC.size();i++){
    ListListener  ll=(ListListener)vDBC.elementAt(i);
    ll.listClicked(this,getItem(ind));
  }
}
}
Vector  vDBC=new Vector();

Color sColor=new Color(102,153,255);
/**
 * The selected row gets a raised 3D fill in sColor first, so its text is drawn over it. Row i
 * spans y from i*16 to i*16+15, with the text baseline at i*16+13.
 */
public void paint(Graphics g,ImageObserver observer){
  g.setFont(font);

  Color color=Color.black;
  for (int i=0;i<getItemCount();i++){
    if (i==selectedIndex) {
      g.setColor(sColor);
      g.fill3DRect(0,i*ITEMHEIGHT,viewWidth+4,ITEMHEIGHT,true);
    }
    drawComponent(getComponent(i),g,Color.darkGray,4,i,observer);
  }
}

/**
 * Draws the item's toString at x=pos on the row's baseline; the observer is not used here.
 */
protected void drawComponent(Object com,Graphics g,Color color,int pos,int index,ImageObserver observer){
  g.setColor(color);
  g.drawString(com.toString(),pos,index*ITEMHEIGHT+13);
}

public int getPrefferedWidth(){
  return 100;
}
  /**
   * Transient storage for list paneListeners.
   */
  private transient Vector listPaneListeners;

  /**
   * Adds the specified list pane listener to receive
   * list pane events from this list pane.
   *
   * @param l        the list pane listener
   */
  public synchronized void addListPaneListener(ListPaneListener l) {
    // Copy-on-write: a new Vector is built and swapped in. A fire loop already holding the old
    // Vector goes through an unchanged list, and a listener that is already present is not added
    // again.
    Vector v = listPaneListeners == null ? new Vector(2) : (Vector)listPaneListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listPaneListeners = v;
    }
  }

  /**
   * Fire an event to all listeners
   */
  protected void fireListClicked(ListPaneEvent e) {
    if (listPaneListeners != null) {
      // The field is read once into a local, so a listener added during the loop is called only
      // from the next event on.
      Vector listeners = listPaneListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListPaneListener) listeners.elementAt(i)).listClicked(e);
      }
    }
  }
  
  /**
   * Fire an event to all listeners
   */
  protected void fireListDBClicked(ListPaneEvent e) {
    if (listPaneListeners != null) {
      Vector listeners = listPaneListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListPaneListener) listeners.elementAt(i)).listDBClicked(e);
      }
    }
  }
}
