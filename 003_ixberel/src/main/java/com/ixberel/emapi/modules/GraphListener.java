/*
 * Callback through which a graph component hands each GraphEvent to a listener registered with
 * IGraph.addGraphListener.
 */
package com.ixberel.emapi.modules;

import java.util.EventListener;

public interface GraphListener extends EventListener {
   public void sendWB2Packet(GraphEvent e);
}
