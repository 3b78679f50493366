/*
 * Draws the scanning overlay: a mask outside CameraManager's framing rectangle, corner marks on
 * the frame, and dots for candidate points. addPossibleResult collects points into one set. Each
 * onDraw swaps that set out, draws its points large and opaque, and redraws the previous batch
 * small and half transparent, so a point stays visible over two draws. While no result bitmap is
 * set, onDraw schedules its own redraw every 100 ms. With a bitmap set, the mask changes color and
 * the bitmap fills the frame instead.
 */
package com.mivaro.market.extra.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.mivaro.market.R;
import com.mivaro.market.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private final int maskColor;
	private final Paint paint;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int possibleResultColor;
	private int scanLineIndex;
	/**
	 * Points gathered since the last draw. onDraw replaces this set whenever it is non-empty.
	 */
	private Collection<ResultPoint> possibleResults;
	/**
	 * Batch drawn on the previous frame, redrawn faded. It is null after a draw that found no new
	 * points.
	 */
	private Collection<ResultPoint> lastPossibleResults;
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		possibleResultColor = resources.getColor(R.color.possible_result_points);
		scanLineIndex = 0;
		possibleResults = new HashSet<ResultPoint>(5);
	}

	/**
	 * invalidate is needed because onDraw stops scheduling its own redraws while a result bitmap
	 * is set.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public void addPossibleResult(ResultPoint point) {
		possibleResults.add(point);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With a null frame nothing is drawn and no delayed redraw is queued, so the view stays
		// blank until it is invalidated again.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		paint.setStrokeWidth(3);
		// Four rectangles mask top, left, right and bottom. The +1 offsets leave the pixels at
		// frame.right and frame.bottom unmasked.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom+1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		
		if (resultBitmap != null) {
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(frameColor);
			paint.setStrokeWidth(10);
			paint.setStyle(Paint.Style.FILL);
			// 5 px squares sit just outside each corner, followed by 30 px strokes along both
			// edges from each corner.
			canvas.drawRect(frame.left-5, frame.top-5, frame.left, frame.top,
					paint);
			canvas.drawRect(frame.right, frame.top-5, frame.right + 5,
					frame.top, paint);
			canvas.drawRect(frame.left-5, frame.bottom, frame.left, frame.bottom+5,
					paint);
			canvas.drawRect(frame.right, frame.bottom, frame.right+5, frame.bottom+5,
					paint);
			canvas.drawLine(frame.left, frame.top, frame.left + 30, frame.top, paint);
			canvas.drawLine(frame.left, frame.top, frame.left, frame.top + 30, paint);
			canvas.drawLine(frame.width() - 30 + frame.left, frame.top, frame.left
					+ frame.width(), frame.top, paint);
			canvas.drawLine(frame.left + frame.width(), frame.top,
					frame.left + frame.width(), frame.top + 30, paint);
			canvas.drawLine(frame.left, frame.top + frame.height() - 30,
					frame.left, frame.top + frame.height(), paint);
			canvas.drawLine(frame.left, frame.top + frame.height(),
					frame.left + 30, frame.top + frame.height(), paint);
			canvas.drawLine(frame.width() - 30 + frame.left, frame.top
					+ frame.height(), frame.left + frame.width(), frame.top
					+ frame.height(), paint);
			canvas.drawLine(frame.left + frame.width(), frame.top + frame.height(),
					frame.left + frame.width(), frame.top + frame.height() - 30,
					paint);

			Collection<ResultPoint> currentPossible = possibleResults;
			Collection<ResultPoint> currentLast = lastPossibleResults;
			if (currentPossible.isEmpty()) {
				lastPossibleResults = null;
			} else {
				// New points now go into a fresh set while this batch is drawn at radius 6 and
				// kept as the faded batch for the next draw.
				possibleResults = new HashSet<ResultPoint>(5);
				lastPossibleResults = currentPossible;
				paint.setAlpha(0xFF);
				paint.setColor(possibleResultColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are offset by the frame's top-left corner, so they are
					// taken as relative to the frame.
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);  
				}
			}
			
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(possibleResultColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
							3.0f, paint);
				}
			}

			// Only the frame area is redrawn, every 100 ms.
			postInvalidateDelayed(100l, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
}
