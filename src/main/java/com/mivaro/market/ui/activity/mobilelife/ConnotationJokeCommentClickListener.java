/*
 * Starts the comment screen for the joke shown in ConnotationJokeDetailActivity when the comment
 * button is clicked.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.CommentActivity;

/**
 * 监听评论button的点击
 */
final class ConnotationJokeCommentClickListener implements View.OnClickListener {

    /**
     * 详情信息
     */
    final ConnotationJokeDetailActivity activity;

    ConnotationJokeCommentClickListener(ConnotationJokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), CommentActivity.class);
        intent.putExtra("commentType", 2);
        // jokeModel is read when the click happens rather than at construction, so the extra
        // carries whatever model the activity holds at that moment.
        intent.putExtra("connotationJokeModel", activity.jokeModel);
        // Request code 0 sends the comment screen's result back to the detail activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

}
