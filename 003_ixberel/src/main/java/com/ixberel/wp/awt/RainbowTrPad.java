package com.ixberel.wp.awt;

import java.awt.Dimension;

/**
 * Spacer on a TrPanel base. It behaves like RainbowPad, with the size held in pd.
 */
public class RainbowTrPad extends TrPanel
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

  /**
   * The default 2 x 2 size applies until setWidth or setHeight is called.
   */
  Dimension pd = new Dimension(2,2);

  /**
   *
   * @return Dimension
   */
  public Dimension getPreferredSize()
  {
  	return pd;
  }
}
