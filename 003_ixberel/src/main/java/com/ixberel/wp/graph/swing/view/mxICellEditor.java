package com.ixberel.wp.graph.swing.view;

import java.util.EventObject;

/**
 * Implemented by an editor that works on one cell at a time; getEditingCell returns that cell.
 */
public interface mxICellEditor
{

	/**
	 * Returns the cell that is being edited. 
	 */
	Object getEditingCell();

	/**
	 * Interface method to start editing the specified cell. The optional
	 * trigger is a native event, eg. a mouse click.
	 */
	void startEditing(Object cell, EventObject trigger);

	/**
	 * Interface method to stop editing, and optionally cancel the current
	 * editing value.
	 */
	void stopEditing(boolean cancel);

}
