/*
 * Picks the IDocCenter implementation from a class name held in a static field. Without a name
 * createInstance gives a DummyDocCenterPanel; with one it loads and instantiates that class,
 * printing a message and exiting with -1 if loading fails.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IDocCenter;
import com.ixberel.emapi.modules.dummy.DummyDocCenterPanel;

public class DocCenterFactory
{
  private static String _dcClass = null;
  public static void setImplementation(String dcClass)
  {
    _dcClass = dcClass;
  }

  public static IDocCenter createInstance()
  {
    if (_dcClass == null)
    {
      return new DummyDocCenterPanel();
    }

    try
    {
      return (IDocCenter)Class.forName(_dcClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load DocCenter implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load DocCenter implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load DocCenter implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    // Java still demands a return here, as it cannot know that System.exit ends the process.
    return null;
  }
}
