/*
 * Keeps a scrollable component's cached viewport size and scrollbar width in step with its pane;
 * only a width change updates the content width and triggers the pane's scrollbar recomputation.
 */
package com.ixberel.wp.awt;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ListPaneResizeListener extends ComponentAdapter {
	final ScrollableComponent adaptee;

	ListPaneResizeListener(ScrollableComponent adaptee) {
		super();
		this.adaptee = adaptee;
	}

	public void componentResized(ComponentEvent e) {
		adaptee.viewportWidth = adaptee.scrollPane.getViewportSize().width;
		adaptee.viewportHeight = adaptee.scrollPane.getViewportSize().height;
		adaptee.scrollbarWidth = adaptee.scrollPane.getVScrollbarWidth();

		if (adaptee.size.width != adaptee.viewportWidth) {
			adaptee.size.width = adaptee.viewportWidth;
			adaptee.updateScroll();
		}
	}
}
