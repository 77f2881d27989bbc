/*
 * Image push button drawn on a panel. It tracks a pointer state (NORMAL while hovered, PRESSED
 * while held, EXIT when outside), a selected flag and the enabled flag. The mouse methods update
 * state and repaint, and paint clears the background and then picks one draw routine, checking
 * disabled first. A release inside the bounds while enabled calls each added ActionListener with
 * an ActionEvent of id 0 and an empty command. Preferred size is the mutable pd, 24x24 by default.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class IButton extends JPanel implements MouseListener {
  Image image = null;
  final static int NORMAL = 1;
  final static int PRESSED = 2;
  final static int EXIT = 3;
  /**
   * Starts as EXIT, so an untouched button shows its image flat, without a bevel.
   */
  int state = EXIT;
  boolean isSelected = false;
  
  public IButton() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    setFont(new java.awt.Font("SansSerif", 0, 11));
    this.addMouseListener(this);
  }
  public IButton(Image image) {
    this();
    setImage(image);
  }
  
  public void setSelected(boolean b) {
    if(isSelected == b) return;
    isSelected = b;
    repaint();
  }
  /**
   * Overrides the deprecated Component.enable(boolean) to repaint, so the hatched disabled look
   * appears or clears at once.
   */
  public void enable(boolean b) {
    super.enable(b);
    repaint();
  }
  public boolean isSelected() {
    return isSelected;
  }
  /**
   * Changes pd in place without revalidating, so the new size takes effect at the next layout.
   */
  public void setBtnSize(int w, int h) {
    pd.width = w;
    pd.height = h;
  }
  public void setWidth(int w) {
    pd.width = w;
  }
  public void setHeight(int h) {
    pd.height = h;
  }
  /**
   * getPreferredSize hands out this same object, so a caller that edits it resizes the button.
   */
  Dimension pd = new Dimension(24,24);
  public Dimension getPreferredSize() {
    return pd;
  }
  Color bkColor = AWTConstants.bkColor;
  public void paint(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-1;
    int y = d.height-1;
    g.setColor(bkColor);
    g.fillRect(0,0,x,y);
    
    // Disabled wins over any pointer state, so a pressed disabled button still looks disabled.
    if(!isEnabled()) {
      drawDisabled(g);
    } else if(state == NORMAL) {
      drawNormal(g);
    } else if(state == PRESSED) {
      drawPressed(g);
    } else if(state == EXIT) {
      drawExit(g);
    }
  }
  void drawDisabled(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-1;
    int y = d.height-1;
    if(image != null)
        g.drawImage(image,
                    (d.width-image.getWidth(this))/2,
                    (d.height-image.getHeight(this))/2,
                    this);
    g.setColor(bkColor);
    // Overdraws every even column and row in the background colour, so only pixels with both
    // coordinates odd keep the image; on a 24x24 button the lines fall at 0, 2, ..., 22.
    for(int i=0;i<x;i+=2) {
      g.drawLine(i, 0, i, y);
    }
    for(int i=0;i<y;i+=2) {
      g.drawLine(0, i, x, i);
    }
  }
  void drawNormal(Graphics g) {
    // Hovered and selected gives a sunken bevel plus the outer frame; hovered and unselected gives
    // a raised bevel with the frame.
    if(isSelected()) {
      drawSelected(g);
      drawFocusRect(g);
    } else {
      drawUnSelectedFocused(g);
    }
  }
  /**
   * Raised look: white top and left edges and gray bottom and right edges, one pixel in from the
   * border, with the image centred.
   */
  void drawUnSelectedFocused(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-2;
    int y = d.height-2;
    g.setColor(Color.white);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.gray);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    if(image != null)
        g.drawImage(image,
                    (d.width-image.getWidth(this))/2,
                    (d.height-image.getHeight(this))/2,
                    this);
    drawFocusRect(g);
  }
  void drawSelected(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-2;
    int y = d.height-2;
    g.setColor(Color.gray);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.white);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    // The image is shifted one pixel right and down so it appears pushed in.
    if(image != null)
        g.drawImage(image,
                    (d.width-image.getWidth(this))/2+1,
                    (d.height-image.getHeight(this))/2+1,
                    this);
  }
  /**
   * A gray one-pixel outline on the outermost edge, outside the inset bevel lines.
   */
  void drawFocusRect(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-1;
    int y = d.height-1;
    g.setColor(Color.gray);
    g.drawLine(0,0,x,0);
    g.drawLine(0,0,0,y-1);
    g.setColor(Color.gray);
    g.drawLine(x,1,x,y);
    g.drawLine(1,y,x,y);
  }
  void drawPressed(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-2;
    int y = d.height-2;
    g.setColor(Color.gray);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.white);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    if(image != null)
        g.drawImage(image,
                    (d.width-image.getWidth(this))/2+1,
                    (d.height-image.getHeight(this))/2+1,
                    this);
    drawFocusRect(g);
  }
  /**
   * With the pointer outside, a selected button stays sunken but loses the frame, and an
   * unselected one shows only its image.
   */
  void drawExit(Graphics g) {
    if(isSelected()) {
      drawSelected(g);
    } else {
      Dimension d = this.getSize();
      if(image != null)
          g.drawImage(image,
                      (d.width-image.getWidth(this))/2,
                      (d.height-image.getHeight(this))/2,
                      this);
    }
  }
  /**
   * Action listener
   */
  java.util.Vector vAL = new java.util.Vector();
  /**
   * There is no duplicate check and no removal, so a listener added twice fires twice.
   */
  public void addActionListener(ActionListener l) {
    vAL.addElement(l);
  }
  /**
   * mouse adapter
   */
  public void mouseClicked(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    state = PRESSED;
    repaint();
  }
  public void mouseReleased(MouseEvent e) {
    Dimension d = this.getSize();
    int x = e.getX();
    int y = e.getY();
    // The release position is in component coordinates; outside the bounds, the press counts as
    // abandoned and nothing fires.
    if( x>=0 && y>=0 && x<d.width && y<d.height) {
      state = NORMAL;
      repaint();
    }
    else
    {
      state = EXIT;
      repaint();
    }
    // Listeners are called on a release inside the button while it is enabled.
    if(isEnabled() && state == NORMAL)
    for(int i=0; i<vAL.size(); ++i) {
      ((ActionListener)vAL.elementAt(i)).actionPerformed(
          new ActionEvent(this, 0, ""));
    }
  }
  public void mouseEntered(MouseEvent e) {
    // Re-entering with the first mouse button still held brings back the pressed look.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
      state = PRESSED;
    }
    else {
      state = NORMAL;
    }
    repaint();
  }
  public void mouseExited(MouseEvent e) {
    state = EXIT;
    repaint();
  }
  public void setImage(Image image) {
    this.image = image;
    repaint();
  }
  public Image getImage() {
    return image;
  }
}
