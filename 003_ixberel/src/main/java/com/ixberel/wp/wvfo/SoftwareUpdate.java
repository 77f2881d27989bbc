/*
 * Downloads a file from the given server through a JNIConnection into a local executable, shows
 * progress in a DownloadDialog, and then runs the file and waits for it to finish. The static
 * videoDownloading flag is shared between the copy loop and the dialog's cancel listener.
 * Cancelling clears the flag, and the loop checks it before writing each chunk; on a cancel it
 * closes both streams and the dialog and returns without running the file.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.net.JNIConnection;
import com.ixberel.wp.net.ServerConnection;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SoftwareUpdate
{
    /**
     * Set true only once the streams are open and the dialog is shown; the cancel listener resets
     * it to false.
     */
    public static boolean videoDownloading = false;

    public static void installVideo( Frame frame, String server )
    {
        videoDownloading = false;
        DownloadDialog dlg = new DownloadDialog( frame, Resource.getString("Software Update"), false );
        dlg.addDownloadDialogListener( new DownloadDialogListener() {
            public void downloadCancelled( DownloadDialogEvent e )
            {
                videoDownloading = false;
            }
        });
        try
        {
            byte [] bs = new byte[8092];
            int len = 0, dldLen = 0;

            URL url = new URL( "http://"+server+"/wp/files/engine7.sti" );
            JNIConnection connection = new JNIConnection( url, ServerConnection.useSSL );
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream( "wmpcdcs8.exe" );
            dlg.show();
            // The total is a fixed byte count rather than a length read from the connection, so
            // progress is measured against this constant.
            dlg.setTotal( 793536L );
            videoDownloading = true;
            // read returns -1 at end of stream; a zero-length read skips the inner block and loops
            // again.
            while( (len = is.read(bs)) >= 0 )
            {
                if( len > 0 )
                {
                    // Checked only after a non-empty read, so a cancel takes effect when the next
                    // chunk arrives.
                    if( !videoDownloading )
                    {
                        os.close();
                        is.close();
                        dlg.dispose();
                        return;
                    }
                    os.write( bs, 0, len );
                    // dldLen holds the running total; for example, reads of 8092 and then 500
                    // bytes report 8092 and then 8592.
                    dlg.setDownloaded( dldLen += len );
                }
            }
            os.close();
            is.close();
            // Reached only after the whole stream is copied and both streams are closed; waitFor
            // blocks the calling thread until the process exits.
            Process p = Runtime.getRuntime().exec("wmpcdcs8.exe /q:a /r:n");
            p.waitFor();
        }
        catch (Exception ex)
        {
            // Any failure while connecting, copying or running is only printed; the dialog is
            // still disposed below.
            ex.printStackTrace();
        }
        dlg.dispose();
    }
}
