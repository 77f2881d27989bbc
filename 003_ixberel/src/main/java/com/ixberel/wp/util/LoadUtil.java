package com.ixberel.wp.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LoadUtil {
    /**
     * Loads an image resource relative to the class of the given object.
     * Paths not starting with '/' are looked up under "images/".
     *
     * @param me Object whose class is used to find the resource
     * @param name_Img String
     * @return Image, or null if it could not be loaded
     */
    public static Image getImage(Object me, String name_Img) {
	InputStream is = null;
	// An empty name throws here, outside the try. A leading '/' is resolved from the classpath
	// root; any other name is resolved under "images/" next to the class of me.
	if(name_Img.charAt(0)=='/') is = me.getClass().getResourceAsStream(name_Img);
	else is = me.getClass().getResourceAsStream("images/"+name_Img);

	if(is==null) {
	    System.out.println("No resource found");
	    return null;
	}

        // The whole stream is buffered so that Toolkit can build the image from a byte array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int c;
            while ((c = is.read()) >= 0) {
        	baos.write((byte)c);
            }
                MediaTracker tracker = null;
                // MediaTracker needs a Component, so a throwaway Panel is used when me is not one.
                if(me instanceof Component)
                    tracker = new MediaTracker( (Component) me);
                else
                    tracker = new MediaTracker(new Panel());
                Image img1 = Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
                tracker.addImage(img1, 0);
                // Blocks until loading of the image ends.
                tracker.waitForID(0);
                return img1;
          }
          catch (Exception ex) {
              ex.printStackTrace();
          }
          return null;
    }
}
