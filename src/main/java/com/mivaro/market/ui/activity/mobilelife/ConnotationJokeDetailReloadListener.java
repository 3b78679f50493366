/*
 * When clicked, retries loading comments on the joke detail screen by asking for the next page
 * rather than a refresh, so rows already shown stay in place.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

/**
 * 重新加载评论信息回调
 */
final class ConnotationJokeDetailReloadListener implements View.OnClickListener {

    /**
     * 评论详细信息
     */
    final ConnotationJokeDetailActivity activity;

    ConnotationJokeDetailReloadListener(ConnotationJokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestComments(false);
    }

}
