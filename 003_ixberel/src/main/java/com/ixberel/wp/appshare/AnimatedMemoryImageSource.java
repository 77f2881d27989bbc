/*
 * Produces an image from a caller-owned int pixel array for at most one consumer at a time. Adding
 * a consumer sends the whole frame at once. newPixels then re-sends one changed rectangle from the
 * same array, so the image can be updated in place. Because the array is shared, callers write the
 * new pixels into it first and then call newPixels.
 */
package com.ixberel.wp.appshare;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

public class AnimatedMemoryImageSource implements ImageProducer {
  int width;
  int height;
  ColorModel cm;
  int[] pixels;
	ImageConsumer ic;
  int bitsPerPixel = 8;

  public AnimatedMemoryImageSource(int w, int h, ColorModel c, int[] p) {
    width = w;
    height = h;
    cm = c;
    pixels = p;
    bitsPerPixel = bitsPerPixel;
  }

  public void addConsumer(ImageConsumer c) {
    if (ic == c) return;
    // A different consumer replaces the current one, and the old one is told its image ended with
    // IMAGEERROR.
    if (ic != null) ic.imageComplete(ImageConsumer.IMAGEERROR);
    ic = c;
    ic.setDimensions(width, height);
    ic.setColorModel(cm);
    ic.setHints(ImageConsumer.RANDOMPIXELORDER);
    ic.setPixels(0, 0, width, height, cm, pixels, 0, width);
    ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
  }

  public boolean isConsumer(ImageConsumer c) {return (ic == c);}
  public void removeConsumer(ImageConsumer c) {if (ic == c) ic = null;}
  public void requestTopDownLeftRightResend(ImageConsumer c) {}

  public void startProduction(ImageConsumer c) {
    addConsumer(c);
  }

  void newPixels(int x, int y, int w, int h) {
    if  (ic != null) {
      // The offset starts the rectangle inside the full-width array, e.g. width 100 and a
      // rectangle at (10,2) start at index 210, with scan size width.
      ic.setPixels(x, y, w, h, cm, pixels, y * width + x, width);
      ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
    }
  }


}
