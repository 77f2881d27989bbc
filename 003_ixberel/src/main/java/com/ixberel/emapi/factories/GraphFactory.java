/*
 * Hands out IGraph instances, defaulting to DummyGraphPanel until setImplementation records a
 * class name. After that, each createInstance call loads the named class and builds a new object
 * through its no-argument constructor.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IGraph;
import com.ixberel.emapi.modules.dummy.DummyGraphPanel;

public class GraphFactory
{
  private static String _graphClass = null;
  public static void setImplementation(String graphClass)
  {
    _graphClass = graphClass;
  }

  public static IGraph createInstance()
  {
    if (_graphClass == null)
    {
      return new DummyGraphPanel();
    }

    try
    {
      // Loading failures print the exception kind and end the process, so no null IGraph is
      // returned.
      return (IGraph)Class.forName(_graphClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load Graph implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load Graph implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load Graph implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
