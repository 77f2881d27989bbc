/*
 * Creates IMVideo implementations by class name, set through setImplementation and stored in a
 * static field that every caller shares. An unset name yields DummyMVideoPanel; otherwise
 * reflection constructs the named class.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IMVideo;
import com.ixberel.emapi.modules.dummy.DummyMVideoPanel;

public class MVideoFactory
{
  private static String _mvideoClass = null;
  public static void setImplementation(String mvideoClass)
  {
    _mvideoClass = mvideoClass;
  }

  public static IMVideo createInstance()
  {
    if (_mvideoClass == null)
    {
      return new DummyMVideoPanel();
    }

    try
    {
      // For example, setImplementation with an unknown name leads here to ClassNotFoundException,
      // a printed message and exit status -1.
      return (IMVideo)Class.forName(_mvideoClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load MVideo implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load MVideo implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load MVideo implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
