/*
 * Gallery that replaces flinging with a single arrow-key step: a rightward swipe sends DPAD_LEFT,
 * any other swipe sends DPAD_RIGHT, so a fling moves the selection by one item.
 */
package com.mivaro.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TopGalleryView extends Gallery{
	
	public TopGalleryView(Context context) {
		super(context);
		
	}
	
	public TopGalleryView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
	
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent;
		
		if (e2.getX() > e1.getX()) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		
		return true;
    }
}
