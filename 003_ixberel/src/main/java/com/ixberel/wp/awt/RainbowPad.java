package com.ixberel.wp.awt;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Blank spacer whose preferred size is set directly.
 */
public class RainbowPad extends JPanel
{
  /**
   *
   * @param width int
   */
  public void setWidth(int width)
  {
  	pd.width=width;
  }

  /**
   *
   * @param height int
   */
  public void setHeight(int height)
  {
    pd.height=height;
  }

  /**
   *
   * @return int
   */
  public int getWidth()
  {
  	// Reports the preferred width, not the laid-out size.
  	return pd.width;
  }

  /**
   *
   * @return int
   */
  public int getHeight()
  {
    return pd.height;
  }

  Dimension pd = new Dimension(2,2);

  /**
   *
   * @return Dimension
   */
  public Dimension getPreferredSize()
  {
  	// Returns the field itself, so changes made by callers affect the pad.
  	return pd;
  }
}
