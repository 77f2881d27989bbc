/*
 * AWT panel base for programs running inside a conference. Subclasses override open, close and the
 * received-message and member-list callbacks, which do nothing here. Sends and plugin calls go
 * through a CommunicationManager and a PluginManager held in static fields, so one pair serves
 * every panel, and the host must set both before any send or plugin call. Static helpers turn
 * objects into bytes and back with Java serialization, and load images from the classpath.
 */
package com.ixberel.wpapi;

import com.ixberel.wpcommon.Plugin;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class WPPanel extends Panel {

  public static final int VS_HIDE=0;
  public static final int VS_NEWWINDOW=1;
  public static final int VS_CARD=2;

  /**
   * Holds one of the VS_ constants and defaults to VS_CARD; the panel only stores it.
   */
  int vsStatus=VS_CARD;

  private static CommunicationManager cm=null;
  private static PluginManager pm=null;
  Image img=null;
  String style="default";

  public WPPanel(){
    BorderLayout bll=new BorderLayout();
  }

  public void setVisibleStatus(int status){
    vsStatus=status;
  }

  public int getVisibleStatus(){
    return vsStatus;
  }

  public void open(){
    open(null);
  }

  public void open(String para){}

  public void close(){
  }

  public void setStyle(String style){
    this.style=style;
  }

  public String getStyle(){
    return style;
  }

  public static void setCommunicationManager(CommunicationManager cm){
    WPPanel.cm=cm;
  }

  public static CommunicationManager getCommunicationManager(){
    return cm;
  }

  public static void setPluginManager(PluginManager pm){
    WPPanel.pm=pm;
  }

  public static PluginManager getPluginManager(){
    return pm;
  }

  /**
   * Tag sent with every custom message from this panel; a new array is built on each call.
   */
  public char[] getProgramID(){
    return new char[]{'S','T','W','P'};
  }

  public String getProgramName(){
    return "STWP";
  }

  public String getProgramIconPath(){
    return "/com/ixberel/wp/wvfo/images/fileflag.gif";
  }

  public void serverMessageReceived(byte type,byte []dt){
  }

  public void messageReceived(short SenderTmpID,byte type,byte []dt){
  }

  public void memberListReceived(Hashtable members){

  }

  public void sendMessageToAll(byte type,byte []dt){
    // Throws NullPointerException if setCommunicationManager has not been called.
    cm.sendCustomMessageToAll(getProgramID(),type,dt);
  }

  public void sendMessage(UserInfo userInfo,byte type,byte[] dt){
    cm.sendCustomMessage(getProgramID(),userInfo,type,dt);
  }

  public void launchPlugin(Plugin plugin,String memberName){
    pm.launchPlugin(plugin,memberName);
  }

  public Vector getPlugins(){
    return pm.getPlugins();
  }

  /**
   * Reverses getBytes. Any failure, such as malformed bytes, prints the trace and returns null, so
   * callers must check for null.
   */
  public static Object getObject(byte[] dt){
    try{
      ObjectInputStream din=new ObjectInputStream(new ByteArrayInputStream(dt));
      Object o;
      o=din.readObject();
      din.close();
      return o;
    }
    catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  public static byte[] getBytes(Object obj){
    try{
      ByteArrayOutputStream bot=new ByteArrayOutputStream();
      ObjectOutputStream ds=new ObjectOutputStream(bot);
      ds.writeObject(obj);
      ds.flush();
      ds.close();
      byte[] dt=bot.toByteArray();
      return dt;
    }
    catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  public Image getImage(){
    return img;
  }

  public void setImage(Image img){
    this.img=img;
  }

  /**
   * A path without a leading slash gets one, so "img/a.gif" becomes "/img/a.gif" and resolves from
   * the classpath root rather than from the package of src's class. path must be non-empty.
   */
  public static Image getImage(Object src,String path){
    if(path.charAt(0)!='/')path='/'+path;
    Image img=null;
    InputStream in=src.getClass().getResourceAsStream(path);
    if(in==null){
      System.out.println("No resource found");
      return null;
    }
    int i;
    ByteArrayOutputStream buf=new ByteArrayOutputStream();
    try{
      while ((i=in.read())>=0)buf.write(i);
      Component c;
      // MediaTracker needs a component, so a new Panel is used when src is not one.
      if(src instanceof Component)c=(Component)src;else c=new Panel();
      MediaTracker mt=new MediaTracker(c);
      img=Toolkit.getDefaultToolkit().createImage(buf.toByteArray());
      mt.addImage(img,0);
      // Blocks until the image has loaded, so the caller gets a ready image; an interrupt lands in
      // the catch and yields null.
      mt.waitForID(0);
      return img;
    }
    catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }
}
