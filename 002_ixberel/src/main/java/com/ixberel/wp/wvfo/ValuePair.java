/*
 * Pairs a float value with a text label, both as public mutable fields.
 */
package com.ixberel.wp.wvfo;

class ValuePair {
  public ValuePair(float value,String label) {
    this.value = value;
    this.label = label;
  }
  public float value;
  public String label;
}
