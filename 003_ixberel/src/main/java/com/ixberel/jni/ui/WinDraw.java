package com.ixberel.jni.ui;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class WinDraw {
	public WinDraw() {
	}
	
	
	/*
	 * Description  zh_CN.Big5  zh_CN.UTF-8
	 * Get Image Size  取得影像集的大小  取得影像集的大小
	 * In Param  file name  file name
	 * Out Param  DIB size  DIB size
	 * Return Value  DIB size  DIB size
	 */
	public native static Dimension getImageSize(String fname);
	
	/*
	 * Description  zh_CN.Big5  zh_CN.UTF-8
	 * Draw File to InMemory DIB  繪製檔案到記憶影像集上  繪製檔案到記憶影像集上
	 * In Param  file name  file name
	 * 	 width  width  width
	 * 	 height  height  height
	 * Out Param  pixel data  繪製過程中的象素點資料入口  繪製過程中的象素點資料入口
	 * Return Value  none
	 */
	public native static void drawFile(String fname, int width, int height, int[] pixels);
	
	/**
	 * Synchronized so only one thread at a time runs the size query and the native draw for an
	 * image.
	 */
	public static synchronized BufferedImage loadImage(String fname) {
		DirectColorModel imageCM = null;
		Dimension dSize = getImageSize(fname);
		
		// One int per pixel, row after row. For example, a 640 x 480 image needs 307200 ints.
		int[] pixels = new int[dSize.width * dSize.height];
		
		// The native call fills the pixels array in place. It must write exactly width x height
		// values for the size returned above.
		drawFile(fname, dSize.width, dSize.height, pixels);
		
		DataBufferInt buffer = new DataBufferInt(pixels, pixels.length);
		
		if (imageCM == null) {
			// 24-bit RGB with no alpha: red in bits 16-23, green in bits 8-15, blue in bits 0-7.
			imageCM = new DirectColorModel(24, 0x00ff0000, 0x0000ff00, 0x000000ff);
		}
			
		int []bandmasks = new int[3];
		
		bandmasks[0] = imageCM.getRedMask();
		bandmasks[1] = imageCM.getGreenMask();
		bandmasks[2] = imageCM.getBlueMask();
		
		// The scanline stride equals the width, so the rows have no padding between them and the
		// raster reads the array exactly as drawFile filled it.
		WritableRaster raster = Raster.createPackedRaster(buffer, dSize.width, dSize.height, dSize.width, bandmasks, null);
		BufferedImage image = new BufferedImage(imageCM, raster, false, null);
		
		return image;
	}
}
