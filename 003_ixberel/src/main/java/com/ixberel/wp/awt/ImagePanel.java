/*
 * Shows one image drawn at the panel's top-left corner, then paints any child components over it.
 * setImage stores the image and, for a JarImage, keeps the image returned by getZipedImage, which
 * is what paint draws. The preferred size is a mutable Dimension, 100x100 by default, set through
 * setWidth and setHeight.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {
  Image image=null;
  Image paintableImage=null;
  public ImagePanel() {
  try {
    jbInit();
    }
    catch (Exception ex) {
    ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception{
  this.setFont(new java.awt.Font("SansSerif",0,11));
  }
  public ImagePanel(Image image) {
    this();
    setImage(image);
  }
  public void enable(boolean b) {
    super.enable(b);
    repaint();
  }
  public void setImage(Image image){
    this.image=image;
    // The unwrapped image is fetched once here rather than on every paint. For a non-JarImage,
    // paintableImage keeps its previous value, but getPaintableImage ignores it and returns image
    // directly.
    if (image instanceof JarImage)
      paintableImage=((JarImage)image).getZipedImage();
    repaint();
  }
  private Image getPaintableImage(){
    if (image instanceof JarImage)
      return paintableImage;
    else return image;
    }
  /**
   * Only the preferred size changes here, and nothing is revalidated. The layout sees the new
   * width the next time it calls getPreferredSize.
   */
  public void setWidth(int w){
    pd.width=w;
  }
  public void setHeight(int h){
    pd.height=h;
  }
  Dimension pd=new Dimension(100,100);
  public Dimension getPreferredSize(){
    return pd;
  }
  Color bkColor=AWTConstants.bkColor;

  public void update(Graphics g){
    paint(g);
  }
  public void paint(Graphics g){
    Dimension d=getSize();
    int x=d.width-1;
    int y=d.height-1;

    g.setColor(bkColor);

    Image image = getPaintableImage();
    if (image != null) {
      // Draws whatever has loaded so far; the panel is the image observer and repaints as more
      // of the image arrives.
      g.drawImage(image, 0, 0, this);
    }
    paintChildren(g);
  }
  public Image getImage(){
    return image;
  }
  /**
   * Reports the preferred width from pd, not the current on-screen width. paint uses getSize for
   * the real size.
   */
  public int getWidth(){
    return pd.width;
  }
  public int getHeight(){
    return pd.height;
  }
}
