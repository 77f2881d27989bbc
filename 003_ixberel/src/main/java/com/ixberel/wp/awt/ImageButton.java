/*
 * Non-opaque image button with the same NORMAL, PRESSED and EXIT pointer states and the same
 * release-inside action firing as IButton, plus image swapping and a tooltip. setSelected chooses
 * which of two stored images becomes the painted one, and an image of type JarImage is painted
 * through its getZipedImage() result. paint fills no background, and a disabled button draws a
 * lightened grayscale copy built pixel by pixel. The tooltip from Tooltip.getDefaultTooltip() is
 * shown on entry, follows mouse moves and is hidden on press or exit. getWidth and getHeight
 * report the preferred size, not the laid-out bounds.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.JPanel;

public class ImageButton extends JPanel implements MouseListener, MouseMotionListener {
  Tooltip tooltip = Tooltip.getDefaultTooltip();
  String tooltipText = "";
  /**
   * This is the image painted now; setSelected, setSelectedImage and setUnselectedImage copy one
   * of the two images below into it.
   */
  Image image = null;
  Image unselectedImage = null;
  Image selectedImage = null;
  final static int NORMAL = 1;
  final static int PRESSED = 2;
  final static int EXIT = 3;
  int state = EXIT;
  boolean isSelected = false;
  
  public ImageButton() {
    try {
      jbInit();
      // Not opaque, because paint leaves the background undrawn and Swing must paint the parent
      // behind it.
      setOpaque(false);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    setFont(new java.awt.Font("SansSerif", 0, 11));
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
  }
  public ImageButton(Image image) {
    this();
    setImage(image);
  }
  
  public void setSelected(boolean b) {
    // Images swap only when the flag changes, so the image passed to the constructor stays until
    // then, or until the image for the current state is set.
    if(isSelected == b) return;
    isSelected = b;
    if(isSelected) {
      setImage(selectedImage);
    } else {
      setImage(unselectedImage);
    }
  }
  public void enable(boolean b) {
    super.enable(b);
    repaint();
  }
  public boolean isSelected() {
    return isSelected;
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
  public void setSelectedImage(Image image) {
    selectedImage = image;
    // Replaces the painted image only when the new image belongs to the current state.
    if(isSelected()) setImage(selectedImage);
  }
  public void setUnselectedImage(Image image) {
    unselectedImage = image;
    if(!isSelected()) setImage(unselectedImage);
  }
  public Image getSelectedImage() {
    return selectedImage;
  }
  public Image getUnselectedImage() {
    return unselectedImage;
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
  /**
   * Renders the image onto a white offscreen image, grabs its pixels and draws each one as a
   * lightened gray. The average of R, G and B moves halfway to white: black (0,0,0) gives
   * 255-255/2 = 128, and (200,200,200) gives 255-55/2 = 228. Results of 255, from white and also
   * from 254, are skipped, so the white fill and any transparent areas leave the button
   * see-through.
   */
  void drawDisabledImage(Graphics g, int x, int y) {
    Image img = getPaintableImage();	// Get image to paint
    int w = img.getWidth(this);
    int h = img.getHeight(this);
    // Width and height are -1 until the image has loaded; nothing is drawn then, and the
    // component, as image observer, repaints when the data arrives.
    if(w <= 0 || h <= 0) return;
    Image paintImage = createImage(w, h);
    Graphics pig = paintImage.getGraphics();
    pig.setColor(Color.white);
    pig.fillRect(0,0,w,h);
    pig.drawImage(img, 0, 0, this);

    // Disabled image
    int[] pixs = new int[w*h];
    PixelGrabber pg = new PixelGrabber(paintImage, 0, 0, w, h, pixs, 0, w);
    try {
      pg.grabPixels();
      // An aborted grab draws nothing, and exceptions such as an interrupted grab are swallowed,
      // which leaves the button blank.
      if((pg.getStatus() & ImageObserver.ABORT) == 0) {
        for(int i=0; i<h; ++i) {
          for(int j=0; j<w; ++j) {
            int p = pixs[i*w+j];
            int a0 = (p>>24) & 0xFF;
            int r0 = (p>>16) & 0xFF;
            int g0 = (p>> 8) & 0xFF;
            int b0 = p & 0xFF;
            int  avrg = (r0+g0+b0)/3;
            avrg = 255-(255-avrg)/2;
            if(avrg!=255) {
              g.setColor(new Color(avrg,avrg,avrg));
              g.drawLine(x+j,y+i,x+j,y+i);
            }
          }
        }
      }
    } catch(Exception ex) {
    }
  }
  void drawDisabled(Graphics g) {
    Dimension d = this.getSize();
    int x = d.width-1;
    int y = d.height-1;
    // The centring offsets use the size of the stored image field.
    if(image == null) return;
    drawDisabledImage(g,
    	(d.width-image.getWidth(this))/2,
      (d.height-image.getHeight(this))/2);
  }
  void drawNormal(Graphics g) {
    if(isSelected()) {
      drawSelected(g);
      drawFocusRect(g);
    } else {
      drawUnSelectedFocused(g);
    }
  }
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
    // This local hides the field for the rest of the method, so the unwrapped image is what gets
    // drawn.
    Image image = getPaintableImage();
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
    Image image = getPaintableImage();
    if(image != null)
        g.drawImage(image,
                    (d.width-image.getWidth(this))/2+1,
                    (d.height-image.getHeight(this))/2+1,
                    this);
  }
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
    Image image = getPaintableImage();
    if(image != null) g.drawImage(image,
                (d.width-image.getWidth(this))/2+1,
                (d.height-image.getHeight(this))/2+1,
                this);
    drawFocusRect(g);
  }
  void drawExit(Graphics g) {
    if(isSelected()) {
      drawSelected(g);
    } else {
      Dimension d = this.getSize();
      Image image = getPaintableImage();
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
  public void addActionListener(ActionListener l) {
    vAL.addElement(l);
  }
  /**
   * mouse adapter
   */
  public void mouseClicked(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    // Hides the tooltip once the button is pressed; it is not shown again until the next entry.
    tooltip.hide();
    state = PRESSED;
    repaint();
  }
  public void mouseReleased(MouseEvent e) {
    Dimension d = this.getSize();
    int x = e.getX();
    int y = e.getY();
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
    // Places the tooltip in screen coordinates, 20 pixels below the pointer; the text is reloaded
    // on each entry, so a setTooltip change shows on the next hover.
    Point p = this.getLocationOnScreen();
    tooltip.setLocation(e.getX()+p.x, e.getY()+p.y+20);
    tooltip.setText(tooltipText);
    tooltip.show(this);
    // Entering with the first mouse button held shows the pressed look again.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
      state = PRESSED;
    }
    else {
      state = NORMAL;
    }
    repaint();
  }
  public void mouseExited(MouseEvent e) {
    tooltip.hide();
    state = EXIT;
    repaint();
  }
  public void mouseDragged(MouseEvent e) {
  }
  /**
   * Keeps the tooltip 20 pixels below the pointer as it moves.
   */
  public void mouseMoved(MouseEvent e) {
    Point p = this.getLocationOnScreen();
    tooltip.setLocation(e.getX()+p.x, e.getY()+p.y+20);
  }
  public Image getImage() {
    return image;
  }
  /**
   * Returns the preferred size, not the real bounds; paint reads getSize(), which reports the
   * laid-out bounds, so only callers of these two methods see pd.
   */
  public int getWidth() {
    return pd.width;
  }
  public int getHeight() {
    return pd.height;
  }
  /**
   * Only stored and returned; nothing here draws it.
   */
  private String text;
  public void setText(String text) {
    this.text = text;
  }
  public String getText() {
    return text;
  }
  public String getTooltip() {
    return tooltipText;
  }
  public void setTooltip(String tooltip) {
    this.tooltipText = tooltip;
  }
}
