/*
 * Callback that receives the ListPane and the item that was clicked.
 */
package com.ixberel.wp.awt;

public interface ListListener{
  public void listClicked(Object src,Object selection);
}
