/*
 * A Gallery that lays itself out at twice its first measured width and shifts every child sideways
 * with a Camera translation. onSizeChanged doubles the width once and marks that the first child's
 * size still needs to be sampled. getChildStaticTransformation takes that sample on its next call
 * and uses it to compute one offset shared by all children. onTouchEvent subtracts the same offset
 * from touch coordinates, so touches line up with the shifted drawing.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class SoftwareGallery extends Gallery {
	
	private Camera camera = new Camera();
	private int galleryWidth;
	private int offsetX;
	private boolean sizeApplied;
	private boolean childSizePending;
	private int childWidth;
	private int childPaddingLeft;
	private int itemPaddingLeft;

	public SoftwareGallery(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}
	
	public SoftwareGallery(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(context, attributeSet);
		setStaticTransformationsEnabled(true);
	}

	public SoftwareGallery(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		readAttributes(context, attributeSet);
		setStaticTransformationsEnabled(true);
	}
	
	private void readAttributes(Context context, AttributeSet attributeSet){
	      TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.paddingLeft});
	      itemPaddingLeft = attributes.getDimensionPixelSize(0, 0);
	      attributes.recycle();
	   }
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		Matrix matrix = t.getMatrix();
		// childSizePending, set in onSizeChanged, means the child size is not yet sampled. The
		// sampled values belong to this instance.
		if (childSizePending) {
			// A child must exist at index 0 by this point. The first child's width and left
			// padding are then used for every child.
			childWidth = getChildAt(0).getWidth();
			childPaddingLeft = getChildAt(0).getPaddingLeft();
			childSizePending = false;
		}
		// Example: childWidth 200, childPaddingLeft 10, itemPaddingLeft 0 and galleryWidth 960
		// give 100 + 10 + 0 + 22 - 480 = -348, which moves each child 348 px to the left.
		offsetX = childWidth / 2 + childPaddingLeft + itemPaddingLeft + 22 - galleryWidth / 2;
		camera.translate(offsetX, 0, 0);
		camera.getMatrix(matrix);
		camera.restore();
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!sizeApplied) {
			// A first width of 480 makes the gallery 960 wide. The doubling happens only once, so
			// later size changes keep that width.
			galleryWidth =  w * 2;
			getLayoutParams().width = galleryWidth;
			sizeApplied = true;
			childSizePending = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// offsetX stays 0 until the first child transformation has run, so touches before that are
		// passed through unshifted.
		event.offsetLocation(-offsetX, 0);
		return super.onTouchEvent(event);
	}

}
