/*
 * Tracks the selected radio image button and deselects the previous one when a different one is
 * chosen.
 */
package com.ixberel.wp.awt;

public class RadioButtonGroup {

	RadioImageButton selected = null;
	
	public RadioButtonGroup() {
		
	}
	
	public void select(RadioImageButton button) {
		if (selected != null && selected != button) {
			selected.setSelected(false);
		}
		selected = button;
	}

}
