package com.ixberel.wp.webcast;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Fills a deferred folder menu on demand: the "Expand This Menu" placeholder is replaced by the
 * folder's contents.
 */
class ExpandMenuListener implements ActionListener
{
  final WCWPFrame adaptee;
  final MenuItem item;
  final String path;

  ExpandMenuListener(WCWPFrame adaptee, MenuItem item, String path)
  {
    this.adaptee = adaptee;
    this.item = item;
    this.path = path;
  }

  public void actionPerformed(ActionEvent e)
  {
    Menu menu = (Menu) item.getParent();
    menu.remove(item);
    adaptee.buildFileMenuDepth(new File(path), menu, 1);
  }
}
