/*
 * Remembers the current RadioImageButton and deselects the previous one when another is chosen.
 */
package com.ixberel.wp.awt;

public class RadioButtonGroup {
	RadioImageButton selected = null;
	public RadioButtonGroup(){
	}
	public void setSelectedButton(RadioImageButton btn){
		if(selected!=null && selected!=btn){
			selected.setSelected(false);
		}
		selected = btn;
	}
}
