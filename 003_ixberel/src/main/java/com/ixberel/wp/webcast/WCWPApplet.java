/*
 * Starts the web presentation client, either as a browser applet or as a standalone program,
 * gathers its connection and user settings, and opens a frame whose chat panel receives them. init
 * fills each setting from applet parameters, or from system properties when standalone, unless a
 * setter already supplied it, and can decode values through WebEncoder. It copies most settings
 * into hInitParameters. start calls newSession, which may show a proxy dialog, refuses a restart
 * within ten seconds of the last one, and builds either the Rainbow frame or the default frame.
 * The class also handles system events from the frame, panel and about dialog.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.net.WebEncoder;
import com.ixberel.wp.wvfo.AboutDialog;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wp.wvfo.SystemListener;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.UIManager;

public class WCWPApplet extends Applet implements SystemListener {
    /**
     * Chooses where getParameter reads values from, and whether logout ends the JVM.
     */
    boolean isStandalone = false;
    String conferenceName = null;
    String userName = null;
    String conferenceSID = null;
    String userSID = null;
    String serverName = null;
    String backupServer = null;
    String gateway = null;
    String csprotocol = null;
    String homePage = null;
    String style = null;
    String session = null;
    String moderator = null;
    String modpass = null;
    String language = null;
    Frame frame = null;
    /**
     * Handed whole to the chat panel. Keys are parameter names such as "username" and
     * "confServer". backupServer and gateway are not stored here.
     */
    Hashtable hInitParameters = new Hashtable();

    static {
        // rebranding is false only when the company name starts with one of the two recognised
        // prefixes. Any other name sets it to true, which makes about() return without showing a
        // dialog.
        if (Resource.getCompanyName().startsWith("IxbeRel")) {
            GlobalSettings.rebranding = false;
        } else if (Resource.getCompanyName().startsWith("Cross Networks")) {
            GlobalSettings.rebranding = false;
        } else {
            GlobalSettings.rebranding = true;
        }
    }

    public WCWPApplet() {
    }
    /**
     * The setters only matter before init runs. init reads a parameter only for a field that is
     * still null, so a preset value wins and is never decoded or given a default port.
     */
    public void setIsStandalone(boolean b) {
        isStandalone = b;
    }
    public void setServerName(String sName) {
        serverName = sName;
    }
    public void setConferenceName(String cName) {
        conferenceName = cName;
    }
    public void setUserName(String uName) {
        userName = uName;
    }
    public void setConferenceSID(String pwd) {
        conferenceSID = pwd;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public void setSession(String session) {
        this.session = session;
    }

    public String getParameter(String key, String def) {
        // When standalone, a value comes from a -D system property. Otherwise it comes from the
        // applet tag. def is returned when the key is absent, and it may be null.
        return isStandalone ? System.getProperty(key, def) : (getParameter(key) != null ? getParameter(key) : def);
    }
    public void init() {
        try {
            // Boolean parsing gives true only for "true" in any letter case. Any other value
            // leaves every parameter undecoded.
            boolean enc = (new Boolean(getParameter("encode", "false")).booleanValue());
            String proxyHost = System.getProperty("proxyHost");
            String proxyPort = System.getProperty("proxyPort");
            // The proxy is persisted only when both properties are present. load runs before the
            // set calls so that other stored settings survive the save.
            if (proxyHost != null && proxyPort != null) {
                AppProperties.load();
                AppProperties.setProperty("proxyHost",proxyHost);
                AppProperties.setProperty("proxyPort",proxyPort);
                AppProperties.save();
            }

            homePage = getParameter("homePage", "");
            if (language == null) {
                // language is never passed through WebEncoder, even when enc is true.
                language = getParameter("language", "en");
            }
            hInitParameters.put("language", language);
            if (csprotocol == null) {
                csprotocol = getParameter("csprotocol", "auto");
                if (enc) csprotocol = WebEncoder.decode(csprotocol);
            }
            hInitParameters.put("csprotocol", csprotocol);
            if (userName == null) {
                userName = getParameter("username", "test");
                if (enc) userName = WebEncoder.decode(userName);
            }
            hInitParameters.put("username", userName);
            if (userSID == null) {
                userSID = getParameter("userSID", "0");
                if (enc) userSID = WebEncoder.decode(userSID);
            }
            hInitParameters.put("userSID", userSID);
            if (moderator == null) {
                moderator = getParameter("moderator", "");
                if (enc) moderator = WebEncoder.decode(moderator);
            }
            hInitParameters.put("moderator", moderator);
            if (modpass == null) {
                modpass = getParameter("moderatorSID", "");
                if (enc) modpass = WebEncoder.decode(modpass);
            }
            hInitParameters.put("moderatorSID", modpass);
            if (conferenceName == null) {
                conferenceName = getParameter("conference", "General");
                if (enc) conferenceName = WebEncoder.decode(conferenceName);
            }
            hInitParameters.put("conference", conferenceName);
            if (conferenceSID == null) {
                conferenceSID = getParameter("conferenceSID", "0");
                if (enc) conferenceSID = WebEncoder.decode(conferenceSID);
            }
            hInitParameters.put("conferenceSID", conferenceSID);
            if (style == null) {
                style = getParameter("style", "default");
                if (enc) style = WebEncoder.decode(style);
            }
            hInitParameters.put("style", style);
            if (session == null) {
                session = getParameter("session", "none");
                if (enc) session = WebEncoder.decode(session);
            }
            hInitParameters.put("session", session);
            // roomSID has no field or setter, so it always comes from the parameters.
            String roomSID = getParameter("roomSID", "StEsS");
            if (enc) roomSID = WebEncoder.decode(roomSID);
            hInitParameters.put("roomSID", roomSID);
            if (serverName == null) {
                String cs = getParameter("confServer", "localhost:7770");
                if (enc) {
                    cs = WebEncoder.decode(cs);
                }
                // A server given without a port gets ":80". For example, "host" becomes "host:80",
                // while the default "localhost:7770" is kept as it is.
                if ( cs.indexOf(':') < 0) cs = cs + ":80";
                serverName = cs;
            }
            if (backupServer == null) {
                // backupServer and gateway default to null and stay null when absent. Decoding and
                // the port suffix are skipped for null.
                String cs = getParameter("backupServer", null);
                if (enc && cs != null) {
                    cs = WebEncoder.decode(cs);
                }
                if ( cs != null && cs.indexOf(':') < 0) cs = cs + ":80";
                backupServer = cs;
            }
            if (gateway == null) {
                String cs = getParameter("gateway", null);
                if (enc && cs != null) {
                    cs = WebEncoder.decode(cs);
                }
                if ( cs != null && cs.indexOf(':') < 0) cs = cs + ":80";
                gateway = cs;
            }
             hInitParameters.put("confServer",serverName);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {
        setFont(new Font("SansSerif", 0, 11));
    }
    //Start the applet
    public void start() {
         // Every start builds a new session and frame.
         newSession();
    }
    //Stop the applet
    public void stop() {
    }
    //Destroy the applet
    public void destroy() {
    }
    //Get Applet information
    public String getAppletInfo() {
        return "IxbeRel WebPresentation";
    }
    //Get parameter info
    public String[][] getParameterInfo() {
        // Only "conference" is described, even though init reads many more parameters.
        String[][] pinfo = {  {"conference", "String", ""},};
        return pinfo;
    }
    void configureProxy() {
        // The modal dialog has a throwaway Frame as its owner. The settings are saved only when
        // getAction returns 1. Any other result discards the edits.
        SysConfigDialog dlg = new SysConfigDialog(new Frame(), Resource.getProductName(), true);
        dlg.setProxyHost(AppProperties.getProperty("proxyHost", ""));
        dlg.setProxyPort(AppProperties.getIntProperty("proxyPort", 0));
        moveWindowToCenter(dlg);
        dlg.show();
        if (dlg.getAction() == 1) {
            AppProperties.setProperty("proxyHost", dlg.getProxyHost());
            AppProperties.setIntProperty("proxyPort", dlg.getProxyPort());
            AppProperties.save();
        }
    }

    /**
     * Prevent client to reconnect within 10 seconds
     */
    void newSession() {
        // prompt proxy dlg
        Resource.setLanguage(language);
        // Reloads the settings, including the proxy values init may have just saved.
        AppProperties.load();
        String pHost = AppProperties.getProperty("proxyHost", "");
        // "CONFIG" makes this a configuration-only run: the proxy dialog, then exit, with no frame
        // and no timestamp. Otherwise the dialog appears only when no proxy host is stored and the
        // protocol is nsslproxy or proxyt.
        if ( style.equalsIgnoreCase("CONFIG")) {
            configureProxy();
            System.exit(0);
        } else if ( pHost.length() == 0 &&
            (csprotocol.equalsIgnoreCase("nsslproxy")
             || csprotocol.equalsIgnoreCase("proxyt") )) {
            configureProxy();
        }

        try {
            long curTime = System.currentTimeMillis();
            // The file holds the millisecond time of the last start on a single line.
            File f = new File(WinShell.getAppConfDir(), "lastStart.ini");
            if (f.exists()) {
                BufferedReader r = new BufferedReader(new FileReader(f));
                String s = r.readLine();
                long lastStartTime = Long.parseLong(s);
                r.close();
                // Suppose the last start was at 1,000,000. At 1,005,000 the gap is 5000 and the
                // program exits. At 1,012,000 it continues. A stored time that is not earlier than
                // now never blocks a start.
                if ((curTime > lastStartTime) && (curTime - lastStartTime) < 10000) {
                    System.exit(0);
                }
            }
            // The file is rewritten on each start that passes the check, so the ten-second window
            // restarts from now.
            BufferedWriter w = new BufferedWriter(new FileWriter(f));
            w.write(curTime + "");
            w.flush();
            w.close();
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // The Rainbow frame spans the screen width and the height minus 50. Centering it then
        // moves it: on a 1920x1080 screen it lands at (0, 25).
        if ( style.equalsIgnoreCase("RAINBOW") ) {
            RainbowFrame rframe = new RainbowFrame();
            frame = (Frame)rframe;
            rframe.addSystemListener(this);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            int w = d.width;
            int h = d.height;

            frame.setLocation(0, 0);
            frame.setSize(new Dimension(w, h - 50));
            frame.show(true);
            moveWindowToCenter(frame);
            frame.show(true);
            // The panel is configured after the frame is shown, and start comes last, once every
            // setter has run. Unlike the default panel, this one is not given the style.
            RainbowPanel chatPanel = rframe.getChatPanel();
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
            chatPanel.setInitParameters(hInitParameters);
            rframe.start();
        }
        else {
            WCWPFrame wframe = new WCWPFrame();
            frame = (Frame)wframe;
            wframe.addSystemListener(this);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            int w = d.width;
            int h = d.height;
            // "default" fills the screen minus 20 pixels of height. Any other style gets 600x400,
            // centered at (660, 340) on a 1920x1080 screen.
            if ( "default".equals(style) ) {
                frame.setLocation(0, 0);
                frame.setSize(new Dimension(w, h - 20));
                frame.show(true);
            }
            else {
                frame.setSize(600,400);
            }
            moveWindowToCenter(frame);
            frame.show(true);
            WCWPPanel chatPanel = wframe.getChatPanel();
            chatPanel.addSystemListener(this);
            chatPanel.setServer(serverName);
            chatPanel.setBackupServer(backupServer);
            chatPanel.setGateway(gateway);
            chatPanel.setConferenceName(conferenceName);
            chatPanel.setConferenceSID(conferenceSID);
            chatPanel.setUserName(userName);
            chatPanel.setUserSID(userSID);
            chatPanel.setSession(session);
            chatPanel.setHomePluginStyle(style);
            chatPanel.setCSProtocol(csprotocol);
            chatPanel.setInitModeratorInformation(moderator, modpass);
            chatPanel.setInitParameters(hInitParameters);
            wframe.start();
        }
    }
    /**
     * Integer division centers the window. A window larger than the screen gets negative
     * coordinates.
     */
    public static void moveWindowToCenter(Window win) {
        Dimension dw = win.getSize();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int xx = (d.width - dw.width) / 2;
        int yy = (d.height - dw.height) / 2;
        win.setLocation(xx, yy);
    }
    public void about() {
        // No about dialog is shown under rebranding.
        if (GlobalSettings.rebranding) return;
        AboutDialog dlg = new AboutDialog(frame, this);
        dlg.addSystemListener(this);
        dlg.show();
    }
    public void userGuide() {
        // A page opens only for the two recognised company prefixes, with the current language
        // added to the guide address. Any other company name does nothing.
        String company = Resource.getCompanyName();
        if (company.startsWith("IxbeRel")) {
            showWebPage("http://www.product-home.example/wp/userguide.php?language="+Resource.getLanguage());
        }
        else if (company.startsWith("Cross Networks")) {
            showWebPage("http://www.partner-home.example/wp/userguide.php?language="+Resource.getLanguage());
        }
    }
    public void home() {
        String company = Resource.getCompanyName();
        if (company.startsWith("IxbeRel")) {
            showWebPage("http://www.product-home.example");
        }
        else if (company.startsWith("Cross Networks")) {
            showWebPage("http://www.partner-home.example");
        }
    }
    void showWebPage(String urlStr) {
        // The cast follows the same style test newSession used to build frame, so frame must
        // already exist.
        if ( style.equalsIgnoreCase("RAINBOW"))
            ((RainbowFrame)frame).browse(urlStr);
        else
            ((WCWPFrame)frame).browse(urlStr);
    }
    /**
     * A background thread hides and closes the frame. Meanwhile the calling thread sleeps for two
     * seconds. When standalone, both threads call exit with -1 and whichever comes first ends the
     * JVM. In an applet, neither exits.
     */
    void logout() {
        System.out.println("logout1");
        new Thread() {
            public void run() {
                frame.setVisible(false);
                if ( style.equalsIgnoreCase("RAINBOW"))
                    ((RainbowFrame)frame).close();
                else
                    ((WCWPFrame)frame).close();
                try {
                    Thread.sleep(2000);
                }
                catch (Exception ex) {
                }
                if (WCWPApplet.this.isStandalone)
                    System.exit( -1);
            }
        }.start();
        try {
            Thread.sleep(2000);
        }
        catch (Exception ex) {}
        System.out.println("logout2");
        if (WCWPApplet.this.isStandalone)
            System.exit( -1);
    }
    /**
     * Commands are matched exactly and case-sensitively. Unknown commands are ignored. A logout
     * command blocks the caller for about two seconds.
     */
    public void invoke(SystemEvent e) {
        String command = e.getCommand();
        if (command.equals("about")) about();
        else if (command.equals("ixberel homepage")) home();
        else if (command.equals("userguide")) userGuide();
        else if (command.equals("logout")) logout();
    }
    /**
     * For standalone
     */
    public static void main(String[] args) {
        try {
            // Uses the platform look and feel. On failure the trace is printed and Swing keeps its
            // default.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
        WCWPApplet applet = new WCWPApplet();
        // Set before init, so that parameters come from system properties and logout exits the
        // JVM.
        applet.isStandalone = true;
        applet.init();
        applet.start();
    }
}
