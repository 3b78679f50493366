/*
 * Draws the view's bitmap as a circle inside a larger filled disc that serves as its border.
 * onDraw first paints the outer disc in the background color, then masks the bitmap into an
 * off-screen circle and draws it centered inside the disc. setColorOffset builds a color filter,
 * which onDraw applies only while the view is clickable, because setClickable mirrors that flag
 * into filterApplied. The diameters come from dimension resources read once at construction.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.market.R;

/**
 * 圆形图片控件，外圈的背景圆作为边框
 *
 */
public class CircleImageView extends ImageView {

	/**
	 * Holds the last bitmap taken from the drawable; if the drawable later becomes null, onDraw
	 * keeps painting this bitmap until it is recycled.
	 */
	private Bitmap cachedBitmap;
	private int innerSize;
	/**
	 * Used as the height of the off-screen square; it equals innerSize, so the oval mask is a true
	 * circle.
	 */
	private int innerSizeCopy;
	private int borderWidth;
	private int outerSize;
	private ColorMatrixColorFilter colorFilter;
	private boolean filterApplied;
	private int backgroundColorRes = R.color.transparent;
	public View.OnTouchListener touchListener = new CircleImageTouchListener(this);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSizes();
	}

	private void initSizes() { 
		this.innerSize = this.getResources().getDimensionPixelSize(R.dimen.global_px120dp);
		this.innerSizeCopy = innerSize;
		this.outerSize = this.getResources().getDimensionPixelSize(R.dimen.global_px130dp);
		// onDraw shifts the inner image by half of this value; e.g. outer 130 px and inner 120 px
		// give 10, so the image is drawn at (5, 5) and leaves a 5 px ring on each side.
		this.borderWidth = outerSize - innerSize; 
		this.setOnTouchListener(touchListener);

	}

	public final void setColorOffset(int offset) {
		ColorMatrix matrix = new ColorMatrix();
		// A 4x5 row-major matrix: identity on RGBA plus offset added to red, green and blue; e.g.
		// offset 40 turns (100, 100, 100) into (140, 140, 140), clamped at 255.
		matrix.set(new float[] { 1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0 });
		this.colorFilter = new ColorMatrixColorFilter(matrix);
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// get bitmap
		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			// The drawable must be a BitmapDrawable; any other Drawable type makes this cast throw
			// ClassCastException.
			this.cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
		}

		// Drawing a recycled bitmap throws, so nothing is drawn in that case.
		if (this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
			return;
		}

		// draw background, works as a border
		Paint circleBkPaint = new Paint();
		circleBkPaint.setAntiAlias(true);
		circleBkPaint.setColor(this.getResources().getColor(backgroundColorRes));
		// The disc is centered at outerSize / 2 from the view's top-left corner, whatever the
		// view's measured size; integer division rounds odd sizes down.
		canvas.drawCircle(outerSize / 2, outerSize / 2, outerSize / 2, circleBkPaint);

		// draw mask
		Rect rect = new Rect(0, 0, innerSize, innerSizeCopy);
		// A fresh transparent bitmap is made on every draw, so pixels outside the oval stay fully
		// transparent.
		Bitmap roundBitmap = Bitmap.createBitmap(innerSize, innerSizeCopy, Bitmap.Config.ARGB_8888);
		Canvas cacheCanvas = new Canvas(roundBitmap);
		Paint circleImagePaint = new Paint();
		circleImagePaint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, innerSize, innerSizeCopy);
		cacheCanvas.drawOval(rectF, circleImagePaint);

		// draw bitmap
		circleImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The filter is used only when one has been set and the view is clickable.
		if (this.colorFilter != null && filterApplied) {
			circleImagePaint.setColorFilter(this.colorFilter);
		}

		// With a null source rect the whole bitmap is scaled into the inner square, and SRC_IN
		// keeps only the pixels that fall inside the oval drawn before.
		cacheCanvas.drawBitmap(this.cachedBitmap, null, rect, circleImagePaint);

		// draw image
		Paint photoBkPaint = new Paint();
		photoBkPaint.setAntiAlias(true);
		canvas.drawBitmap(roundBitmap, borderWidth / 2, borderWidth / 2, photoBkPaint);
	}

	@Override
	public void setClickable(boolean clickable) {
		// The flag is stored before delegating, and onDraw reads it to decide whether to apply the
		// color filter.
		this.filterApplied = clickable;
		super.setClickable(clickable);
	}

}
