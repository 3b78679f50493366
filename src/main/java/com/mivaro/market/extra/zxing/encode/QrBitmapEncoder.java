package com.mivaro.market.extra.zxing.encode;

import android.graphics.Bitmap;

import com.google.a.a.b_2;
import com.google.a.f;
import com.google.a.j;
import com.google.a.s;

import java.util.Hashtable;

public final class QrBitmapEncoder {
	
	/**
	 * Pixels where matrix.a(x, y) is true become opaque black. All other pixels stay 0, which in
	 * ARGB_8888 is fully transparent, not white.
	 */
	public static Bitmap encodeToBitmap(final String str) throws s {
	    Bitmap mBitmap = null;
	    Hashtable<f, String> hst = new Hashtable<f, String>();
	    b_2 matrix = null;
	    // The hints table is filled but not handed to the writer.
	    hst.put(f.b, "utf-8");   
	    j writer = new j();
	    matrix = writer.a(str, com.google.a.a_2.a);
	    int width = matrix.a;	    
	    int height = matrix.b;   
	    // Pixels are stored row by row at y * width + x, which matches the stride of width passed
	    // to setPixels.
	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++) {   
	         for (int x = 0; x < width; x++) {
	        	 if(matrix.a(x, y)) {
	        		  pixels[y * width + x] = 0xff000000;
	        	 }
	         }
	    }   
	    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
	    mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    return mBitmap;
	  }
}
