/*
 * Turns each edge connection made in the graph into a "Connect" packet and sends it through the
 * owning panel.
 */
package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;

class CellsConnectedListener implements mxIEventListener {

	final GraphPanel graphPanel;

	CellsConnectedListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void invoke(Object sender, mxEventObject evt) {
		// A set update flag swallows only this one event and is then cleared, so the next
		// connection is sent again.
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		
		System.out.println("elCellsConnected ");
		Object edge = evt.getProperty("edge");
		Object terminal = evt.getProperty("terminal");
		// The event's source flag tells whether the terminal was attached as the edge's source end
		// rather than its target.
		Boolean source = (Boolean) evt.getProperty("source");

		Message message = new Message("Connect", edge, terminal, source);
		message.Setup(edge);
		graphPanel.fireSendWB2Packet(new GraphEvent(this, message.toPacket()));
	}
}
