/*
 * Returns a new IBrowser on each createInstance call, built by reflection from the class name last
 * passed to setImplementation. The name lives in a static field shared by all callers; null, its
 * starting value, selects DummyBrowserPanel.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IBrowser;
import com.ixberel.emapi.modules.dummy.DummyBrowserPanel;

public class BrowserFactory
{
  private static String _browserClass = null;
  public static void setImplementation(String browserClass)
  {
    _browserClass = browserClass;
  }

  public static IBrowser createInstance()
  {
    if (_browserClass == null)
    {
      return new DummyBrowserPanel();
    }

    try
    {
      // A class that does not implement IBrowser throws ClassCastException, which none of the
      // catch blocks below handle.
      return (IBrowser)Class.forName(_browserClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load browser implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load browser implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load browser implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
