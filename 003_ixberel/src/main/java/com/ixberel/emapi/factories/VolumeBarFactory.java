package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IVolumeBar;
import com.ixberel.emapi.modules.dummy.DummyVolumeBar;

/**
 * Builds the volume bar from a class name set at run time, or a placeholder when unset.
 */
public class VolumeBarFactory
{
  /**
   * Holds the VolumeBar class name despite its field name.
   */
  private static String _mvideoClass = null;
  public static void setImplementation(String mvideoClass)
  {
    _mvideoClass = mvideoClass;
  }

  public static IVolumeBar createInstance()
  {
    if (_mvideoClass == null)
    {
      // A null name returns the dummy volume bar instead of null.
      return new DummyVolumeBar();
    }

    try
    {
      // Requires a public no-argument constructor; a class not implementing IVolumeBar throws an
      // uncaught ClassCastException.
      return (IVolumeBar)Class.forName(_mvideoClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load VolumeBar implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load VolumeBar implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load VolumeBar implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
