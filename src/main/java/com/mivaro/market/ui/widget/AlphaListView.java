package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with an alphabet bar at its right edge. Touching a letter jumps the list to the position
 * the StringMeasurer gives for it and shows the letter large in the middle for a moment.
 */
public class AlphaListView extends FrameLayout {

	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final ListView listView;
	/** The alphabet bar. */
	final LinearLayout contentView;
	/** The large letter shown while jumping. */
	final TextView overlayView;
	final Handler handler = new Handler();
	final Runnable hideOverlayRunnable = new AlphaListInvisibleTask(this, (byte) 0);
	final long hideDelay = 1500L;
	private StringMeasurer measurer;

	public AlphaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setOnScrollListener(new AlphaScrollListener(this));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letter = new TextView(context);
			letter.setText(String.valueOf(LETTERS.charAt(i)));
			letter.setGravity(Gravity.CENTER);
			letter.setTextSize(11);
			contentView.addView(letter, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 0, 1f));
		}
		contentView.setOnTouchListener(new LetterTouchListener());
		addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT));

		overlayView = new TextView(context);
		overlayView.setTextSize(40);
		overlayView.setTextColor(Color.WHITE);
		overlayView.setBackgroundColor(0x99000000);
		overlayView.setGravity(Gravity.CENTER);
		overlayView.setVisibility(View.INVISIBLE);
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		addView(overlayView, new LayoutParams(size, size, Gravity.CENTER));
	}

	public ListView getListView() {
		return listView;
	}

	/** The measurer turns a touched letter into the list position to jump to. */
	public void setAdapter(ListAdapter adapter, StringMeasurer measurer) {
		this.measurer = measurer;
		listView.setAdapter(adapter);
	}

	final class LetterTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int index = (int) (event.getY() / v.getHeight() * LETTERS.length());
			index = Math.max(0, Math.min(LETTERS.length() - 1, index));
			String letter = String.valueOf(LETTERS.charAt(index));
			handler.removeCallbacks(hideOverlayRunnable);
			if (event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(hideOverlayRunnable, hideDelay);
				return true;
			}
			overlayView.setText(letter);
			overlayView.setVisibility(View.VISIBLE);
			if (measurer != null) {
				listView.setSelection(measurer.measure(letter));
			}
			return true;
		}
	}
}
