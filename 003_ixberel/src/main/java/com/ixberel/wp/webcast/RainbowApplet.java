/*
 * Launches a video conference client either as a browser applet or as a standalone program. init
 * reads connection, identity and appearance settings from applet parameters, or from system
 * properties in standalone mode, and can decode each one through WebEncoder. start then builds a
 * RainbowFrame, sizes and centres it, copies the settings into the frame's RainbowPanel and starts
 * it. The applet registers as SystemListener on the frame, the panel and the About dialog. invoke
 * maps their commands to the about, home page, user guide and logout actions.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.net.WebEncoder;
import com.ixberel.wp.wvfo.AboutDialog;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wp.wvfo.SystemListener;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;

public class RainbowApplet extends Applet implements SystemListener
{
  boolean isStandalone = false;
  String conferenceName     = null;
  String userName           = null;
  String conferenceSID      = null;
  String userSID            = null;
  String serverName         = null;
  String backupServer       = null;
  String gateway            = null;
  String csprotocol         = null;
  String homePage           = null;
  String style              = null;
  String session            = null;
  String moderator          = null;
  String modpass            = null;
  String language           = "en";
  RainbowFrame frame        = null;

  /**
   * Standalone runs read system properties, so settings come from -D options; applets read HTML
   * parameters. In both cases def is used whenever the value is absent.
   */
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

  public RainbowApplet()
  {
  }

  public void init()
  {
    try
    {
      // With encode=true, every string setting except homePage and language passes through
      // WebEncoder.decode before use.
      boolean enc = (new Boolean(getParameter("encode", "false"))).booleanValue();

      homePage = getParameter("homePage", "");
      language = getParameter("language", "en");

      // Each field is read only while it is still null, so a value assigned before init is kept.
      if ( csprotocol == null )  {
        csprotocol = getParameter("csprotocol", "auto");
        if (enc) csprotocol = WebEncoder.decode(csprotocol);
      }
      if ( userName == null ) {
        userName = getParameter("username", "test");
        if (enc) userName = WebEncoder.decode(userName);
      }
      if ( userSID == null )  {
        userSID = getParameter("userSID", "0");
        if (enc) userSID = WebEncoder.decode(userSID);
      }
      if ( moderator == null ) {
        moderator = getParameter("moderator", "");
        if (enc) moderator = WebEncoder.decode(moderator);
      }
      if ( modpass == null )  {
        modpass = getParameter("moderatorSID", "");
        if (enc) modpass = WebEncoder.decode(modpass);
      }
      if ( conferenceName == null )  {
        conferenceName = getParameter("conference", "General");
        if (enc) conferenceName = WebEncoder.decode(conferenceName);
      }
      if ( conferenceSID == null )  {
        conferenceSID = getParameter("conferenceSID", "0");
        if (enc) conferenceSID = WebEncoder.decode(conferenceSID);
      }
      if ( style == null )    {
        style = getParameter("style", "default");
        if (enc) style = WebEncoder.decode(style);
      }
      if ( session == null )  {
        session = getParameter("session", "none");
        if (enc) session = WebEncoder.decode(session);
      }
      if ( serverName == null )  {
        String cs = getParameter("confServer", "localhost:7770");
        if ( enc )  cs = WebEncoder.decode(cs);
        // An address without a port gets :80, so "host" becomes "host:80", while the default
        // "localhost:7770" is left as is.
        if (cs.indexOf(':') < 0) cs += ":80";
        serverName = cs;
      }
      if (backupServer == null) {
        // Unlike confServer, a missing backup server or gateway stays null and skips both decoding
        // and port completion.
        String b = getParameter("backupServer", null);
        if ( enc && b != null ) b = WebEncoder.decode(b);
        if (b != null && b.indexOf(':') < 0) b += ":80";
        backupServer = b;
      }
      if (gateway == null ) {
        String gate = getParameter("gateway", null);
        if ( enc && gate!= null ) gate = WebEncoder.decode(gate);
        if (gate!= null && gate.indexOf(':') < 0) gate += ":80";
        gateway = gate;
      }


    }
    catch(Exception e) { e.printStackTrace(); }
    // jbInit runs even if parameter reading threw part way, which leaves the remaining settings
    // null.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
  }
  public void start()
  {
    newSession();
  }
  public void stop()
  {
    // frame is null if start never ran; otherwise the frame is hidden and its chat panel shut
    // down.
    if (frame != null) {
      frame.setVisible(false);
      frame.close();
    }
  }
  public void destroy()
  {
  }
  public String getAppletInfo()
  {
    return "Example WebPresentation";
  }
  public String[][] getParameterInfo()
  {
    String[][] pinfo =
    {
      {"conference", "String",  ""},
    };
    return pinfo;
  }
  public static void main(String[] args)
  {
    RainbowApplet applet = new RainbowApplet();
    // Standalone mode must be set before init, so that getParameter reads system properties and
    // logout may exit the JVM.
    applet.isStandalone = true;
    applet.init();
    applet.start();
  }

  void newSession() {
    Resource.setLanguage(language);
    frame = new RainbowFrame();
    frame.addSystemListener(this);

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int w = d.width;
    int h = d.height;


      // The default style fills the screen minus 20 pixels of height; any other style gets a 1x1
      // frame. Centering and showing run for both. On a 1280x1024 screen, the default frame is
      // 1280x1004 and lands at (0,10); the 1x1 frame lands at (639,511).
      if ("default".equals(style)) {
        frame.setLocation(0, 0);
        frame.setSize(new java.awt.Dimension(w, h - 20));
        frame.setVisible(true);
      } else
        frame.setSize(new Dimension(1,1));
     moveWindowToCenter(frame);
     frame.setVisible(true);

    // Every connection setting is copied into the panel before frame.start, which hands the frame
    // to the panel and then starts it.
    RainbowPanel chatPanel = frame.getChatPanel();
    chatPanel.addSystemListener(this);

    chatPanel.setServer(serverName);
    chatPanel.setBackupServer(backupServer);
    chatPanel.setGateway(gateway);
    chatPanel.setConferenceName(conferenceName);
    chatPanel.setConferenceSID(conferenceSID);
    chatPanel.setUserName(userName);
    chatPanel.setUserSID(userSID);
    chatPanel.setSession(session);
    chatPanel.setCSProtocol(csprotocol);
    chatPanel.setInitModeratorInformation(moderator, modpass);

    frame.start();
  }

  public static void moveWindowToCenter(java.awt.Window win) {
      Dimension dw = win.getSize();
      Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      // Integer halving; a window larger than the screen gets a negative origin.
      int xx = (d.width - dw.width) / 2;
      int yy = (d.height - dw.height) / 2;
      win.setLocation(xx, yy);
  }

  public void about() {
    if ( GlobalSettings.rebranding ) return;
    AboutDialog dlg = new AboutDialog(frame, this);
    dlg.addSystemListener(this);
    dlg.show();
  }

  public void userGuide() {
    String company = Resource.getCompanyName();
    // Only two company-name prefixes open a page; any other name does nothing.
    if (company.startsWith("IxbeRel"))
      showWebPage("http://www.vendor.example/wp/userguide.php?language="+Resource.getLanguage());
    else if (company.startsWith("Cross Networks"))
      showWebPage("http://www.partner.example/wp/userguide.php?language="+Resource.getLanguage());
  }

  public void home() {
    String company = Resource.getCompanyName();
    if (company.startsWith("IxbeRel"))
      showWebPage("http://www.vendor.example");
    else if (company.startsWith("Cross Networks"))
      showWebPage("http://www.partner.example");
  }

  void showWebPage(String urlStr) {
    frame.browse(urlStr);
  }

  void logout() {
    System.out.println("logout1");

    // The frame is hidden and closed on a separate thread while the caller sleeps two seconds. In
    // standalone mode, whichever thread reaches System.exit first ends the JVM with status -1.
    new Thread() {
       public void run() {
         frame.setVisible(false);
         frame.close();
         try { Thread.sleep(2000); } catch (Exception ee) {}
         if (isStandalone) System.exit(-1);
       }
    }.start();

    try { Thread.sleep(2000); } catch (Exception ee) {}
    System.out.println("logout2");
    if (isStandalone) System.exit(-1);
  }

  public void invoke(SystemEvent e) {
    String command = e.getCommand();
    // Commands must match exactly; unknown commands are ignored.
    if ( command.equals( "about" ) ) about();
    else if ( command.equals( "ixberel homepage" ) ) home();
    else if ( command.equals( "userguide" ) ) userGuide();
    else if ( command.equals( "logout" ) ) logout();
  }
}
