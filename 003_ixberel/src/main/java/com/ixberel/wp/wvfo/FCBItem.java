/*
 * Pairs a float value with a string in two public, mutable fields.
 */
package com.ixberel.wp.wvfo;

class FCBItem
{
    public float data;
    public String expr;

    public FCBItem(float data, String expr) {
        this.data = data;
        this.expr = expr;
    }
}
