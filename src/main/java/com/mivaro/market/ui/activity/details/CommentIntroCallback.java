/*
 * Parses the score summary JSON fetched by CommentFragment.onStart and writes the average, the
 * rating count and the per-star percentages into the fragment's views; failures are only passed to
 * the base callback.
 */
package com.mivaro.market.ui.activity.details;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.CommentIntroModel;

final class CommentIntroCallback extends RequestCallback {
    final CommentFragment fragment;

    CommentIntroCallback(CommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object arg0) {
        String result = (String) arg0;
        super.onSuccess(result);
        Gson gson = new Gson();
        // Gson returns null for an empty body, and the next check treats that as nothing to show.
        CommentIntroModel comment = gson.fromJson(result, CommentIntroModel.class);
        // isAdded skips the update when the fragment was detached while the request ran, since
        // getString and the views need it attached.
        if (comment != null && fragment.isAdded()) {
            fragment.scoreAverageView.setText(comment.getAverage() + "");
            fragment.scoreCountView.setText(fragment.getString(R.string.app_evaluate_count,
                    comment.getCount()));
            // The array runs from five stars down to one: index 0 goes to score5View and index 4
            // to score1View, so {60,20,10,5,5} shows 60% for five stars. A missing or shorter
            // array leaves the percentages as they were.
            if (comment.getRatingPer() != null && comment.getRatingPer().length >= 5) {
                fragment.score5View.setText(comment.getRatingPer()[0] + "%");
                fragment.score4View.setText(comment.getRatingPer()[1] + "%");
                fragment.score3View.setText(comment.getRatingPer()[2] + "%");
                fragment.score2View.setText(comment.getRatingPer()[3] + "%");
                fragment.score1View.setText(comment.getRatingPer()[4] + "%");
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, int statusCode, String msg) {
        super.onFailure(error, statusCode, msg);

    }
}
