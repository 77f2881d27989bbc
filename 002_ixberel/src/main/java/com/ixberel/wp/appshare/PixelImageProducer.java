/*
 * Serves a shared int pixel array to a single AWT image consumer. Adding or starting a consumer
 * sends the whole frame at once. updatePixels later pushes only a changed rectangle of that same
 * array, so callers write the new pixels into the array first and then call it. A new consumer
 * replaces the previous one, which is first sent IMAGEERROR.
 */
package com.ixberel.wp.appshare;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

public class PixelImageProducer implements ImageProducer 
{
	int width;
	int height;
	ColorModel colorModel;
	int[] pixels;
	ImageConsumer consumer;
	int bitsPerPixel = 8;
	public PixelImageProducer(int width, int height, ColorModel cm, int[] pixels)
    {
		this.width = width;
    this.height = height;
		colorModel = cm;
	this.pixels = pixels;
    this.bitsPerPixel = this.bitsPerPixel;
    }

	public void addConsumer(ImageConsumer ic)	
    {
	if(consumer == ic)
		return;
	if(consumer != null)
	{
	 consumer.imageComplete(ImageConsumer.IMAGEERROR);
	}
	consumer = ic;
	consumer.setDimensions(width,height);
	consumer.setColorModel(colorModel);
	consumer.setHints(ImageConsumer.RANDOMPIXELORDER);
	consumer.setPixels(0,0,width,height, colorModel, pixels,0, width);
	consumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
    }

	public boolean isConsumer(ImageConsumer ic)
	{
	 return (ic == consumer);
	}

	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
	}

	public void removeConsumer(ImageConsumer ic) 
	{
	  if(consumer ==ic)
	 {
	   consumer = null;
	 }
	}

	public void startProduction(ImageConsumer ic)
	{
	addConsumer(ic);
	}

	void updatePixels(int x, int y, int width, int height)
	{
		if(consumer != null)
    {
      // The offset y*width+x with a scan stride of the full width selects the rectangle out of the
      // row-major array; for example, x=10 and y=2 in a 400-wide image start at index 810.
      consumer.setPixels(x,y,width, height,colorModel, pixels, y*this.width+x, this.width);

      consumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
    }
	}
}
