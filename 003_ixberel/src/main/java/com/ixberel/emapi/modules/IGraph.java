/*
 * Contract for a drawing module. It takes incoming packet bodies as byte arrays, reports to
 * registered GraphListener objects, and can turn writing on or off.
 */
package com.ixberel.emapi.modules;

import javax.swing.JComponent;

public interface IGraph {
   JComponent getJComponent();

   void addGraphListener(GraphListener l);

   void handleGraphPacket(byte[] body);

   void setWritingEnabled(boolean bEnable);
}
