/*
 * Clears SoftwareUpdater.downloading on cancel, so the download loop closes its streams and
 * returns.
 */
package com.ixberel.wp.wvfo;

final class DownloadCancelListener implements DownloadDialogListener {
	@Override
	public void downloadCancelled(DownloadDialogEvent arg0) {
		SoftwareUpdater.downloading = false;
	}
}
