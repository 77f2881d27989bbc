/*
 * Callback that DownloadDialog invokes after its Cancel button disposes the dialog.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface DownloadDialogListener extends EventListener
{
	public void downloadCancelled(DownloadDialogEvent e);
}
