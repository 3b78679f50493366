package com.mivaro.market.extra.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrBitmapEncoder {

	/** Width and height of the code in pixels, quiet zone included. */
	private static final int SIZE = 300;
	
	/**
	 * Pixels where matrix.get(x, y) is true become opaque black. All other pixels stay 0, which in
	 * ARGB_8888 is fully transparent, not white.
	 */
	public static Bitmap encodeToBitmap(final String str) throws WriterException {
	    Bitmap mBitmap = null;
	    Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
	    BitMatrix matrix = null;
	    hst.put(EncodeHintType.CHARACTER_SET, "utf-8");   
	    MultiFormatWriter writer = new MultiFormatWriter();
	    matrix = writer.encode(str, BarcodeFormat.QR_CODE, SIZE, SIZE, hst);
	    int width = matrix.getWidth();	    
	    int height = matrix.getHeight();   
	    // Pixels are stored row by row at y * width + x, which matches the stride of width passed
	    // to setPixels.
	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++) {   
	         for (int x = 0; x < width; x++) {
	        	 if(matrix.get(x, y)) {
	        		  pixels[y * width + x] = 0xff000000;
	        	 }
	         }
	    }   
	    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
	    mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    return mBitmap;
	  }
}
