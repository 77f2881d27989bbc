/*
 * Loads an image file into a BufferedImage through native code: native calls report the size and
 * fill an int pixel array, which DataBufferInt then wraps directly instead of copying it.
 */
package com.ixberel.jni.ui;

public class WinDraw {

  public static native java.awt.Dimension getImageSize( String strPath );

  public static native void drawFile(
    String strPath_toLoad,
    int width, int height,
    int[] aINTs_pixels);

  public static synchronized java.awt.image.BufferedImage loadImage(
    String strPath_toLoad ){

    java.awt.image.DirectColorModel dcm = null;

    java.awt.Dimension dim = getImageSize( strPath_toLoad );
    int[] aINTs_pixels = new int[ dim.width * dim.height ];

    drawFile( strPath_toLoad, dim.width, dim.height, aINTs_pixels );

    java.awt.image.DataBufferInt dbuf = new java.awt.image.DataBufferInt(
      aINTs_pixels, aINTs_pixels.length );

	  if ( dcm == null )
	  dcm = new java.awt.image.DirectColorModel(
			    24, 0xff0000, 0x00ff00, 0x0000ff);

    // Each int is read as 0xRRGGBB, so 0x00FF8000 gives red 255, green 128 and blue 0, and the top
    // byte is ignored.
    int[] aINTs_masks = new int[3];
    aINTs_masks[0] = dcm.getRedMask();
    aINTs_masks[1] = dcm.getGreenMask();
    aINTs_masks[2] = dcm.getBlueMask();

    // The scanline stride equals the width, so pixel (x, y) sits at index y * width + x.
    java.awt.image.WritableRaster raster =
	    java.awt.image.Raster.createPackedRaster(
        	    dbuf,
		    dim.width, dim.height,
		    dim.width,
		    aINTs_masks,
		    null );

return new java.awt.image.BufferedImage(
      dcm, raster, false, null );
  }

}
