/*
 * No-op IGraph. Listeners are not stored, so none is ever notified; incoming bodies and the
 * writing flag are ignored; getJComponent returns the panel itself.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.modules.GraphListener;
import com.ixberel.emapi.modules.IGraph;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyGraphPanel extends JPanel implements IGraph {
   public DummyGraphPanel() {
   }
   
   public JComponent getJComponent() { return this; }
   public void addGraphListener(GraphListener l) {}
   public void handleGraphPacket(byte[] body) {}
   public void setWritingEnabled(boolean bEnable) {}
}
