package com.ixberel.wp.graph.swing.util;

import com.mxgraph.util.mxRectangle;
import com.mxgraph.view.mxCellState;

/**
 * Defines the interface for overlays that are attached to cells.
 */
public interface mxICellOverlay
{

	/**
	 * Returns the bounds of the overlay for the given cell state. This
	 * should take into account the rotation, scale and translate of the
	 * cell state.
	 * 
	 * @param state <mxCellState> that represents the state of the cell.
	 */
	mxRectangle getBounds(mxCellState state);

}
