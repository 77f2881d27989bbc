/*
 * Builds IVolumeBar objects from a configurable class name kept in a static field. createInstance
 * returns a DummyVolumeBar when no name is set and otherwise instantiates the named class through
 * its public no-argument constructor.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IVolumeBar;
import com.ixberel.emapi.modules.dummy.DummyVolumeBar;

public class VolumeBarFactory
{
  private static String _volumebarClass = null;
  public static void setImplementation(String volumebarClass)
  {
    _volumebarClass = volumebarClass;
  }

  public static IVolumeBar createInstance()
  {
    // Checked on every call, so setImplementation can switch implementations between calls.
    if (_volumebarClass == null)
    {
      return new DummyVolumeBar();
    }

    try
    {
      return (IVolumeBar)Class.forName(_volumebarClass).newInstance();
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
