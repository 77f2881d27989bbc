/*
 * Callback for list pane selection changes, with one method for an item becoming selected and one
 * for it becoming deselected.
 */
package com.ixberel.wp.awt;

public interface ListPaneListener extends java.util.EventListener {

	public void onItemSelected(ListPaneEvent e);
	public void onItemDeselected(ListPaneEvent e);
	
}
