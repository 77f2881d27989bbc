/*
 * Wraps an image loaded from a classpath resource and delegates the abstract Image methods to it.
 * setPath reads the resource at once, and getImage loads it again if the image is still null. The
 * loader copies the stream byte by byte into a growable buffer and hands the bytes to the default
 * toolkit to decode. The delegating methods need a loaded image, so setPath or getImage must
 * succeed before they are called.
 */
package com.ixberel.wp.awt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageResource extends Image {
	Image image = null;
	String path;

	public void setPath(String path) {
		this.path = path;
		image = loadResource(path);
	}

	public Image getImage() {
		if (image == null) {
			image = loadResource(path);
		}
		return image;
	}
	/**
	 * Returns null both when the resource is absent and when reading fails, after printing a
	 * message or stack trace; a path without a leading slash is resolved relative to this class's
	 * package.
	 */
	public Image loadResource (String path)	{
        InputStream is = this.getClass().getResourceAsStream(path);

        if (is == null)	{
            System.out.println("No resource found");
            return null;
        }

        // Let destination byte array be expanded as needed
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        try {
            // read returns -1 at end of stream, which ends the loop; every other value is one byte
            // from 0 to 255.
            while ( (b = is.read()) >= 0 ) {
                baos.write(b);
            }
            // The returned image may still be loading, so its width and height can report -1 until
            // an observer is notified.
            Image result = Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
            return result;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

    public Object getProperty (String name, ImageObserver observer)
    {
        return image.getProperty(name, observer);
    }

    public Graphics getGraphics ()
    {
        return image.getGraphics();
    }

    public int getWidth (ImageObserver observer)
    {
        return image.getWidth(observer);
    }

    public ImageProducer getSource ()
    {
        return image.getSource();
    }

    public void flush ()
    {
        image.flush();
    }

    public int getHeight (ImageObserver observer)
    {
        return image.getHeight(observer);
    }
}
