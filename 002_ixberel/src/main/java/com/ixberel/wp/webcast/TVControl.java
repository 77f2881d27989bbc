package com.ixberel.wp.webcast;

/**
 * This interface contains functions that controls the TV. To implement TV
 * control the classes should implement this interface.
 */
public interface TVControl
{
  /**
   * turn the power of TV on.
   */
  public void powerTVOn();

  /**
   * turn the power of TV off.
   */
  public void powerTVOff();

  /**
   * set the TV channel.
   */
  public void setTVChannel(int channel);
}
