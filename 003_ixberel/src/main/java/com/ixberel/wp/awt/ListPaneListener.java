package com.ixberel.wp.awt;

import java.util.EventListener;

/**
 * Paired single and double click callbacks; a double click reaches only listDBClicked and skips
 * listClicked.
 */
public interface ListPaneListener extends EventListener {
  /**
   * Called whenever an item of the list is clicked.
   *
   * @param event the event that characterizes the click.
   */
  public void listClicked(ListPaneEvent event);
  
  /**
   * Called whenever an item of the list is double clicked.
   *
   * @param event the event that characterizes the click.
   */
  public void listDBClicked(ListPaneEvent event);
}
