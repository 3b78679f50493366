/*
 * Handles one comment-page request for the news detail screen. onStart sets isLoadingComments and
 * shows the footer's loading layout. onSuccess and onFailure clear the flag. A non-empty page is
 * merged into comments, while an empty page or a failure falls back to showCommentFooterState.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;

import java.util.LinkedList;

/**
 * 评论数据加载完成回调
 */
final class NewsDetailCommentLoadCallback extends RequestCallback {

    /**
     * 详细信息
     */
    final NewsDetailActivity activity;
    
    /**
     * 是否刷新
     */
    final boolean refresh;

    NewsDetailCommentLoadCallback(NewsDetailActivity activity, boolean refresh) {
        this.activity = activity;
        // When refresh is true the result replaces the comment list; when it is false a further
        // page is appended.
        this.refresh = refresh;
    }

    @Override
    public final void onStart() {
    	activity.isLoadingComments = true;
    	activity.loadLayout.setVisibility(View.VISIBLE);
		activity.noDataText.setVisibility(View.GONE);
		activity.notRecordLayout.setVisibility(View.GONE);
		activity.footerView.setVisibility(View.VISIBLE);
        super.onStart();
    };

    @Override
    public final void onSuccess(Object response) {
        String jsonResult = (String) response;
        activity.isLoadingComments = false;
        // A null or empty result from parseComments is handled like a failure in the else branch.
        LinkedList commentTmpList = activity.parseComments(jsonResult);
        if (commentTmpList != null && commentTmpList.size() > 0) {
            // Example: at commentPage 2, a refresh clears the list and sets it to 1, while a
            // load-more sets it to 3.
            if (refresh) {
                activity.comments.clear();
                activity.commentPage = 1;
            } else {
                activity.commentPage ++;
            }
            activity.comments.addAll(commentTmpList);
            activity.commentAdapter.notifyDataSetChanged();
        } else {
        	activity.showCommentFooterState();
        }
    }

    @Override
    public final void onFailure(Throwable error, int errorNo, String errorMsg) {
    	activity.isLoadingComments = false;
    	activity.showCommentFooterState();
        // The activity state is restored before the base class handles the failure.
        super.onFailure(error, errorNo, errorMsg);
    }
    
}
