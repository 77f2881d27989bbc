/*
 * Holds a native view id and relays location updates to registered IEViewerListeners. createView
 * stores the id returned by nCreateView, and updateIELocation wraps a URL string in an
 * IEViewerEvent and fires locationUpdated. Listeners live in a copy-on-write Vector: add and
 * remove are synchronized and swap in a modified clone, so firing needs no lock.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

public class OSXIEViewer {

    private transient Vector listeners;


    private int viewId = 0;


    public int createView() {
        viewId = nCreateView();
        return viewId;
    }

    public native int nCreateView();



     public void updateIELocation(String url) {
       fireLocationUpdated(new IEViewerEvent(this, url));
     }



      public synchronized void removeIEViewerListener(IEViewerListener l) {
        if (listeners != null && listeners.contains(l)) {
          Vector v = (Vector) listeners.clone();
          v.removeElement(l);
          listeners = v;
        }
      }

      public synchronized  void addIEViewerListener(IEViewerListener l) {
        Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(l)) {
          v.addElement(l);
          listeners = v;
        }
      }



      protected void fireLocationUpdated(IEViewerEvent a) {
        if (listeners != null) {
          Vector listeners = this.listeners;
          int count = listeners.size();
          for (int i = 0; i < count; i++) {
            ( (IEViewerListener) listeners.elementAt(i)).locationUpdated(a);
          }
        }
      }

}
