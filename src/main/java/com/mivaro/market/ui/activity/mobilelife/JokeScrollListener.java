/*
 * Drives footer visibility and paging for the joke list. onScroll stores the visible range and
 * shows the footer until the row count matches the known data. When scrolling stops on the last
 * row, onScrollStateChanged asks the activity for the next page.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;
import android.widget.AbsListView;

final class JokeScrollListener implements AbsListView.OnScrollListener {

	final ConnotationJokeActivity activity;

	private int visibleItemCount;
	private int firstVisibleItem;
	private int totalItemCount;

	/**
	 * Row cap of 1000 beyond which the footer stays hidden and no more pages are requested.
	 */
	private int threshold;

	JokeScrollListener(ConnotationJokeActivity activity) {
		this.activity = activity;
		threshold = 1000;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.jokeListView.setScrollPosition(firstVisibleItem);
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;

		// The footer hides once the rows equal jokeTotal + recommendTotal + 2; for example, 20
		// jokes and 2 recommendations hide it at 24 rows.
		if ((this.totalItemCount < threshold)
				&& totalItemCount != (activity.jokeTotal + activity.recommendTotal + 2)) {
			activity.footView.setVisibility(View.VISIBLE);
		} else {
			activity.footView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case SCROLL_STATE_TOUCH_SCROLL:
			break;

		case SCROLL_STATE_IDLE:
			// Paging needs the last row visible, jokeLimit below both 1000 and jokeTotal, more
			// than 2 rows, and no load already running.
			if ((this.firstVisibleItem + this.visibleItemCount == totalItemCount)
					&& activity.jokeLimit < threshold
					&& activity.jokeLimit < activity.jokeTotal
					&& totalItemCount > 2 && !activity.isLoading) {
				activity.requestJokes(false);//加载更多
			}
			break;

		default:
			break;
		}
	}
}
