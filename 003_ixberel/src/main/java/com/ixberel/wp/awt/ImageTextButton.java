/*
 * A flat image button that draws an optional text and a bevel following the mouse. It listens to
 * its own mouse events, which move state between EXIT, NORMAL and PRESSED. paint then picks
 * drawDisabled, drawNormal, drawPressed or drawExit from that state and from isEnabled.
 * setSelected swaps between the selected and unselected images, and textPosition decides both
 * where image and text are drawn and the preferred size. Action listeners get "NORMAL" on a
 * completed click and, when sendPressEvent is set, "PRESSED" on press. A shared Tooltip is shown
 * while the pointer is inside.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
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
import java.util.Vector;

import javax.swing.JPanel;

public class ImageTextButton extends JPanel implements MouseListener,MouseMotionListener{
  // 가벼운 Tooltip를 제공하기 위해
  Tooltip tooltip=Tooltip.getDefaultTooltip();
  String tooltipText="";
  // 텍스트 위치를 정해준다
  public final static int BOTTOM=0;
  public final static int RIGHT=1;
  /**
   * Values 2 and 3 are not used. setTextPosition and getPreferredSize handle only these five
   * values; any other value keeps the previous offsets and the previous pd size.
   */
  public final static int NONE=4;
  public final static int ALL=5;
  public final static int IMAGECENTER=6;

  Image image=null;
  Image unselectedImage=null;
  Image selectedImage=null;

  /**
   * The mouse state starts at EXIT, so a button that has not been hovered draws only its image and
   * text, plus the sunken bevel if it is selected.
   */
  final static int NORMAL=1;
  final static int PRESSED=2;
  final static int EXIT=3;
  int state=EXIT;
  boolean isSelected=false;
  int textPosition=BOTTOM;

  //눌렀을때, 버튼이 계속이벤트를 보낼것인지 여부를 결정...
  boolean sendPressEvent=false;

  public ImageTextButton() {

    try {
      jbInit();
      this.setOpaque(false);
    }
    catch (Exception ex) {
    ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception{
  this.setFont(new java.awt.Font("SansSerif",0,11));
  this.setText("");
  this.setTextPosition(BOTTOM);

  this.addMouseListener(this);
  this.addMouseMotionListener(this);
  }
  public ImageTextButton(Image image) {
    this();
    setImage(image);
  }
  public ImageTextButton(Image image,String text) {
    this();
    setText(text);
    setImage(image);
  }
  public void setSendPressEvent(boolean b){
    sendPressEvent=b;
  }
  public boolean isSendPressEvent(){
    return sendPressEvent;
  }
  // 선택과 2가지 비선택 이미지가 틀려지...
  public void setSelected(boolean b){
    // An unchanged value returns without touching image. An image set directly through setImage
    // therefore stays until the selection really flips.
    if (isSelected==b) return;
    isSelected=b;
    if (isSelected)
      setImage(selectedImage);
    else setImage(unselectedImage);
  }

  public void enable(boolean b) {
    super.enable(b);
    repaint();
  }
  public boolean isSelected(){
    return isSelected;
  }
  public void setImage(Image image){
    this.image=image;
    repaint();
  }
  /**
   * Unlike ImagePanel, this unwraps a JarImage on every call. drawImageText and drawDisabledImage
   * each call it during every paint.
   */
  private Image getPaintableImage(){
    if (image instanceof JarImage)
      return ((JarImage)image).getZipedImage();
    else return image;
    }




  /**
   * These are the image top and the text baseline offsets, rewritten by setTextPosition. The
   * defaults match BOTTOM.
   */
  int imgY=4;
  int textX=5;
  int textY=33;
  /**
   * NONE and IMAGECENTER set only imgY, and ALL sets only the text point, so those cases keep
   * offsets from an earlier call. For example, RIGHT followed by NONE leaves textX=20 and
   * textY=15.
   */
  public void setTextPosition(int textPos){
    textPosition=textPos;
    switch (textPosition){
      case BOTTOM:
        imgY=4;
        textX=5;
        textY=33;
      break;
      case RIGHT:
        imgY=2;
        textX=20;
        textY=15;
      break;
    case NONE:
      imgY=2;
      break;
    case IMAGECENTER:
      imgY=12;
      break;
    case ALL:
      textX=5;
      textY=15;
      break;
    }
  }
  public int getTextPosition(){
    return textPosition;
  }
  public void setSelectedImage(Image image){
    this.selectedImage=image;
    if (isSelected())
      setImage(selectedImage);
  }
  public void setUnselectedImage(Image image){
    this.unselectedImage=image;
    if (!isSelected())
      setImage(unselectedImage);
  }

  public Image getSelectedImage(){
      return selectedImage;
  }
  public Image getUnselectedImage(){
      return unselectedImage;
  }
  /**
   * getPreferredSize rewrites both pd fields for each of the five handled positions, so for those
   * positions the values set here are replaced on its next call. setWidth and setHeight are the
   * overrides that last.
   */
  public void setBtnSize(int w,int h){
    pd.width=w;
    pd.height=h;
  }
  public void setWidth(int w){
    width=w;
  }
  public void setHeight(int h){
    height=h;
  }
  /**
   * The value -1 means no override. Any other value replaces the computed preferred width or
   * height at the end of getPreferredSize.
   */
  int width=-1;
  int height=-1;
  Dimension pd=new Dimension(24,24);
  /**
   * The size follows the text position and is measured with the current font. For example, BOTTOM
   * with a 30-pixel text gives 40x40, and with an empty text the width of 10 is raised to the
   * minimum of 20. The shared pd object itself is returned.
   */
  public Dimension getPreferredSize(){
    FontMetrics fm=getFontMetrics(getFont());
    int txtWidth=fm.stringWidth(getText());
    switch (getTextPosition()){
      case BOTTOM:
        pd.height=40;
        pd.width=10+txtWidth;
        pd.width=Math.max(pd.width,20);
      break;
      case RIGHT:
        pd.height=20;
        pd.width=22+txtWidth;
      break;
      case NONE:
        pd.height=20;
        pd.width=20;
      break;
      case ALL:
        pd.height=20;
        pd.width=10+txtWidth;
      break;
      case IMAGECENTER:
        pd.height=40;
        pd.width=20;
      break;
    }
    if (width!=-1) pd.width=width;
    if (height!=-1) pd.height=height;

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

    // Disabled takes priority over any mouse state. The bevel appears only while the pointer is
    // inside (NORMAL or PRESSED) or when the button is selected.
    if (!isEnabled()) drawDisabled(g);
    else if  (state==NORMAL)
      drawNormal(g);
    else if (state==PRESSED)
      drawPressed(g);
    else if (state==EXIT)
      drawExit(g);
  }

  /**
   * pushed is 0 or 1 and shifts image and text one pixel right and down for the sunken look. The
   * image is centred horizontally except for RIGHT (x=2), and sits at imgY vertically except for
   * IMAGECENTER. For example, a 40-wide button with a 16-wide image gives x=(40-16)/2=12. ALL
   * draws text only, and NONE draws the image only.
   */
  public void drawImageText(Graphics g,Dimension d,int pushed){
    if (textPosition!=ALL){
      Image image=getPaintableImage();
      if (image!=null){
        int x=2;
        if (textPosition!=RIGHT)
          x=(d.width-image.getWidth(this))/2;
        int y=imgY;
        if (textPosition==IMAGECENTER)
          y=(d.height-image.getHeight(this))/2;
        g.drawImage(image,x+pushed,y+pushed,this);
      }
    }
    if (textPosition!=NONE){
      g.setColor(Color.black);
      g.drawString(getText(),textX+pushed,textY+pushed);
    }
  }
  /**
   * Uses the same placement as drawImageText but with no pushed offset, drawing the image through
   * the grey pixel path and the text in gray.
   */
  public void drawDisabledImageText(Graphics g,Dimension d){
    if (textPosition!=ALL){
      Image image=getPaintableImage();
      if (image!=null){
        int x=2;
        if (textPosition!=RIGHT)
          x=(d.width-image.getWidth(this))/2;
        int y=imgY;
        if (textPosition==IMAGECENTER)
          y=(d.height-image.getHeight(this))/2;
        drawDisabledImage(g,x,y);
      }
    }
    if (textPosition!=NONE){
      g.setColor(Color.gray);
      g.drawString(getText(),textX,textY);
    }
  }
  // 이미지를 흐린 회색조로 한 점씩 그린다
  void drawDisabledImage(Graphics g,int x,int y){
    int i,j;

    Image img=getPaintableImage();
    int w=img.getWidth(this);
    int h=img.getHeight(this);

    // getWidth and getHeight give -1 until the image has loaded far enough to know its size, so
    // nothing is drawn until then.
    if (w<=0 || h<=0) return;
    Image paintImage=createImage(w,h);
    Graphics pig=paintImage.getGraphics();
    // Filling with white first turns transparent pixels white. White maps to 255 below and is
    // skipped, so the background behind those pixels stays visible.
    pig.setColor(Color.white);
    pig.fillRect(0,0,w,h);
    pig.drawImage(img,0,0,this);

    int pixs[]=new int[w*h];
    PixelGrabber pg= new PixelGrabber(paintImage,0,0,w, h, pixs, 0, w);
    try {
      pg.grabPixels();
      // If the grab aborts, nothing is drawn.
      if ((pg.getStatus() & ImageObserver.ABORT) != 0) {  return; }
      int a0,r0,g0,b0;
      for (i=0;i<h;i++)
        for (j=0;j<w;j++){
          int p=pixs[i*w+j];
          a0=(p>>24)&0xFF;  r0=(p>>16)&0xFF;  g0=(p>>8)&0xFF; b0=p&0xFF;
          // This moves the grey level halfway toward white. Black (0) becomes 255-255/2=128, and a
          // grey of 100 becomes 255-155/2=178.
          int avrg=(r0+g0+b0)/3;
          avrg=255-(255-avrg)/2;
          if (avrg!=255){
            g.setColor(new Color(avrg,avrg,avrg));
            g.drawLine(x+j,y+i,x+j,y+i);
            }
          }
    }
    catch (Exception ex){}
  }
  void drawDisabled(Graphics g){
    Dimension d=getSize();
    int x=d.width-1;
    int y=d.height-1;
    drawDisabledImageText(g,d);
  }

  /**
   * The pointer is inside with no button held. A selected button looks sunken and an unselected
   * one raised, and both get the outer grey rectangle.
   */
  void drawNormal(Graphics g){
    if (isSelected()){
      drawSelected(g);
      drawFocusRect(g);
    }else drawUnSelectedFocused(g);
  }
  /**
   * Raised bevel: white on the top and left, gray on the bottom and right, one pixel in from the
   * edge.
   */
  void drawUnSelectedFocused(Graphics g){

    Dimension d=getSize();
    int x=d.width-2;
    int y=d.height-2;

    g.setColor(Color.white);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.gray);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    drawImageText(g,d,0);
    drawFocusRect(g);
  }
  /**
   * Sunken bevel with the colours reversed, drawn with pushed=1. drawExit uses it for selected
   * buttons, and drawPressed draws the same lines.
   */
  void drawSelected(Graphics g){
    Dimension d=getSize();
    int x=d.width-2;
    int y=d.height-2;

    g.setColor(Color.gray);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.white);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    drawImageText(g,d,1);
  }
  /**
   * Draws a one-pixel grey frame on the outermost edge, around the inner bevel.
   */
  void drawFocusRect(Graphics g){
    Dimension d=getSize();
    int x=d.width-1;
    int y=d.height-1;

    g.setColor(Color.gray);
    g.drawLine(0,0,x,0);
    g.drawLine(0,0,0,y-1);
    g.setColor(Color.gray);
    g.drawLine(x,1,x,y);
    g.drawLine(1,y,x,y);

  }
  void drawPressed(Graphics g){
    Dimension d=getSize();
    int x=d.width-2;
    int y=d.height-2;

    g.setColor(Color.gray);
    g.drawLine(1,1,x,1);
    g.drawLine(1,1,1,y-1);
    g.setColor(Color.white);
    g.drawLine(x,2,x,y);
    g.drawLine(2,y,x,y);
    drawImageText(g,d,1);
    drawFocusRect(g);
  }
  /**
   * The pointer is outside. Only a selected button keeps its sunken bevel; otherwise only the
   * image and text are drawn, with no border.
   */
  void drawExit(Graphics g){
    if (isSelected()){
      drawSelected(g);
    }
    else {
      Dimension d=getSize();
      drawImageText(g,d,0);
    }
  }
  /**
   * Action listeners are called in the order added. Each event is a new ActionEvent with id 0 and
   * the command "PRESSED" or "NORMAL".
   */
  Vector vAL=new Vector();
  public void addActionListener( ActionListener l){
    vAL.addElement(l);
  }
// MouseListener Implement
  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {
    // The tooltip is hidden on press and comes back only on the next mouseEntered.
    tooltip.hide();
    state=PRESSED;
    repaint();

    // Only with sendPressEvent set does pressing fire "PRESSED"; release fires "NORMAL" when
    // enabled, inside the button or, with sendPressEvent set, anywhere to end the press.
    if (isEnabled() && sendPressEvent)
    for (int i=0;i<vAL.size();i++){
      ActionListener l=(ActionListener)vAL.elementAt(i);
      l.actionPerformed(new ActionEvent(this,0,"PRESSED"));
    }
  }
  public void mouseReleased(MouseEvent e) {
    Dimension d=getSize();
    int x=e.getX();
    int y=e.getY();
    // The bounds test uses the real size from getSize, not the overridden getWidth and getHeight,
    // which return the preferred size.
    if (x>=0&&y>=0&&x<d.width&&y<d.height) {
        state=NORMAL;
        repaint();
    }else{
      state=EXIT;
      repaint();
      }
    if (isEnabled() && (state==NORMAL || sendPressEvent))
    for (int i=0;i<vAL.size();i++){
      ActionListener l=(ActionListener)vAL.elementAt(i);
      l.actionPerformed(new ActionEvent(this,0,"NORMAL"));
    }
  }
  public void mouseEntered(MouseEvent e) {
    Point p=getLocationOnScreen();
    // The tooltip is placed 20 pixels below the pointer, in screen coordinates.
    tooltip.setLocation(e.getX()+p.x,e.getY()+p.y+20);
    tooltip.setText(tooltipText);
    tooltip.show(this);

    // Entering with button 1 held, as when dragging back in after a press, restores the pressed
    // look.
    if ((e.getModifiers()&InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK)
        state=PRESSED;
    else state=NORMAL;
    repaint();
  }
  public void mouseExited(MouseEvent e) {
    tooltip.hide();
    state=EXIT;
    repaint();
  }
// MouseMotionListener Implement
  public void mouseDragged(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {
    // Keeps the tooltip following the pointer while it moves inside the button.
    Point p=getLocationOnScreen();
    tooltip.setLocation(e.getX()+p.x,e.getY()+p.y+20);
  }

  public Image getImage(){
    return image;
  }
  /**
   * Returns the preferred width from pd, which the last getPreferredSize or setBtnSize call leaves
   * there.
   */
  public int getWidth(){
    return pd.width;
  }
  public int getHeight(){
    return pd.height;
  }

  private String text;
  public void setText(String text){
    this.text=text;
  }
  public String getText(){
    return this.text;
  }
  public String getTooltip(){
    return tooltipText;
  }
  public void setTooltip(String tooltip) {
    // The text is only stored here. The shared tooltip receives it on the next mouseEntered.
    tooltipText=tooltip;
  }
}
