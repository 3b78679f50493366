package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.market.util.LogUtil;

/**
 * listview滚动监听器
 */
final class NewsScrollListener2 implements AbsListView.OnScrollListener {

	final NewsActivity activity;
	
	/** 第一个可见的item */
    private int firstVisibleItem;
    /** 可见item的个数 */
    private int visibleItemCount;
    /** 总item数 */
    private int totalItemCount;
    /** item总数上限 */
    private int threshold;
    
    NewsScrollListener2(NewsActivity activity) {
    	this.activity = activity;
    	threshold = 1000;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// The list view gets the first visible position on every scroll before anything else is
    	// checked.
    	activity.newsListView.setScrollPosition(firstVisibleItem);
    	
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        LogUtil.debug(NewsActivity.TAG, "onScroll() firstVisibleItem=" + firstVisibleItem + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
        // Footer shown while under 1000 rows and the row count is not newsTotal + 2. For example,
        // newsTotal 40 hides it at 42 rows.
        if (this.totalItemCount < threshold && totalItemCount != (activity.newsTotal + 2)) {
        	activity.footView.setVisibility(View.VISIBLE);
        } else {
        	activity.footView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    	switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 空闲状态
			if (totalItemCount < threshold &&
					activity.newsList.size() < activity.newsTotal &&
						(firstVisibleItem + visibleItemCount) == totalItemCount &&
							totalItemCount > 2 && !activity.isLoading) {// scroll bottom and there is more news
				NewsActivity.bridgeRequestNews(activity, false);
			}
			break;
		default:
			break;
		}
    }

}
