/*
 * Watches the joke detail comment list, toggling its footer and requesting the next comment page
 * once scrolling stops at the bottom. onScroll caches the latest position values, and
 * onScrollStateChanged reads them when the list goes idle. The activity's isLoading flag prevents
 * overlapping requests.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.market.util.LogUtil;

/**
 * listview 滚动监听器
 */
final class ConnotationJokeDetailScrollListener implements AbsListView.OnScrollListener {

    /**
     * 内涵信息详情
     */
    final ConnotationJokeDetailActivity activity;

    /**
     * 第一个可见的 item
     */
    private int firstVisibleItem;

    /**
     * 可见 item 的个数
     */
    private int visibleItemCount;

    /**
     * 总 item 数
     */
    private int totalItemCount;

    /**
     * item 总数上限
     */
    private int threshold;

    ConnotationJokeDetailScrollListener(ConnotationJokeDetailActivity activity) {
        this.activity = activity;
        // A list of 1000 rows or more never shows the footer and never loads more.
        threshold = 1000;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        LogUtil.debug("ConnotationJokeDetailActivity", "onscroll() firstVisibleItem="
                + firstVisibleItem + ",visibleItemCount=" + visibleItemCount + ",totalItemCount" + totalItemCount);
        if (activity.commentTotal != 0) { // 有评论信息的时候再显示
            // The footer hides when the list holds exactly two rows beyond commentTotal. For
            // example, with commentTotal 10, a list of 12 rows hides it and a list of 11 rows
            // shows it.
            if ((this.totalItemCount < threshold) && ((totalItemCount - activity.commentTotal) != 2)) {
                activity.footView.setVisibility(View.VISIBLE);
            } else {
                activity.footView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
                // Example: commentTotal 10, 8 rows, first visible 3, 5 visible. 3+5 equals 8 and
                // 12 is greater than 8, so the next page is requested if no load is running.
                if ((totalItemCount < threshold) && ((activity.commentTotal + 2) > totalItemCount) &&
                        (firstVisibleItem + visibleItemCount == totalItemCount) && !activity.isLoading
                        && totalItemCount > 2) {
                    activity.requestComments(false);
                }
                break;

            default:
                break;
        }

    }

}
