/*
 * Forwards action events to the dialog's OK or Cancel handler, chosen by comparing the event
 * source with each button by reference; other sources do nothing.
 */
package com.ixberel.wp.awt;

import java.awt.event.ActionEvent;

class CreateFUGDialogActionListener implements java.awt.event.ActionListener
{
    CreateFUGDialog adaptee;

    CreateFUGDialogActionListener(CreateFUGDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
		if(e.getSource() == adaptee.btnOK) 
            adaptee.btnOK_ActionPerformed(e);
		else if(e.getSource() == adaptee.btnCancel)
            adaptee.btnCancel_ActionPerformed(e);
	}
}
