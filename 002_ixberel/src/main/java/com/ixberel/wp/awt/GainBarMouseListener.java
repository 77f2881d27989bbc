/*
 * Forwards each mouse press to the GainBar it was built with, through that bar's this_mousePressed
 * method.
 */
package com.ixberel.wp.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GainBarMouseListener extends MouseAdapter
{
 final GainBar gainBar;

 GainBarMouseListener(GainBar gainBar)
 {
  this.gainBar=gainBar;
 }

 @Override
 public void mousePressed(MouseEvent e)
 {
  gainBar.this_mousePressed(e);
 }
}
