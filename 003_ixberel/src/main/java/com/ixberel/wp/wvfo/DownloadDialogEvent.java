/*
 * Carries only its source; DownloadDialog passes itself when Cancel is pressed.
 */
package com.ixberel.wp.wvfo;

import java.util.EventObject;

public class DownloadDialogEvent extends EventObject
{
    public DownloadDialogEvent(Object source) {
        super(source);
    }
}
