/*
 * A ProgressBar that draws a text string centred over itself after the normal bar is painted;
 * setText stores the text and invalidates the view so it redraws.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
	private String text = "";
	private int textColor = Color.BLACK;
	private float textSize = 30;

	public TextProgressBar(Context context) {
		super(context);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// text为进度条要显示的文本
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Centring uses the text bounds: a 200 px wide bar with bounds 0..80 gives x = 100 - 40 =
		// 60. The bounds' top is negative above the baseline, so y places the baseline below the
		// middle.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
