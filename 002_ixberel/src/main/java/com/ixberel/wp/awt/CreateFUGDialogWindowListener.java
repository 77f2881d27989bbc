/*
 * Passes a window-closing event to the dialog's closing handler only when the event came from that
 * dialog itself.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class CreateFUGDialogWindowListener extends java.awt.event.WindowAdapter
{
    CreateFUGDialog adaptee;

    CreateFUGDialogWindowListener(CreateFUGDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void windowClosing(WindowEvent e)
    {
        if (e.getSource() == adaptee)
            adaptee.ReqFUGDialog_WindowClosing(e);
    }
}
