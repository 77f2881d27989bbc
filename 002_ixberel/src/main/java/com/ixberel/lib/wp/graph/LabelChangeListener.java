/*
 * Sends a "ChangeLabel" packet holding the edited cell and its new value through the owning panel,
 * unless the one-shot update flag is set.
 */
package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;

import java.awt.event.MouseEvent;

class LabelChangeListener implements mxIEventListener {

	final GraphPanel graphPanel;

	LabelChangeListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void invoke(Object sender, mxEventObject evt) {
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		System.out.println("elLabelChanged");

		Object cell = evt.getProperty("cell");
		Object value = evt.getProperty("value");
		MouseEvent me = (MouseEvent) evt.getProperty("event");

		// The cell and value go straight into the message, with false in the slot that holds the
		// source flag in the connect listener.
		Message message = new Message("ChangeLabel", cell, value, false);

		graphPanel.fireSendWB2Packet(new GraphEvent(this, message.toPacket()));
	}
}
