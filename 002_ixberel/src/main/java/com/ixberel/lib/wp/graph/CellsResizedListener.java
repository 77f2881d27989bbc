/*
 * Sends one "Resize" packet per resized cell, each carrying that cell's new bounds, through the
 * owning panel. A set update flag drops the whole event once and is cleared.
 */
package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;
import com.mxgraph.util.mxRectangle;

class CellsResizedListener implements mxIEventListener {

	final GraphPanel graphPanel;

	CellsResizedListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void invoke(Object sender, mxEventObject evt) {
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		System.out.println("elCellsResized ");
		Object[] cellis = (Object[]) evt.getProperty("cells");
		Object[] boundsis = (Object[]) evt.getProperty("bounds");

		for (int k = 0; k < cellis.length; k++) {
			mxCell cell = (mxCell) cellis[k];
			// Cells and bounds are paired by index, so the bounds array must be at least as long
			// as the cells array; for example, the third cell gets boundsis[2].
			mxRectangle bounds = (mxRectangle) boundsis[k];
			Message message = new Message("Resize", bounds);
			message.Setup(cell);
			graphPanel
					.fireSendWB2Packet(new GraphEvent(this, message.toPacket()));
		}

	}
}
