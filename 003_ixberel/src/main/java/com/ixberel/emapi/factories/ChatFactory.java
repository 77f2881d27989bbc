/*
 * Creates IChat instances: a DummyChatPanel while no class name is set, otherwise a fresh object
 * of the named class made by reflection. setImplementation stores the name statically, so later
 * calls anywhere use it.
 */
package com.ixberel.emapi.factories;

import com.ixberel.emapi.modules.IChat;
import com.ixberel.emapi.modules.dummy.DummyChatPanel;

public class ChatFactory
{
  private static String _chatClass = null;
  public static void setImplementation(String chatClass)
  {
    // Passing null restores the dummy fallback.
    _chatClass = chatClass;
  }

  public static IChat createInstance()
  {
    if (_chatClass == null)
    {
      return new DummyChatPanel();
    }

    try
    {
      return (IChat)Class.forName(_chatClass).newInstance();
    }
    catch (InstantiationException ex)
    {
      System.out.println("failed to load Chat implementation(InstantiationException).");
      // Exit status is -1, and the caller never sees the failure.
      System.exit( -1);
    }
    catch (IllegalAccessException ex)
    {
      System.out.println("failed to load Chat implementation(IllegalAccessException).");
      System.exit( -1);
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("failed to load Chat implementation(ClassNotFoundException).");
      System.exit( -1);
    }
    return null;
  }
}
