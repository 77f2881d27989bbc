/*
 * Event passed to AWinListener callbacks, holding an optional byte buffer, a page position and an
 * action code. Each constructor sets at most one of these through its setter, and the rest keep
 * their defaults: null data, position 0 and action 0.
 */
package com.ixberel.jni.ui;

import java.util.EventObject;

/**
 * <p>Description: Event of the annotation window</p>
 */
public class AWinEvent
    extends EventObject {

  private   byte[] data;
  private   int action;

  public AWinEvent(Object source) {
    super(source);
  }

  public AWinEvent(Object source, int position) {
    super(source);
    this.setPosition(position);
  }

  public AWinEvent(Object source, int position, int action) {
    super(source);
    this.setAction( action );
  }

  public AWinEvent(Object source, byte[] data) {
    super(source);
    this.setData( data );
  }

  /**
   * Although declared after the constructors, this initializer runs before their bodies, so a
   * position set by a constructor is not overwritten by this zero.
   */
  private   int position = 0;


  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setData( byte[] array ) {
    this.data = array;
  }

  public byte[] getData() {
    return this.data;
  }

  //////////////////////////////////////////////////////////////////
  public void setAction( int action ) {
    this.action = action;
  }

  public int getAction() {
    return this.action;
  }

}
