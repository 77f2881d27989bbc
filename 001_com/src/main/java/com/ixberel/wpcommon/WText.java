/*
 * Serializable text item with endpoints, string and color. The font is kept as name, style and
 * size, and getFont builds a new Font from them on each call.
 */
package com.ixberel.wpcommon;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.io.Serializable;

public class WText implements Serializable {
  static final long serialVersionUID = 3793124793051057867L;
  public Point startPoint,endPoint;
  public String str,fontName;
  public int fontStyle,fontSize;
  public Color color;

  public void setFont(Font font){
    fontName=font.getFontName();
    fontSize=font.getSize();
    fontStyle=font.getStyle();
  }

  public Font getFont(){
    return new Font(fontName,fontStyle,fontSize);
  }
}
