/*
 * Shows a desktop window that replays a recorded conference through a WCWPPanel. The static block
 * sets the global rebranding flag from the company name. The constructor empties or creates a
 * "shared" folder, sets the UI language, builds the panel and then the menus. start() sizes and
 * shows the frame, puts the panel in replay mode and starts it, then on another thread opens the
 * recording named by the "src" property. Exit and window closing both close the panel and end the
 * JVM.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.Tooltip;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

public class ReplayFrame extends JFrame {
    private MenuBar menuBar = new MenuBar();
    private WCWPPanel chatPanel;
    Font font = new Font("SansSerif", Font.PLAIN, 11);

    static {
        // Rebranding is off only when the company name starts with one of two recognized prefixes;
        // any other name turns it on, which hides the Help menu in jbInit.
        if (Resource.getCompanyName().startsWith("IxbeRel")) {
            com.ixberel.wp.webcast.GlobalSettings.rebranding=false;
        } else if (Resource.getCompanyName().startsWith("Cross Networks")) {
            com.ixberel.wp.webcast.GlobalSettings.rebranding=false;
        } else {
            com.ixberel.wp.webcast.GlobalSettings.rebranding=true;
        }
    }

    /**
     * Deletes everything inside dir depth first, so each subdirectory is emptied before its own
     * delete is tried; dir itself is kept, and a failure on one entry is printed while the loop
     * goes on.
     */
    public static void clearDir(File dir) {
        String fs[] = dir.list();
        for (int i=0; i<fs.length; i++) {
            try {
                File f = new File(dir, fs[i]);
                if (f.isDirectory()) {
                    clearDir(f);
                }
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

  public ReplayFrame() {
    Tooltip.getDefaultTooltip().setFrame(this);
    try {
        // Created when absent, otherwise emptied, so every run starts with an empty "shared"
        // folder.
        File fsh=new File(WinShell.getAppConfDir(),"shared");
        if(!fsh.exists()) {
            fsh.mkdir();
        } else {
            clearDir(fsh); 
        }
        // The language must reach Resource before the panel and menus are built, because they
        // fetch their localized strings while being constructed; it defaults to "en".
        String language = System.getProperty("language", "en");
        System.out.println("language="+language);
        Resource.setLanguage(language);
        // chatPanel has to exist before jbInit, which adds it to the center of the frame.
        chatPanel=new WCWPPanel();
        jbInit();
        chatPanel.browserPnl.getIEViwer().setFrameTitle(Resource.getString("Conference Archive Player")+" - "+Resource.getProductName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
    Menu fileMenu = new Menu(Resource.getString("File"));
    MenuItem logoutMI = new MenuItem(Resource.getString("Logout"));
    Menu helpMenu = new Menu(Resource.getString("Help"));
    MenuItem aboutMI = new MenuItem(Resource.getString("About ..."));
    MenuItem sepHelpMI=new MenuItem("-");
    MenuItem userGuideMI = new MenuItem(Resource.getString("User Guide ..."));
    MenuItem openFileMI = new MenuItem();
    MenuItem sepMI1 = new MenuItem();

    Image img = Resource.getFrameImage(this);
    setIconImage(img);
    setMenuBar(menuBar);

    this.setBackground(com.ixberel.wp.awt.AWTConstants.bkColor);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    this.setTitle(Resource.getString("Conference Archive Player")+" - "+Resource.getProductName());

    userGuideMI.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        userGuideMI_actionPerformed(e);
      }
    });
    logoutMI.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        logoutMI_actionPerformed(e);
      }
    });
    aboutMI.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        aboutMI_actionPerformed(e);
      }
    });

    fileMenu.setLabel(Resource.getString(Resource.getString("File")));
    fileMenu.setShortcut(new MenuShortcut(KeyEvent.VK_F));
    fileMenu.setActionCommand(Resource.getString("File"));
    logoutMI.setLabel(Resource.getString("Exit"));
    openFileMI.setLabel(Resource.getString("Open File ..."));
    openFileMI.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openFileMI_actionPerformed(e);
      }
    });
    helpMenu.setShortcut(new MenuShortcut(KeyEvent.VK_H));
    sepMI1.setLabel("-");
	this.add(chatPanel, BorderLayout.CENTER);

    menuBar.add(fileMenu);
    // Help items are still built and wired, but the menu is attached only when rebranding is off.
    if (!com.ixberel.wp.webcast.GlobalSettings.rebranding)
        menuBar.add(helpMenu);
    fileMenu.add(openFileMI);
    fileMenu.add(sepMI1);
    fileMenu.add(logoutMI);
    helpMenu.add(aboutMI);
    helpMenu.add(sepHelpMI);
    helpMenu.add(userGuideMI);
  }

  /**
   * Places the frame at the origin, sized to the full screen width and the screen height minus 20
   * pixels, shows it, then configures and starts the panel.
   */
  public void start() { 
    java.awt.Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int w = d.width;
    int h = d.height;
  
    this.setLocation(0, 0);
    this.setSize(new Dimension(w, h-20));
    show(true);
    chatPanel.setFrame(this);

    chatPanel.setReplay(true);
    // new Boolean(String) is true only for "true" in any case, so "yes" gives false; an absent
    // property defaults to true.
    boolean msgVisible=new Boolean(System.getProperty("msgVisible", "true")).booleanValue();
    chatPanel.setMessagesVisible(msgVisible);
    // Fixed "dummy" values fill the server, conference and user fields before chatPanel.start().
    chatPanel.setServer("dummy");
    chatPanel.setConferenceName("dummy");
    chatPanel.setConferenceSID("dummy");
    chatPanel.setUserName("dummy");
    chatPanel.setUserSID("dummy");
    chatPanel.start();

    // Runs on its own thread, after a 100 ms pause, so start() returns at once; replay starts only
    // when "src" is set and non-empty.
    new Thread() {
        public void run() {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
            String path=System.getProperty("src", null);
            System.out.println(path);
            if (path!=null && path.length()!=0) {
                chatPanel.startReplayConference(path);
            }
        }
    }.start();
  
  } 

  public void close() {
    chatPanel.close();
  }

  /**
   * The Exit item and window closing both come here: the panel is closed first, then the JVM exits
   * with status -1.
   */
  void logout() {
    close();
    System.exit(-1);
  }

  void logoutMI_actionPerformed(ActionEvent e) {
    logout();
  }

  void openFileMI_actionPerformed(ActionEvent e) {
    // Runs on a new thread so the AWT event thread returns at once while startReplayConference
    // runs.
    new Thread() {
        public void run() {
            chatPanel.startReplayConference();
        }
    }.start();
  }

  void aboutMI_actionPerformed(ActionEvent e) {
    // Only the two recognized company prefixes have a page, which opens in the panel's browser;
    // any other name returns without doing anything.
    String company=com.ixberel.wp.awt.Resource.getCompanyName();
    String url="";
    if (company.startsWith("IxbeRel")) {
        url="http://www.product-home.example";
    } else if (company.startsWith("Cross Networks")) {
        url="http://www.partner-home.example";
    } else {
        return;
    }
    chatPanel.browse(url);
  }

  void userGuideMI_actionPerformed(ActionEvent e) {
    this.chatPanel.buttonPnl.help();
  }

  void this_windowClosing(WindowEvent e) {
    logout();
  }

  /**
   * Replay source and options come from the system properties src, msgVisible and language.
   */
  public static void main(String[] args) {
    ReplayFrame frame=new ReplayFrame();
    frame.start();
  }

}
