/*
 * A Gallery that fixes its layout width to the first width it receives and strips the horizontal
 * speed from flings. onSizeChanged writes that first width into the layout params once, and later
 * size changes pass through unchanged. The constructors also read the XML paddingLeft and turn on
 * static transformations.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SizingGallery extends Gallery {
	
	private Camera camera = new Camera();
	private int galleryWidth;
	/**
	 * Guards the one-time width capture; once it is true, onSizeChanged stops touching the layout
	 * params.
	 */
	private boolean sizeApplied;
	private int itemPaddingLeft;

	public SizingGallery(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(context, attributeSet);
		setStaticTransformationsEnabled(true);
	}

	public SizingGallery(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		readAttributes(context, attributeSet);
		setStaticTransformationsEnabled(true);
	}
	
	private void readAttributes(Context context, AttributeSet attributeSet){
	      TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.paddingLeft});
	      // Falls back to 0 when the layout sets no paddingLeft.
	      itemPaddingLeft = attributes.getDimensionPixelSize(0, 0);
	      attributes.recycle();
	   }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Passing 0 as velocityX means a fling carries no horizontal momentum, while the vertical
		// velocity is forwarded as it is.
		return super.onFling(e1, e2, 0, velocityY);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!sizeApplied) {
			galleryWidth =  w;
			getLayoutParams().width = galleryWidth;
			sizeApplied = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}	
	
}
