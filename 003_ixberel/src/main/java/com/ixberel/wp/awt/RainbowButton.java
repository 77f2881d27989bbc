/*
 * Draws a panel as a button with an optional image and label, and turns mouse events into action
 * events. The mouse handlers move state between NORMAL (pointer over), PRESSED and EXIT, and each
 * change repaints. paint first has the parent redraw the area behind the button, then draws the
 * disabled, hover, pressed or idle look, with a sunken bevel while the button is selected.
 * textPosition chooses the layout: setTextPosition sets the offsets used when drawing, and
 * getPreferredSize sizes the button for the same layout. Listeners in vAL get "NORMAL" on release
 * and, when sendPressEvent is set, also get "PRESSED" on press.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.Vector;

import javax.swing.JPanel;

public class RainbowButton extends JPanel implements MouseListener
{
  /**
   * The image actually drawn. setSelected and the two image setters replace it with selectedImage
   * or unselectedImage.
   */
  Image image = null;
  Image unselectedImage = null;
  Image selectedImage = null;

  static final int NORMAL=1;
  static final int PRESSED=2;
  static final int EXIT=3;

  /**
   * Starting at EXIT means a new button draws with no bevel until the pointer enters it.
   */
  int state = EXIT;
  boolean isSelected = false;
  public static final int BOTTOM=0;
  public static final int RIGHT=1;
  public static final int NONE=4;
  public static final int ALL=5;
  public static final int IMAGECENTER=6;

  int textPosition=BOTTOM;
  boolean sendPressEvent = false;

  public RainbowButton() {
  	try  {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * コンポーネントを表示形成する。
   */
  private void jbInit() throws Exception {
    setFont(new java.awt.Font("SansSerif", 0, 11));
    // The empty label gives stringWidth and drawString a non-null text to use before any label is
    // set.
    setText("");
    // This runs after the field initializers, so the BOTTOM offsets (imgY 4, textX 0, textY 48)
    // replace the initial values 4, 5 and 33.
    setTextPosition(BOTTOM);

    addMouseListener(this);
  }

  /**
   * イメージ付の対応
   * @param image Image
   */
  public RainbowButton(Image image) {
    // this() runs first so the font, the layout offsets and the mouse listener are in place before
    // the image is stored.
    this();
    setImage(image);
  }

  /**
   * イメージ、ラベルの持つ対応
   * @param image Image
   * @param label String
   */
  public RainbowButton(Image image,
                       String label)
  {
    this();
    setText(label);
    setImage(image);
  }

  /**
   *
   * @param pressEvent boolean
   */
  public void setSendPressEvent(boolean pressEvent) {
    this.sendPressEvent = pressEvent;
  }

  /**
   *
   * @return boolean
   */
  public boolean isSendPressEvent() {
    return sendPressEvent;
  }

  /**
   * 選択状態を変化させる。
   * @param b boolean
   */
  public void setSelected(boolean b) {
    // If the state does not change, the method returns without a repaint. Otherwise the image for
    // the new state replaces the current one.
    if(isSelected==b)
      return;
    isSelected = b;
    if(isSelected)
      setImage(selectedImage);
    else
      setImage(unselectedImage);
  }

  /**
   *
   * @param b boolean
   */
  public void enable(boolean b) {
    super.enable(b);
    // The repaint lets paint switch between the grayed drawing and the normal one.
    repaint();
  }

  /**
   *
   * @return boolean
   */
  public boolean isSelected() { return isSelected; }

  /**
   * ボタンアイコンを設定する
   * @param image Image
   */
  public void setImage(Image image) {
    this.image = image;
    repaint();
  }

  /**
   * JarImageの場合はzipedImageを返す
   * @return Image
   */
  private Image getPaintableImage() {
    // A JarImage is drawn through its getZipedImage result, and any other image is drawn as it is.
    if(image instanceof JarImage)
      return ((JarImage)image).getZipedImage();
    return image;
  }

  /**
   * テキスト位置を設定する
   * @param position int
   */
  public void setTextPosition(int position) {
    this.textPosition = position;
    // Each case sets only some offsets. ALL keeps the previous imgY, and NONE and IMAGECENTER keep
    // the previous textX and textY. A value that matches no constant changes only textPosition.
    switch(textPosition) {
    case RainbowButton.BOTTOM:
      imgY = 4;
      textX = 0;
      textY = 48;
      break;
    case RainbowButton.RIGHT:
      imgY = 2;
      textX = 20;
      textY = 15;
      break;
    case RainbowButton.NONE:
      imgY = 2;
      break;
    case RainbowButton.ALL:
      textX = 5;
      textY = 15;
      break;
    case RainbowButton.IMAGECENTER:
      imgY = 12;
      break;
    }
  }


  /**
   *
   * @return int
   */
  public int getTextPosition() { return this.textPosition; }

  /**
   * SelectedImageを設定する
   * @param image Image
   */
  public void setSelectedImage(Image image) {
    selectedImage = image;
    // The new selected image is shown at once only when the button is already selected. Otherwise
    // it waits for setSelected(true).
    if(isSelected()) {
      setImage( selectedImage );
    }
  }

  /**
   * unbselectedImageを設定する
   * @param image Image
   */
  public void setUnselectedImage(Image image) {
    unselectedImage = image;
    if(!isSelected())
      setImage( unselectedImage );
  }

  /**
   *
   * @return Image
   */
  public Image getSelectedImage() { return selectedImage; }

  /**
   *
   * @return Image
   */
  public Image getUnselectedImage() { return unselectedImage; }

  public void setBtnSize(int width, int height) { pd.width = width; pd.height = height; }
  /**
   * A value other than -1 overrides both the computed preferred size and getWidth/getHeight. -1
   * means no override.
   */
  public void setWidth(int width) { this.width = width; }
  public void setHeight(int height) { this.height = height; }

  public Image getImage() { return image; }
  int width = -1;
  int height = -1;
  /**
   * getPreferredSize returns this same object every time, so a caller that keeps it sees it change
   * when the size is computed again.
   */
  Dimension pd = new Dimension(24, 24);
  int imgY = 4;
  int textX = 5;
  int textY = 33;

  /**
   *
   * @return Dimension
   */
  public Dimension getPreferredSize() {
    // Example: with BOTTOM and a label 30 px wide, the size is 40x40. With a 5 px label the width
    // is 15, which the max raises to 20. With RIGHT and a 30 px label, the size is 52x20.
    FontMetrics fm = getFontMetrics(getFont());
    int txtWidth = fm.stringWidth(getText());
    switch(getTextPosition()) {
    case BOTTOM:// 1:ラベルの長さに設定
      pd.height = 40;
      pd.width = 10 + txtWidth;
      pd.width = Math.max(pd.width, 20);
      break;
    case RIGHT: //2:ラベル＋１６＋２＋４
      pd.height = 20;
      pd.width = 16 + 2 + 4 + txtWidth;
      break;
    case NONE: // 3:１６＊１６＋４＊２
      pd.height = 20;
      pd.width = 20;
      break;
    case ALL: // 1:ラベルの長さに設定
      pd.height = 20;
      pd.width = 10 + txtWidth;
      break;
    case IMAGECENTER:
      pd.height = 40;
      pd.width = 20;
      break;
    }

    //指定された幅・高さがあればそれを優先する。
    if(width != -1) pd.width = width;
    if(height != -1) pd.height = height;
    return pd;
  }

  Color bkColor = AWTConstants.bkColor;

  /**
   * This flag is set while the parent repaints. If the parent's painting calls back into this
   * button, paint returns at once instead of recursing.
   */
  private boolean paintingParent = false;

  /**
   * ちらつき防止のため描画更新処理をカット。
   * @param g Graphics
   */
  public void update(Graphics g)
  {
    paint(g);
  }

  /**
   *
   * @param g Graphics
   */
  public void paint(Graphics g)
  {
    if(paintingParent) return;
    Dimension   d = getSize();
    int x = d.width - 1;
    int y = d.height - 1;
    g.setColor(bkColor);

    Point p = getLocation();
    // Shifting into the parent's coordinates makes the parent draw the part of itself behind the
    // button in the right place. The button's own drawing then goes over it.
    g.translate(-p.x, -p.y);
    paintingParent = true;
    try {
      getParent().update(g);
    } finally {
      paintingParent = false;
    }
    g.translate(p.x, p.y);

    // Disabled takes priority over the mouse state.
    if(!isEnabled()) {
      drawDisabled(g);
    }
    else if(state == NORMAL) drawNormal(g);
    else if(state == PRESSED)    drawPressed(g);
    else if(state == EXIT)       drawExit(g);
  }

  /**
   *
   * @param g Graphics
   * @param d Dimension
   * @param pushed int
   */
  public void drawImageText(Graphics g, Dimension d, int pushed) {
    // pushed moves the image and the label right and down by that many pixels: 1 for the pressed
    // and selected looks, 0 otherwise.
    FontMetrics fm = getFontMetrics(getFont());
    int strLen = fm.stringWidth(getText());
    if(textPosition!=ALL) {
      Image image = getPaintableImage();
      if(image!=null) {
        int x = 2;
        // Example: a 16 px image in a 40 px wide button is drawn at x 12. With RIGHT the image is
        // fixed at x 2 so that the label can follow it.
        if(textPosition!=RIGHT) x=(d.width-image.getWidth(this))/2;
        int y = imgY;
        if(textPosition==IMAGECENTER) y = (d.height-image.getHeight(this))/2;
        g.drawImage(image,x+pushed,y+pushed,this);
      }
    }
    if(textPosition!=NONE) {
      g.setColor(Color.black);
      // The label is centered horizontally, and its baseline is at textY.
      g.drawString(getText(),(d.width-strLen)/2+pushed,textY+pushed);
    }
  }

  /**
   *
   * @param g Graphics
   * @param d Dimension
   */
  public void drawDisabledImageText(Graphics g, Dimension d) {
    // The same layout as drawImageText, but with no push offset, gray text, and the image drawn
    // through drawDisabledImage.
    FontMetrics fm = getFontMetrics(getFont());
    int strLen = fm.stringWidth(getText());
    if(textPosition!=ALL) {
      Image image = getPaintableImage();
      if(image!=null) {
        int x = 2;
        if(textPosition!=RIGHT) x=(d.width-image.getWidth(this))/2;
        int y = imgY;
        if(textPosition==IMAGECENTER) y = (d.height-image.getHeight(this))/2;
        drawDisabledImage(g,x,y);
      }
    }
    if(textPosition!=NONE) {
      g.setColor(Color.gray);
      g.drawString(getText(),(d.width-strLen)/2,textY);
    }
  }

  /**
   *
   * @param g Graphics
   * @param x int
   * @param y int
   */
  void drawDisabledImage(Graphics g, int x, int y) {
    Image img = getPaintableImage();
    int w = img.getWidth(this);
    int h = img.getHeight(this);
    // getWidth and getHeight return -1 while the image is still loading, and in that case nothing
    // is drawn.
    if(w>0&&h>0) {
      Image paintImage = createImage(w,h);
      Graphics pig = paintImage.getGraphics();
      // The white fill makes transparent areas white. The lightening below maps them to 255, so
      // they are skipped and the background shows through.
      pig.setColor(Color.white);
      pig.fillRect(0,0,w,h);
      pig.drawImage(img, 0,0, this);
      int[] pixs = new int[w*h];
      PixelGrabber pg = new PixelGrabber(paintImage, 0,0,w,h,pixs,0,w);
      try {
        pg.grabPixels();
        if((pg.getStatus() & ImageObserver.ABORT)==0) {
          for(int i=0;i<h;++i) {
            for(int j=0;j<w;++j) {
              int pixel = pixs[i*w+j];
              int alpha = (pixel>>24)&0xff;
              int red = (pixel>>16)&0xff;
              int green = (pixel>>8)&0xff;
              int blue = pixel&0xff;
              int avrg = (red+green+blue)/3;
              // This moves the gray value halfway toward white. Example: RGB (100,150,200)
              // averages to 150, and 255-(105/2) gives 203. Averages of 254 and 255 both give 255.
              avrg = 255-(255-avrg)/2;
              // Pixels are drawn one at a time as single-point lines. If the grab aborts or
              // throws, nothing is drawn.
              if(avrg!=255) {
                g.setColor(new Color(avrg, avrg, avrg));
                g.drawLine(x+j, y+i, x+j, y+i);
              }
            }
          }
        }
      }
      catch (Exception ex) { }
    }
  }

  /**
   *
   * @param g Graphics
   */
  void drawDisabled(Graphics g) {
    Dimension   d = getSize();
    int x = d.width - 1;
    int y = d.height - 1;

    drawDisabledImageText(g, d);
  }

  /**
   *
   * @param g Graphics
   */
  void drawNormal(Graphics g) {
    // Hover look: sunken with the outer frame when selected, raised with the frame otherwise.
    if(isSelected()) {
      drawSelected(g);
      drawFocusRect(g);
    } else drawUnSelectedFocused(g);
  }

  /**
   * The white top-left and gray bottom-right lines give a raised bevel just inside the outer frame
   * that drawFocusRect paints.
   */
  void drawUnSelectedFocused(Graphics g) {
    Dimension   d = getSize();
    int x = d.width - 2;
    int y = d.height - 2;

    g.setColor(Color.white);
    g.drawLine(1, 1, x, 1);
    g.drawLine(1, 1, 1, y - 1);

    g.setColor(Color.gray);
    g.drawLine(x, 2, x, y);
    g.drawLine(2, y, x, y);

    drawImageText(g, d, 0);
    drawFocusRect(g);
  }

  /**
   *
   * @param g Graphics
   */
  void drawSelected(Graphics g) {
    // The gray top-left and white bottom-right lines give a sunken bevel, and the content is
    // pushed 1 px.
    Dimension   d = getSize();
    int x = d.width - 2;
    int y = d.height - 2;

    g.setColor(Color.gray);
    g.drawLine(1, 1, x, 1);
    g.drawLine(1, 1, 1, y - 1);

    g.setColor(Color.white);
    g.drawLine(x, 2, x, y);
    g.drawLine(2, y, x, y);

    drawImageText(g, d, 1);
  }


  /**
   *
   * @param g Graphics
   */
  void drawFocusRect(Graphics g) {
    // Draws a gray one-pixel frame along the outermost edge, outside the bevel lines.
    Dimension   d = getSize();
    int x = d.width - 1;
    int y = d.height - 1;
    g.setColor(Color.gray);
    g.drawLine(0, 0, x, 0);
    g.drawLine(0, 0, 0, y - 1);

    g.setColor(Color.gray);
    g.drawLine(x, 1, x, y);
    g.drawLine(1, y, x, y);
  }

  /**
   *
   * @param g Graphics
   */
  void drawPressed(Graphics g) {
    // The same sunken bevel as drawSelected, plus the outer frame.
    Dimension   d = getSize();
    int x = d.width - 2;
    int y = d.height - 2;

    g.setColor(Color.gray);
    g.drawLine(1, 1, x, 1);
    g.drawLine(1, 1, 1, y - 1);

    g.setColor(Color.white);
    g.drawLine(x, 2, x, y);
    g.drawLine(2, y, x, y);

    drawImageText(g, d, 1);
    drawFocusRect(g);
  }


  /**
   * Idle look: the sunken bevel with no frame when selected, otherwise only the image and label
   * with no border.
   */
  void drawExit(Graphics g) {
    if(isSelected()) {
      drawSelected(g);
    }else{
      Dimension d = getSize();
      drawImageText(g, d, 0);
    }
  }

  /**
   * Listeners are called one after another in the order they were added. A listener added twice is
   * called twice.
   */
  Vector vAL = new Vector();

  /**
   *
   * @param l ActionListener
   */
  public void addActionListener(ActionListener l)
  {
    vAL.addElement(l);
  }

  /**
   *
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e)
  {
  }

  /**
   *
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e)
  {
    int i;
    // The pressed look is shown even when the button is disabled. The "PRESSED" event is sent only
    // when the button is enabled and sendPressEvent is set.
    state = PRESSED;
    repaint( );
    if(isEnabled()&&sendPressEvent) {
      for(i=0;i<vAL.size();i++) {
        ((ActionListener)vAL.elementAt(i)).actionPerformed(
          new ActionEvent(this, 0, "PRESSED"));
      }
    }
  }

  /**
   *
   * @param event MouseEvent
   */
  public void mouseReleased(MouseEvent event)
  {
    int i=0, x=0, y=0;

    Dimension   d = getSize();

    x = event.getX();
    y = event.getY();
    // Event coordinates are relative to this component. A release after dragging off the button
    // sets EXIT, so there is no "NORMAL" event unless sendPressEvent is set.
    if( x >= 0 && y >= 0 && x < d.width && y < d.height)
    {
      state = NORMAL;
        repaint( );
    }
    else
    {
      state = EXIT;
        repaint( );
    }
    // NORMAL goes to the listeners when enabled, on a release inside the bounds or, with
    // sendPressEvent set, anywhere to end the press.
    if(isEnabled()&&(state==NORMAL||sendPressEvent))
    for(i=0;i<vAL.size();i++)
    {
      ((ActionListener)vAL.elementAt(i)).actionPerformed(new ActionEvent(this, 0, "NORMAL"));
    }
  }

  /**
   *
   * @param event MouseEvent
   */
  public void mouseEntered(MouseEvent event)
  {
    // Entering with button 1 still held brings back the pressed look after the pointer was dragged
    // off and back on.
    if( ( event.getModifiers( ) & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
    {
        state = PRESSED;
    }
    else
    {
        state = NORMAL;
    }
    repaint( );
  }

  /**
   *
   * @param event MouseEvent
   */
  public void mouseExited(MouseEvent event)
  {
    state = EXIT;
    repaint( );
  }

  /**
   * ボタンのラベル
   */
  private String text;

  /**
   * Setter String text
   * @param text String
   */
  public void setText(String text) {
    this.text = text;
  }


  /**
   *
   * @return String
   */
  public String getText() {
    return text;
  }

  /**
   *
   * @return int
   */
  public int getWidth() {
    // Returns the requested width when one is set, otherwise the laid-out width from the
    // superclass.
    return width != -1 ? width : super.getWidth();
  }

  /**
   *
   * @return int
   */
  public int getHeight() {
    // This mirrors getWidth: it returns the requested height when one is set.
    return height != -1 ? height : super.getHeight();
  }
}
