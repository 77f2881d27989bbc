/*
 * Passes every item-state change to cPPTI_itemStateChanged on the Whiteboard given at
 * construction, with no filtering.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ColorChoiceListener implements ItemListener {
	Whiteboard adaptee;

	ColorChoiceListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.cPPTI_itemStateChanged(e);
	}
}
