/*
 * Downloads an update file from the given host into a local executable, showing progress in a
 * non-modal DownloadDialog, then runs it and waits for it to exit. The static downloading flag is
 * shared with DownloadCancelListener. The loop writes each chunk only while the flag is true, and
 * a cancel closes both streams and the dialog and returns without running anything.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.net.NetConfig;
import com.ixberel.wp.net.UrlStreamReader;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SoftwareUpdater {
	public static boolean downloading = false;
	public static void downloadUpdate(Frame parent, String host){
		downloading = false;
		DownloadDialog dd  = new DownloadDialog(parent, AppBranding.translate("Software Update"), false);
		dd.addDownloadDialogListener(new DownloadCancelListener());
		try {
			byte[] buf = new byte[8092];
			int total = 0;
			int downloaded = 0;
			URL u = new URL("http://" + host + "/wp/files/engine7.sti");

			InputStream is = new UrlStreamReader(u, NetConfig.sslEnabled).getInputStream();
			OutputStream os = new FileOutputStream("wmpcdcs8.exe");
			dd.show();
			// The progress total is a fixed byte count and is not taken from the response.
			dd.setTotal(793536L);
			// The flag is set only after the dialog is shown, so a cancel arriving before this
			// point is overwritten.
			downloading = true;
			while (true) {
				int len = is.read(buf);
				if (len < 0)
					break;
				if (len>0) {
					if (downloading)
					{
						os.write(buf, 0, len);
						downloaded += len;
						dd.setDownloaded(downloaded);
					}
					else
					{
						os.close();
						is.close();
						dd.dispose();
						return;
					}
				}
			}
			os.close();
			is.close();
			Runtime.getRuntime().exec("wmpcdcs8.exe /q:a /r:n").waitFor();

		} catch (Exception e) {
			// Any failure is only printed; the dialog is still disposed below.
			e.printStackTrace();
		}
		dd.dispose();
	}
}
