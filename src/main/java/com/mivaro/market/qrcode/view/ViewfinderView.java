/*
 * Draws the scan overlay above the camera preview. A mask covers everything outside the framing
 * rectangle from CameraManager. Inside it, the view draws either a frozen result bitmap or a live
 * frame with a pulsing laser line and dots for candidate points. While no result bitmap is set,
 * each draw schedules a redraw of the frame area 100 ms later, so the animation runs until
 * setResultBitmap stops it and clearResultBitmap starts it again.
 */
package com.mivaro.market.qrcode.view;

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

public final class ViewfinderView extends View{
	/** 刷新界面的时间  */
	private static final long ANIMATION_DELAY = 100L;
	/** 结果图片和当前可能结果点的透明度 */
	private static final int CURRENT_POINT_OPACITY = 255;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	/**
	 * An index into SCANNER_ALPHA, not an alpha value; it advances by one on each draw.
	 */
	private int scannerAlpha;
	/**
	 * Points added since the last draw. onDraw swaps this set out and keeps it as
	 * lastPossibleResultPoints for one more frame.
	 */
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;
	private final Paint paint = new Paint();
	/** 扫描线数组透明度，中间那条线 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlpha = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	public final void clearResultBitmap(){
		resultBitmap=null;
		invalidate();
	}
	public final void setResultBitmap(Bitmap resultBitmap){
		this.resultBitmap=resultBitmap;
		invalidate();
	}

	public final void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	/** 绘画区域 */
	@Override
	public final void onDraw(Canvas canvas) {
		// 获得取景框,相机的取景区
		Rect frame = CameraManager.get().getFramingRect();
		// Without a framing rect nothing is drawn and no redraw is scheduled.
		if (frame == null) {
			return;
		}
		// 画布的大小
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// All four mask strips use the same colour. The frame's right and bottom edges are treated
		// as inclusive, hence the +1 on them.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// 第一次先画出透明的遮罩区域
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(frameColor);
			// 画出取景框的四条边
			canvas.drawRect(frame.left, frame.top, frame.right + 1,
					frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
					frame.bottom + 1, paint);
			// 激光条
			paint.setColor(laserColor);
			paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			// Eight steps at 100 ms make one fade cycle about every 800 ms. For a frame with top
			// 100 and height 300, middle is 250 and the laser spans y 249 to 252.
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			// 中间线的y坐标
			int middle = frame.height() / 2 + frame.top;
			// 在y坐标上画线
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, paint);

			// The current set is replaced with a fresh one before drawing, so points added from
			// now on belong to the next frame. Each batch is drawn large at full opacity once,
			// then small at half opacity (127) on the following frame.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(CURRENT_POINT_OPACITY);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are relative to the framing rect, so they are offset by
					// its top-left corner.
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(CURRENT_POINT_OPACITY / 2);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, paint);
				}
			}
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}


}
