package com.ixberel.wp.webcast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * This class receives TV control commands. It then executes those commands
 * with the help of a TVControl
 */
public class TVCommandReceiver
{
  /** flag to record whether receiver should process TV commands received */
  boolean enabled = false;

  /** the object that actually control the TV */
  TVControl tvControl = null;

  /**
   * enable/disable TVCommandReceiver. If disabled it will not process any TV
   * control command received
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * set the TVControl that actually control the PC TV
   */
  public void setTVControl(TVControl tvControl)
  {
    this.tvControl = tvControl;
  }

  /**
   * Decodes a TV control command from the given data and executes it if this
   * receiver is enabled.
   */
  public void handleMessage(byte[] data)
  {
    // When disabled the data is not even parsed.
    if (!this.enabled)
      return;

    try
    {
      ObjectInputStream input =
          new ObjectInputStream(new ByteArrayInputStream(data))
          {
            // Only Integer and its superclass Number may be deserialized; any other class fails
            // with InvalidClassException.
            protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException
            {
              String name = desc.getName();
              if (!name.equals("java.lang.Integer")
                  && !name.equals("java.lang.Number"))
                throw new InvalidClassException(name, "unexpected class");
              return super.resolveClass(desc);
            }
          };

      // The stream holds an int command followed by one object; unknown command values are read
      // and then ignored.
      int command = input.readInt();
      Object argument = input.readObject();
      // 2: set channel, 1: power on, 0: power off
      if (command == 2)
      {
        // A null argument or an unset tvControl throws here, and the catch below only prints it.
        int channel = ( (Integer) argument).intValue();
        tvControl.setTVChannel(channel);
      }
      else if (command == 1)
        tvControl.powerTVOn();
      else if (command == 0)
        tvControl.powerTVOff();

      input.close();
    }
    catch (Exception e)
    {
      // Every failure, including a rejected class or short data, is printed and otherwise dropped.
      e.printStackTrace();
    }
  }
}
