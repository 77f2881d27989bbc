/*
 * A non-interactive label that fills its background, draws an image at (2,2) and draws black text
 * with its baseline at (20,15). The preferred size is recomputed on each getPreferredSize call as
 * 20 high and 22 pixels plus the text width. A JarImage is unwrapped through getZipedImage at
 * every paint.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImageTextLabel extends JPanel {
  Image image=null;
  String text="";
  public ImageTextLabel(){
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

  public ImageTextLabel(Image image) {
  this();
    setImage(image);
  }
  public void enable(boolean b) {
  super.enable(b);
  repaint();
  }
  public void setImage(Image image){
  this.image=image;
  repaint();
  }
  private Image getPaintableImage(){
    if (image instanceof JarImage)
      return ((JarImage)image).getZipedImage();
    else return image;
    }

  public void setBtnSize(int w,int h){
    // getPreferredSize overwrites both pd fields on its next call. Until then, these values show
    // only through getWidth and getHeight.
    pd.width=w;
    pd.height=h;
  }
  public void setWidth(int w){
    pd.width=w;
  }
  public void setHeight(int h){
    pd.height=h;
  }
  Dimension pd=new Dimension(24,24);
  public Dimension getPreferredSize(){
    FontMetrics fm=getFontMetrics(getFont());
    int txtWidth=fm.stringWidth(getText());
    pd.height=20;
    // For example, a 40-pixel text gives a preferred size of 62x20. The shared pd object itself is
    // returned.
    pd.width=22+txtWidth;

    return pd;
  }
  Color bkColor=AWTConstants.bkColor;
  public void paint(Graphics g){
    Dimension d=getSize();
    int x=d.width-1;
    int y=d.height-1;

    g.setColor(bkColor);
    // The fill covers width-1 by height-1 pixels, and the image and text are drawn on top. No
    // children are painted.
    g.fillRect(0,0,x,y);
    drawImageText(g,d);
  }
  public void drawImageText(Graphics g,Dimension d){
    Image image=getPaintableImage();
    if (image!=null){
      int x=2;
      int y=2;
      g.drawImage(image,x,y,this);
    }
    int textX=20;
    int textY=15;
    g.setColor(Color.black);
    g.drawString(getText(),textX,textY);
  }
  public Image getImage(){
    return image;
  }
  public int getWidth(){
    return pd.width;
  }
  public int getHeight(){
    return pd.height;
  }

  public String getText(){
  return text;
  }
  public void setText(String text){
  // The label repaints but does not revalidate, so a new text width reaches the layout only on its
  // next pass.
  this.text=text;
  repaint();
  }
}
