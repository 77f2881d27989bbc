/*
 * Hosts another applet inside this one, loading it by class name on the first start. It also acts
 * as that applet's AppletStub, so the hosted applet's parameter, code base and context requests
 * are answered by this applet. init only sets the font and a BorderLayout; start, stop and destroy
 * pass through to the hosted applet once it exists.
 */
package com.ixberel.test;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Font;
import java.net.URL;

public class RunApplet extends Applet implements AppletStub
{

 public String getParameter(String key, String def) {
   // Falls back to def only when the parameter is absent.
   return getParameter(key) != null ? getParameter(key) : def;
 }
 //Initialize the applet
 public void init() {
   try  {
     jbInit();
   }
   catch(Exception e) {
      e.printStackTrace();
   }
 }
 BorderLayout borderLayout1 = new BorderLayout();

 private void jbInit() throws Exception {
   this.setFont(new Font("SansSerif", 0, 11));
   this.setLayout(borderLayout1);
 }
 Applet wpapplet = null;
 URL makeURL(String path)
 {
		try {
			URL baseURL = getCodeBase();
			// Keeps the code base's protocol, host and port but replaces its path with the given
			// one; any failure returns null.
			return new URL(baseURL.getProtocol(),
					baseURL.getHost(),
					baseURL.getPort(),path);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}

 }
 public void start()
 {
 	boolean has30 = false;
 	try
 	{
			has30 = true;
 	}
 	catch(Throwable e)
 	{
			try
			{
				this.getAppletContext().showDocument(
					new URL("http://www.vendor.example/wp/install.html"));
				return;
			}
			catch(Exception e2)
			{


			}
 	}

         // Later starts reuse the applet built earlier instead of loading it again.
         if(wpapplet != null)
         {
                 wpapplet.start();
                 return;
         }
         // load the real applet by name and host it in this one
         try
         {
                 Class wpClass = Class.forName(
"com.ixberel.wp.wvfo.WPApplet");
         		wpapplet = (Applet)wpClass.newInstance();
                 wpapplet.setStub(this);
                 wpapplet.init();
                 wpapplet.start();
                 add(wpapplet,"Center");
                 // Revalidating lays out the applet just added to the Center region of an already
                 // visible container.
                 this.invalidate();
                 this.validate();
         }
         catch(Exception e)
         {
                 e.printStackTrace();
         }

 }
  public void stop()
  {
     if(wpapplet != null)
     	wpapplet.stop();
  }
  public void destroy()
  {
     if(wpapplet != null)
   		wpapplet.destroy();
  }
  public void appletResize(int width, int height)
  {
  }
}
