/*
 * Scans a batch of model changes in list order. It sends a "ChangeGeometry" packet for each
 * geometry change and a "ChangeStyle" packet for each style change through the owning panel, and
 * ignores every other kind of change.
 */
package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.mxgraph.model.mxGraphModel.mxGeometryChange;
import com.mxgraph.model.mxGraphModel.mxStyleChange;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;

import java.util.ArrayList;

class GeometryStyleChangeListener implements mxIEventListener {

	final GraphPanel graphPanel;

	GeometryStyleChangeListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void invoke(Object sender, mxEventObject evt) {
		System.out.println("EventHappen ");
		// The trace line above still prints for suppressed batches, while a set update flag drops
		// the entire batch once and is cleared.
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		
		ArrayList changes = (ArrayList) evt.getProperty("changes");
		for (int i = 0; i < changes.size(); i++) {
			Object chg = changes.get(i);
			if (chg instanceof mxGeometryChange) {
				mxGeometryChange c = (mxGeometryChange) chg;
				Message message = new Message("ChangeGeometry", c.getGeometry());
				message.Setup(c.getCell());
				graphPanel.fireSendWB2Packet(new GraphEvent(this, message
						.toPacket()));
			}

			// These are two separate type checks, not an else-if, so a change matching neither
			// type produces no packet.
			if (chg instanceof mxStyleChange) {
				mxStyleChange c = (mxStyleChange) chg;
				Message message = new Message("ChangeStyle", c.getStyle());
				message.Setup(c.getCell());
				graphPanel.fireSendWB2Packet(new GraphEvent(this, message
						.toPacket()));
			}
		}
	}
}
