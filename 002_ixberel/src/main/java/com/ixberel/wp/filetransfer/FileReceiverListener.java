/*
 * Callback contract for watching a file being received: one call each when the transfer starts,
 * makes progress, completes or aborts.
 */
package com.ixberel.wp.filetransfer;

import java.util.EventListener;

public interface FileReceiverListener extends EventListener {
	public void onComplete(FileReceiverEvent ev);
	public void onAbort(FileReceiverEvent ev);
	public void onStart(FileReceiverEvent ev);
	public void onProgress(FileReceiverEvent ev);

}
