/*
 * Host-side services a plugin panel can call: list and launch plugins, read the current user and
 * init parameters, drive the embedded browser, start a client and switch conference.
 */
package com.ixberel.wpapi;

import com.ixberel.wpcommon.Plugin;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

public interface PluginManager {
public Vector getPlugins();
public void launchPlugin(Plugin plugin,String memberName);
public UserInfo getThisUserInfo();
public Component getBrowser();
public void setBrowserURL(String url);
public void launchClient(String style,String conference,String conferenceSID,String username,String moderator,String moderatorSID,String language);
public Hashtable getInitParameters();
public void switchConference(String serverIP,String confPass);
}
