/*
 * Supplies IMember objects: DummyMemberPanel while the static class name is null, and otherwise a
 * new instance of the class named through setImplementation. Creation uses reflection, and each of
 * the three caught load errors prints a line and ends the process with status -1.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IMember;
import com.ixberel.emapi.modules.dummy.DummyMemberPanel;

public class MemberFactory
{
  private static String _memberClass = null;
  public static void setImplementation(String memberClass)
  {
    // A later call replaces the earlier name for all future instances.
    _memberClass = memberClass;
  }

  public static IMember createInstance()
  {
    if (_memberClass == null)
    {
      return new DummyMemberPanel();
    }

    try
    {
      return (IMember)Class.forName(_memberClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load Member implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load Member implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load Member implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
