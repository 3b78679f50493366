/*
 * Sets a colour offset of -50 on the CircleImageView while a finger is down, and puts it back to 0
 * on release or cancel.
 */
package com.mivaro.market.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class CircleImageTouchListener implements View.OnTouchListener {

	final CircleImageView circleImageView;

	CircleImageTouchListener(CircleImageView circleImageView) {
		this.circleImageView = circleImageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			circleImageView.setColorOffset(-50);
			break;
		case MotionEvent.ACTION_UP:
			circleImageView.setColorOffset(0);
			break;
		case MotionEvent.ACTION_CANCEL:
			circleImageView.setColorOffset(0);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so other handling of the touch still runs.
		return false;
	}

}
