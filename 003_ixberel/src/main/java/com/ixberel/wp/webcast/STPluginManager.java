/*
 * Keeps the plugin panels that are open and routes incoming packets and member lists to them. It
 * also keeps a separate list of Plugin descriptors that can be filtered by type. loadPlugin
 * creates a panel by reflection, and configurePlugin opens it and registers it for routing. A
 * packet reaches a panel when its first four bytes equal the panel's four-char program ID; byte 4
 * is the message type and the rest is the payload.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.net.Packet;
import com.ixberel.wpapi.WPPanel;
import com.ixberel.wpcommon.Plugin;

import java.util.Hashtable;
import java.util.Vector;

public class STPluginManager {

   Vector vLoadedPlugins=new Vector();

   public Vector getLoadedPlugins() {
     return vLoadedPlugins;
   }

   public void removeLoadedPlugin(WPPanel wpp) {
     vLoadedPlugins.removeElement(wpp);
   }

   /**
    * Data shorter than 5 bytes is dropped; for 9 bytes, type is data[4] and the payload is
    * data[5..8], 4 bytes. Only the first panel with a matching ID receives it.
    */
   void pluginServerMessageReceived(Packet p) {
     if (p.data == null || p.data.length < 5) {
         return;
     }

     for (int i=0; i<vLoadedPlugins.size(); i++) {
         WPPanel cp = (WPPanel)vLoadedPlugins.elementAt(i);
         char []pid = cp.getProgramID();

         if (p.data[0]==pid[0] && p.data[1]==pid[1] &&
             p.data[2]==pid[2] && p.data[3]==pid[3]) {
             byte type = p.data[4];
             byte[] bs = new byte[p.data.length - 5];
             System.arraycopy(p.data, 5, bs, 0, bs.length);
             cp.serverMessageReceived(type, bs);
             break;
         }
     }
   }

   /**
    * Same matching and split as pluginServerMessageReceived, but calls messageReceived and also
    * passes p.dest.
    */
   void pluginMessageReceived(Packet p) {
     if (p.data == null || p.data.length < 5) {
         return;
     }

     for (int i=0; i<vLoadedPlugins.size(); i++) {
         WPPanel cp = (WPPanel)vLoadedPlugins.elementAt(i);
         char []pid = cp.getProgramID();

         if (p.data[0]==pid[0] && p.data[1]==pid[1] &&
             p.data[2]==pid[2] && p.data[3]==pid[3]) {
             byte type = p.data[4];
             byte[] bs = new byte[p.data.length - 5];
             System.arraycopy(p.data, 5, bs, 0, bs.length);
             cp.messageReceived(p.dest, type, bs);
             break;
         }
     }
   }

   void pluginMemberListReceived(Hashtable hMembers) {
     for (int i=0; i<vLoadedPlugins.size(); i++) {
         WPPanel cp = (WPPanel)vLoadedPlugins.elementAt(i);

         // Each panel gets its own shallow clone, so adding or removing entries in one panel's
         // table leaves the others unchanged.
         cp.memberListReceived((Hashtable)hMembers.clone());
     }
   }

    /**
     * Compares program IDs, not object identity, so a different panel with the same four ID chars
     * counts as loaded.
     */
    boolean isPluginLoaded(WPPanel wpp) throws Exception {
        char[] pid = wpp.getProgramID();
        for (int i = 0; i < vLoadedPlugins.size(); i++) {
            WPPanel cp = (WPPanel) vLoadedPlugins.elementAt(i);
            char[] pid0 = cp.getProgramID();
            if (pid0[0] == pid[0] && pid0[1] == pid[1] &&
                pid0[2] == pid[2] && pid0[3] == pid[3]) {
                return true;
            }
        }
        return false;
    }


   public WPPanel loadPlugin(
       String server,
       String fn,
       String cls
       ) {

  try {
    // Needs a public no-arg constructor; a missing class, a failed constructor or a cast failure
    // is printed and null is returned.
    Object o = Class.forName(cls).newInstance();
    return (WPPanel) o;
  } catch (Exception ex) {
    ex.printStackTrace();
  }

  return null;
}

    public void configurePlugin(WPPanel wpp, String para) throws Exception {
        wpp.getProgramID();

        // open runs before the panel joins the list, so an exception from open leaves it
        // unregistered and without its icon.
        wpp.open(para);
        vLoadedPlugins.addElement(wpp);

        com.ixberel.wp.awt.JarImage imgCompFlag = new com.ixberel.wp.awt.JarImage();
        imgCompFlag.setPath(wpp.getProgramIconPath());
        wpp.setImage(imgCompFlag);
    }

    /**
     * Plugin descriptors kept apart from the loaded panels; setPlugins replaces this list, and
     * null means an empty list.
     */
    Vector vPlugins = new Vector();

    /**
     * Returns the first descriptor whose type is "home" in any case, or null when there is none.
     */
    public Plugin getHomePlugin() {
        for(int i=0;i<vPlugins.size();i++) {
            Plugin p=(Plugin)vPlugins.elementAt(i);
            if(p.getType().equalsIgnoreCase("home")) {
                return p;
            }
        }
        return null;
    }

    public void setPlugins(Vector v) {
        if (v == null) {
            vPlugins = new Vector();
        } else {
            vPlugins = v;
        }
    }

    /**
     * Builds a new vector of the descriptors whose type is "client" in any case; vPlugins itself
     * is left as it is.
     */
    public Vector getClientPlugins() {
        Vector v=new Vector();
        for (int i = 0; i < vPlugins.size(); i++) {
            Plugin p = (Plugin) vPlugins.elementAt(i);
            if (p.getType().equalsIgnoreCase("client")) {
                v.addElement(p);
            }
        }

        return v;
    }

}
