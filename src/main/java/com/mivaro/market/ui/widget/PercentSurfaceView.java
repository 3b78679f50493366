/*
 * Draws a 300-degree ring gauge of used versus total space, with a gradient arc, a percentage and
 * a size text. updateProgress and animateProgress set the target usedAngle and post message 1 to
 * PercentSurfaceHandler, whose ticks move animAngle through increaseAngle and decreaseAngle.
 * onDraw renders animAngle rather than usedAngle. onSizeChanged computes arcRect and the gradient
 * that onDraw depends on.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CommonUtils;

public class PercentSurfaceView extends View {

	/**
	 * The arc runs clockwise from 120 to 420 degrees, leaving a 60-degree gap centred at the
	 * bottom.
	 */
	private float startAngle = 120;
	private float sweepAngle = 360 - 60;
	boolean stopped = false;

	// 刷新进度条
	public final void updateProgress(long avail, long total) {
		// Once stopped, updates are dropped and no animation message is posted.
		if (stopped)
			return;
		long usedSpace = total - avail;
		// Example: total 100 and avail 25 give used 75, so 75 / 100 * 360 = 270. With total 0 the
		// float division gives NaN or infinity, which the int cast turns into 0 or
		// Integer.MAX_VALUE.
		usedAngle = (int) (usedSpace / (float) total * 360);
		handler.sendEmptyMessage(1);
		sizeText =  String.format("%s/%s", AppUtils.formatSizeShort(usedSpace), AppUtils.formatSizeShort(total));
	}

	ProgressLevelListener progressListener;

	public final void setProgressListener(ProgressLevelListener progressListener) {
		this.progressListener = progressListener;
	}

	// 设置进度条
	public final void setProgress(long avail, long total) {
		// Unlike updateProgress, this ignores stopped and posts no message; the values appear on
		// the next draw.
		long usedSpace = total - avail;
		usedAngle = (int) (usedSpace / (float) total * 360);
		sizeText =  String.format("%s/%s", AppUtils.formatSizeShort(usedSpace), AppUtils.formatSizeShort(total));
	}

	public final void animateProgress(long avail, long total) {
		this.animated = true;
		updateProgress(avail, total);
	}

	int usedAngle = 0;
	int animAngle = 0;
	boolean animated = false;
	private int diameter;
	RectF arcRect;
	Paint basePaint;
	Paint progressPaint;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setColor(0x40FFFFFF);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
		basePaint.setStrokeWidth(strokeWidth);
		canvas.drawArc(arcRect, startAngle, sweepAngle, false, basePaint);

		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeJoin(Paint.Join.ROUND);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeWidth);

		progressPaint.setShader(gradient);

		// Scaling by 5/6 maps a full 360 onto the 300-degree track; an animAngle of 270 draws 225
		// degrees.
		canvas.drawArc(arcRect, startAngle, animAngle * 5 / 6, false,
				progressPaint);

		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(CommonUtils.scaleDimension(40));
		canvas.drawText("占用内存", arcRect.left + diameter / 2, arcRect.bottom,
				textPaint);

		textPaint.setTextSize(CommonUtils.scaleDimension(36));
		canvas.drawText(sizeText, arcRect.left + diameter / 2, arcRect.bottom
				- (diameter) / 4, textPaint);

		textPaint.setTextSize(CommonUtils.scaleDimension(120));

		// The percentage comes from the animated angle, so 270 shows 270 * 100 / 360 = 75%.
		canvas.drawText((animAngle * 100 / 360) + "%",
				arcRect.left + diameter / 2, arcRect.bottom - (diameter) / 2,
				textPaint);
	}

	Paint textPaint;
	private String sizeText = "";
	public int strokeWidth = CommonUtils.scaleSize(28, 0);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private SweepGradient gradient;

	Handler handler = new PercentSurfaceHandler(this);

	/** Degrees the animated angle moves per 50 ms tick. */
	private static final int ANGLE_STEP = 8;

	static void decreaseAngle(PercentSurfaceView view) {
		view.animAngle -= ANGLE_STEP;
	}

	static void increaseAngle(PercentSurfaceView view) {
		view.animAngle += ANGLE_STEP;
	}

	public PercentSurfaceView(Context context) {
		super(context);
		arcRect = new RectF();
		basePaint = new Paint();
		progressPaint = new Paint();
		textPaint = new Paint();
	}

	public PercentSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		arcRect = new RectF();
		basePaint = new Paint();
		progressPaint = new Paint();
		textPaint = new Paint();
	}

	public PercentSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcRect = new RectF();
		basePaint = new Paint();
		progressPaint = new Paint();
		textPaint = new Paint();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		int availableWidth = width;
		int availableHeight = height;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		availableWidth = availableWidth - paddingRight - strokeWidth
				- paddingLeft;
		availableHeight = availableHeight - paddingBottom - strokeWidth
				- paddingTop;

		// The diameter is the smaller free dimension after padding and stroke. Example: 400x300
		// with no padding and stroke 28 leaves 372x272, so the diameter is 272.
		if (availableWidth > availableHeight) {
			diameter = availableHeight;
		} else {
			diameter = availableWidth;
		}

		int heightCentered = (getHeight() - availableHeight) / 2
				+ (diameter * 0) / 2;
		arcRect.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2
				+ heightCentered, paddingLeft + strokeWidth / 2 + diameter,
				paddingTop + strokeWidth / 2 + diameter + heightCentered);

		// The gradient is rebuilt on each size change, so the colours follow the new arc centre.
		gradient = new SweepGradient(arcRect.left + diameter / 2 + strokeWidth,
				arcRect.bottom - diameter / 2 - strokeWidth,
				new int[] { 0xFFFFFFFF, 0x9BFFFFFF, 0xFFFFFFFF }, null);
	}
}
