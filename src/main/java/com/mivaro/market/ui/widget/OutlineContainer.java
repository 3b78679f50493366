package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A frame that draws an outline round its content; started, the outline fades out over 500 ms.
 */
public class OutlineContainer extends FrameLayout implements Animatable {

	private final Paint outlinePaint = new Paint();
	private boolean running;
	long startTime;
	float outlineAlpha = 1.0f;
	final Interpolator interpolator = new OutlineInterpolator(this);
	final Runnable updater = new OutlineAnimationRunnable(this);

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float inset = outlinePaint.getStrokeWidth() / 2;
		outlinePaint.setAlpha((int) (255 * outlineAlpha));
		canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, outlinePaint);
	}

	@Override
	public void start() {
		if (running) {
			return;
		}
		running = true;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		post(updater);
	}

	@Override
	public void stop() {
		running = false;
		removeCallbacks(updater);
	}

	@Override
	public boolean isRunning() {
		return running;
	}
}
