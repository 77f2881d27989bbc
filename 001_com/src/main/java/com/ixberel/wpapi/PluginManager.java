package com.ixberel.wpapi;

import com.ixberel.wpcommon.Plugin;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Component;
import java.util.Vector;

public interface PluginManager {
public Vector getPlugins();
public void launchPlugin(Plugin plugin,String memberName);
public UserInfo getThisUserInfo();
public Component getBrowser();
public void setBrowserURL(String url);
public void launchClient(String serverIP,String rtpPort,String tcpPort,String asPort,String programPort,String password);
public void switchConference(String serverIP,String confPass);
}
