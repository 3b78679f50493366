/*
 * Handles one comment-page request for the joke detail screen. onStart puts the list footer into
 * its loading layout and sets the activity's isLoading flag. onSuccess and onFailure clear that
 * flag, so the scroll listener cannot start a second request while one is running. A non-empty
 * page is merged into commentItems and the page counter moves on; any other outcome falls back to
 * showFootState.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;

import java.util.LinkedList;

/**
 * 请求网络完成回调
 */
final class ConnotationJokeDetailLoadCallback extends RequestCallback {

    /**
     * 评论详细信息
     */
    final ConnotationJokeDetailActivity activity;

    /**
     * 标志位
     */
    final boolean refresh;

    ConnotationJokeDetailLoadCallback(ConnotationJokeDetailActivity activity, boolean refresh) {
        this.activity = activity;
        // When refresh is true the result replaces the list; when it is false the result is
        // appended as the next page.
        this.refresh = refresh;
    }

    @Override
    public final void onStart() {
        activity.isLoading = true;
        activity.footLoadLayout.setVisibility(View.VISIBLE);
        activity.noDataText.setVisibility(View.GONE);
        activity.footNotRecordLayout.setVisibility(View.GONE);
        activity.footView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public final void onSuccess(Object response) {
        String jsonResult = (String) response;
        activity.isLoading = false;
        // A null or empty result from parseComments is handled like a failure in the else branch.
        LinkedList commentModels = activity.parseComments(jsonResult);
        if (commentModels != null && commentModels.size() > 0) {
            // Example: with commentPage at 3, a refresh clears the old rows and resets it to 1,
            // while a load-more raises it to 4.
            if (refresh) {
                activity.commentPage = 1;
                activity.commentItems.clear();
            } else {
                activity.commentPage++;
            }
            activity.commentItems.addAll(commentModels);
            // commentTotal is read from the activity as it stands after parsing; this callback
            // never changes it.
            activity.commentCountView.setText(activity.commentTotal + "条评论");
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            activity.showFootState();
        }
    }

    @Override
    public final void onFailure(Throwable error, int errorNo, String errorMessage) {
        activity.isLoading = false;
        activity.showFootState();
    }

}
