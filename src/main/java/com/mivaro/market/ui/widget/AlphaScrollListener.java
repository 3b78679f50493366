/*
 * Shows the owner list's overlay while the list scrolls and hides it once scrolling stops and the
 * owner's hideDelay has passed. Each state change first cancels any pending hide, so only the
 * latest idle state schedules one.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class AlphaScrollListener implements OnScrollListener {

	final AlphaListView owner;
	
	AlphaScrollListener(AlphaListView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.handler.removeCallbacks(owner.hideOverlayRunnable);
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			owner.handler.postDelayed(owner.hideOverlayRunnable, owner.hideDelay);
		} else {
			owner.overlayView.setVisibility(View.VISIBLE);
		}
	}
	
}
