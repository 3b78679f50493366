/*
 * An ImageView whose four corners can each be cut to its own radius. The radii come from four
 * dimension attributes in pixels and default to 0. Each draw renders the normal image into an
 * off-screen ARGB bitmap and erases every non-zero corner with a path drawn by a DST_OUT paint. It
 * then copies the bitmap onto the real canvas and recycles it.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.market.ViewPagerStyleable;

public class RoundImageView extends ImageView {

	private Paint cornerPaint, bitmapPaint;

	private int topLeftRadius = 0;
	private int topRightRadius = 0;
	private int bottomLeftRadius = 0;
	private int bottomRightRadius = 0;

	public RoundImageView(Context context) {
		super(context);

		init(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					ViewPagerStyleable.RoundImageView);

			topLeftRadius = a.getDimensionPixelSize(0, topLeftRadius);
			topRightRadius = a.getDimensionPixelSize(1, topRightRadius);
			bottomLeftRadius = a.getDimensionPixelSize(2, bottomLeftRadius);
			bottomRightRadius = a.getDimensionPixelSize(3, bottomRightRadius);

			a.recycle();
		} else {
			// Without attributes the radii are the field defaults scaled by screen density; with
			// the defaults of 0 they stay 0, so no corner is cut.
			float density = context.getResources().getDisplayMetrics().density;
			topLeftRadius = (int) (topLeftRadius * density);
			topRightRadius = (int) (topRightRadius * density);
			bottomLeftRadius = (int) (bottomLeftRadius * density);
			bottomRightRadius = (int) (bottomRightRadius * density);
		}

		// 使用 PorterDuff颜色混合
		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT clears destination pixels wherever the path is drawn, scaled by the paint's
		// alpha, so the opaque white turns the corner shapes into fully transparent holes.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		// A null xfermode gives ordinary source-over drawing when the finished bitmap is copied
		// out.
		bitmapPaint.setXfermode(null);

	}

	@Override
	public void draw(Canvas canvas) {
		// A full-size bitmap is allocated on every draw. A width or height of 0, before layout,
		// cannot back a bitmap, so the view is drawn directly instead.
		if (getWidth() <= 0 || getHeight() <= 0) {
			super.draw(canvas);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// Drawing into the bitmap rather than the view's canvas keeps DST_OUT from erasing
		// whatever lies beneath the view.
		super.draw(bitmapCanvas);		
		
		if (topLeftRadius != 0) {
			Path path = new Path();
			// Each corner path runs from one tangent point to the corner, on to the other tangent
			// point, then back along the arc. For r = 20 at top-left, the shape is bounded by
			// (0,0), (20,0), the quarter arc of the 40 by 40 rect from -90 to -180 degrees, and
			// (0,20), which is exactly the area outside the rounded corner.
			path.moveTo(0, topLeftRadius);
			path.lineTo(0, 0);
			path.lineTo(topLeftRadius, 0);
			path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
					-90, -90);
			path.close();
			bitmapCanvas.drawPath(path, cornerPaint);
		}
		if (topRightRadius != 0) {
			Path path = new Path();
			path.moveTo(getWidth(), topRightRadius);
			path.lineTo(getWidth(), 0);
			path.lineTo(getWidth() - topRightRadius, 0);
			// The arc starts at the top of the rect, (width - r, 0), and sweeps 90 degrees
			// clockwise to (width, r).
			path.arcTo(new RectF(getWidth() - topRightRadius * 2, 0,
					getWidth(), topRightRadius * 2), -90, 90);
			path.close();
			bitmapCanvas.drawPath(path, cornerPaint);
		}
		if (bottomLeftRadius != 0) {
			Path path = new Path();
			path.moveTo(0, getHeight() - bottomLeftRadius);
			path.lineTo(0, getHeight());
			path.lineTo(bottomLeftRadius, getHeight());
			// The arc starts at the bottom point (r, height) and sweeps to the left point (0,
			// height - r).
			path.arcTo(
					new RectF(0, getHeight() - bottomLeftRadius * 2,
							bottomLeftRadius * 2, getHeight()), 90, 90);
			path.close();
			bitmapCanvas.drawPath(path, cornerPaint);
		}
		if (bottomRightRadius != 0) {
			Path path = new Path();
			path.moveTo(getWidth() - bottomRightRadius, getHeight());
			path.lineTo(getWidth(), getHeight());
			path.lineTo(getWidth(), getHeight() - bottomRightRadius);
			// The arc starts at the right point (width, height - r) and sweeps to the bottom point
			// (width - r, height).
			path.arcTo(new RectF(getWidth() - bottomRightRadius * 2,
					getHeight() - bottomRightRadius * 2, getWidth(),
					getHeight()), 0, 90);
			path.close();
			bitmapCanvas.drawPath(path, cornerPaint);
		}
		
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// A new bitmap is made on every draw, so it is freed as soon as it has been copied out.
		bitmap.recycle();
	}
}
