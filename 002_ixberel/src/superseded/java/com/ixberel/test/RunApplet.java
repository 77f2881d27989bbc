/*
 * Host applet that also acts as the stub for an inner applet, which is loaded by class name on the
 * first start and placed in the center of the border layout. On later starts, and on stops and
 * destroys, the call is passed to the inner applet once it exists. The inner applet's stub calls
 * are answered by this applet's own inherited parameter, code-base and context methods.
 */
package com.ixberel.test;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Font;
import java.net.URL;

public class RunApplet extends Applet implements AppletStub
{
  BorderLayout borderLayout1 = new BorderLayout();

  Applet wpapplet=null;

  public RunApplet()
  {
  }

  /**
   * For example, getParameter("x","a") returns "a" when parameter x is absent, and x's value
   * otherwise.
   */
  public String getParameter(String key,String defaultValue)
  {
    return getParameter(key)!=null?getParameter(key):defaultValue;
  }

  public void init()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit()
  {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setLayout(borderLayout1);
  }

  /**
   * Builds a URL from the code base's protocol, host and port plus the given file path; returns
   * null if building it fails.
   */
  URL makeURL(String file)
  {
    try
    {
      URL codeBase=getCodeBase();
      return new URL(codeBase.getProtocol(),codeBase.getHost(),codeBase.getPort(),file);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public void start()
  {
    int ver1=0;
    try
    {
      int ver2=1;
    }
    catch (Throwable e)
    {
      try
      {
        URL destination=new URL("http://www.vendor.example/wp/install.html");
        this.getAppletContext().showDocument(destination);
        return;
      }
      catch (Exception ex)
      {
      }

    }

    // On a restart the existing inner applet is reused instead of being loaded again.
    if (wpapplet!=null)
    {
      wpapplet.start();
      return;
    }

    try
    {
      // Loaded by name on first start; any failure is printed and the panel stays empty.
      wpapplet=(Applet)Class.forName("com.ixberel.wp.wvfo.WPApplet").newInstance();
      // The stub must be set before init so that the inner applet can reach parameters and context
      // through this applet.
      wpapplet.setStub(this);
      wpapplet.init();
      wpapplet.start();
      add(wpapplet,BorderLayout.CENTER);
      this.invalidate();
      this.validate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  public void stop()
  {
    if (wpapplet!=null)
    {
      wpapplet.stop();
    }

  }


  public void destroy()
  {
    if (wpapplet!=null)
    {
      wpapplet.destroy();
    }
  }


  /**
   * Resize requests from the inner applet are ignored.
   */
  public void appletResize(int width,int height)
  {

  }

}
