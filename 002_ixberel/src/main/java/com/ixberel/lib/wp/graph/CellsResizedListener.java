package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.ixberel.wp.graph.model.mxCell;
import com.ixberel.wp.graph.util.mxEventObject;
import com.ixberel.wp.graph.util.mxEventSource.mxIEventListener;
import com.ixberel.wp.graph.util.mxRectangle;

class CellsResizedListener implements mxIEventListener {

	final GraphPanel graphPanel;

	CellsResizedListener(GraphPanel graphPanel) {
		this.graphPanel = graphPanel;
	}

	@Override
	public void a(Object sender, mxEventObject evt) {
		if (graphPanel.update) {
			graphPanel.update = false;
			return;
		}
		System.out.println("elCellsResized ");
		Object[] cellis = (Object[]) evt.a(0);
		Object[] boundsis = (Object[]) evt.a(1);

		// Cells and bounds are paired by index, so boundsis must be at least as long as cellis.
		// Each cell sends its own Resize packet.
		for (int k = 0; k < cellis.length; k++) {
			mxCell cell = (mxCell) cellis[k];
			mxRectangle bounds = (mxRectangle) boundsis[k];
			Message message = new Message("Resize", bounds);
			message.Setup(cell);
			graphPanel
					.fireSendWB2Packet(new GraphEvent(this, message.toPacket()));
		}

	}
}
