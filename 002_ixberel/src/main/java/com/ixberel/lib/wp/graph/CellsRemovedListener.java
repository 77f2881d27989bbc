/*
 * Reports cell removals to the owning panel. It sends one "Remove" packet per cell, and drops the
 * whole batch once when the panel's update flag is set, clearing that flag.
 */
package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;

/**
 * Listener on the end of cell removal. Sends a Remove Message for each
 * removed cell.
 */
class CellsRemovedListener implements mxIEventListener {
	final GraphPanel graphPanel;

	CellsRemovedListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void invoke(Object sender, mxEventObject evt) {
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		System.out.println("elCellsRemoved ");
		Object[] cellis = (Object[]) evt.getProperty("cells");

		// An empty cells array sends nothing, and every entry is cast to mxCell, so the event must
		// carry only mxCell values.
		for (int k = 0; k < cellis.length; k++) {
			mxCell cell = (mxCell) cellis[k];
			Message message = new Message("Remove");
			message.Setup(cell);
			graphPanel
					.fireSendWB2Packet(new GraphEvent(this, message.toPacket()));
		}
	}
}
