/*
 * Drives the comment footer and paging in NewsDetailActivity. onScroll saves the visible range and
 * shows the footer until every comment row is present. onScrollStateChanged requests the next page
 * when scrolling stops on the last row. The listing always has two rows beyond the comments: the
 * article header and the loading footer.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.market.util.LogUtil;

final class NewsScrollListener implements AbsListView.OnScrollListener {

	
	final NewsDetailActivity activity;

	private int visibleItemCount;
	private int firstVisibleItem;
	private int totalItemCount;
	private int threshold;
	NewsScrollListener(NewsDetailActivity activity) {
		this.activity = activity;
		this.threshold = 1000;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
		LogUtil.debug(
				NewsDetailActivity.TAG,
				"onscroll() firstVisibleItem=" + firstVisibleItem
						+ ",visibleItemCount=" + visibleItemCount
						+ ",totalItemCount" + totalItemCount);

		// With a count of 0, footer visibility is left to showCommentFooterState, which shows the
		// no-comment text.
		if (activity.commentTotal == 0) {
			return;
		}
		// 最后一条评论完全显示不需要loading
		if (this.totalItemCount < threshold
				&& totalItemCount
						- activity.commentTotal != 2) {
			// For example, with commentTotal 30 the footer shows until the list has 32 rows.
			activity.footerView.setVisibility(View.VISIBLE);
		} else {
			activity.footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case SCROLL_STATE_TOUCH_SCROLL:
			break;

		case SCROLL_STATE_IDLE:
			// Paging needs fewer than 1000 rows, fewer rows than commentTotal + 2, the last row
			// visible, no load running and more than the 2 fixed rows. While commentTotal is still
			// -1, commentTotal + 2 is 1, so no page is requested before the count is known.
			if ((this.totalItemCount < threshold)
					&& activity.commentTotal
							+ 2 > this.totalItemCount
					&& this.firstVisibleItem + this.visibleItemCount == totalItemCount
					&& !activity.isLoadingComments && totalItemCount > 2) {
				activity.loadComments(false);
			}
			break;

		default:
			break;
		}
	}

}
