/*
 * Non-interactive panel that draws one image centred in its actual bounds, first unwrapping a
 * JarImage through getZipedImage(). It fills no background. The preferred size, which getWidth and
 * getHeight also return, is the mutable pd, 24x24 until a setter changes it in place.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImageLabel extends JPanel {
  Image image = null;
  
  public ImageLabel() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    setFont(new java.awt.Font("SansSerif", 0, 11));
  }
  public ImageLabel(Image image) {
    this();
    setImage(image);
  }
  /**
   * Repaints after enabling or disabling, though paint draws the same image either way.
   */
  public void enable(boolean b) {
    super.enable(b);
    repaint();
  }
  public void setImage(Image image) {
    this.image = image;
    this.repaint();
  }
  private Image getPaintableImage() {
    if(image instanceof JarImage) {
      return ((JarImage)image).getZipedImage();
    } else {
      return image;
    }
  }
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
  Dimension pd = new Dimension(24,24);
  public Dimension getPreferredSize() {
    return pd;
  }
  Color bkColor = AWTConstants.bkColor;
  public void update(Graphics g) {
  	paint(g);
  }
  public void paint(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-1;
    int y = d.height-1;
    g.setColor(bkColor);
    Image image = getPaintableImage();
    if(image != null) g.drawImage(image,
                (d.width-image.getWidth(this))/2,
                (d.height-image.getHeight(this))/2,
                this);
  }
  public Image getImage() {
    return image;
  }
  /**
   * Reports pd rather than the laid-out width, while paint centres the image using getSize().
   */
  public int getWidth() {
    return pd.width;
  }
  public int getHeight() {
    return pd.height;
  }
}
