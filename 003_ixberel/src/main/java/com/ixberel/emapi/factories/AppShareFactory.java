/*
 * Builds IAppShare objects from a class name kept in one static field. setImplementation sets that
 * field and createInstance reads it, so the name must be set before creation to take effect. With
 * no name a DummyAppSharePanel comes back; a name that cannot be loaded ends the process.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IAppShare;
import com.ixberel.emapi.modules.dummy.DummyAppSharePanel;

public class AppShareFactory
{
  private static String _appshareClass = null;
  public static void setImplementation(String appshareClass)
  {
    _appshareClass = appshareClass;
  }

  public static IAppShare createInstance()
  {
    if (_appshareClass == null)
    {
      return new DummyAppSharePanel();
    }

    try
    {
      // Needs a public no-argument constructor.
      return (IAppShare)Class.forName(_appshareClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load Application Sharing implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load Application Sharing implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load Application Sharing implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
