package com.ixberel.wp.awt;

import java.awt.Image;

/**
 * An ImageResource under the name the newer panels use; getZipedImage is its getImage.
 */
public class JarImage extends ImageResource {
	public Image getZipedImage() {
		return getImage();
	}
}
