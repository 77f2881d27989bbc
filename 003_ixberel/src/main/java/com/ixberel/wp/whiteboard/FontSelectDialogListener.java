/*
 * Callback contract through which font changes arrive as a FontSelectDialogEvent.
 */
package com.ixberel.wp.whiteboard;

import java.util.EventListener;

public interface FontSelectDialogListener extends EventListener {
    public void fontChanged(FontSelectDialogEvent e);
}
