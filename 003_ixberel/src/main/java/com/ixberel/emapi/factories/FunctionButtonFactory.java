/*
 * Produces IFunctionButton objects: a DummyFunctionButtonPanel when no class name has been
 * configured, or else a new instance of the configured class loaded by name. The name is one
 * static field, set through setImplementation and read on every createInstance call.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IFunctionButton;
import com.ixberel.emapi.modules.dummy.DummyFunctionButtonPanel;

public class FunctionButtonFactory
{
  private static String _functionbuttonClass = null;
  public static void setImplementation(String functionbuttonClass)
  {
    _functionbuttonClass = functionbuttonClass;
  }

  public static IFunctionButton createInstance()
  {
    if (_functionbuttonClass == null)
    {
      return new DummyFunctionButtonPanel();
    }

    try
    {
      // Exceptions thrown by the constructor itself are not among those caught, so they reach the
      // caller.
      return (IFunctionButton)Class.forName(_functionbuttonClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load FunctionButton implementation(InstantiationException).");
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load FunctionButton implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load FunctionButton implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
