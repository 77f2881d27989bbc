package com.ixberel.wp.awt;

import java.awt.Point;
import java.util.EventObject;

/**
 * <code>ListPaneEvent</code>s are used by
 * <code>ListPaneListener</code>s.
 *
 */
public class ListPaneEvent extends EventObject {

  /** 선택된 객체
   * Object.
   */
  Object selectedObject;

  /**
   * Point of the click within the list; it stays null when built with the shorter constructors.
   */
  private Point point;

  /**
   * Creates a <code>ListPaneEvent</code> with a source of
   * <code>source</code>.
   *
   * @param source  the Object that originated the event
   */
  public ListPaneEvent(Object source) {
    super(source);
  }

  /**
   * Creates a <code>ListPaneEvent</code> with a source of
   * <code>source</code>.
   *
   * @param source source of event
   * @param obj    Object
   */
  public ListPaneEvent(Object source, Object obj) {
    super(source);
    this.selectedObject = obj;
  }

  /**
   * Creates a <code>ListPaneEvent</code> with a source of
   * <code>source</code>.
   *
   * @param source source of event
   * @param obj    Object
   * @param p      Point
   */
  public ListPaneEvent(Object source, Object obj, Point p) {
    super(source);
    this.selectedObject = obj;
    setPoint(p);
  }

  /**
   * Returns the selected object, or <code>null</code> if none was set.
   */
  public Object getSelectedObject() {
    return selectedObject;
  }

  /** 
   * Object setting.
   * @param selectedObject       the selected Object
   */
  public void setSelectedObject(Object selectedObject){
  	this.selectedObject = selectedObject;
  }

  /**
  * 클릭된 위치
  */
  public void setPoint(Point point) {
    this.point = point;
  }

  /**
  * 클릭된 위치
  */
  public Point getPoint() {
    return point;
  }

}
