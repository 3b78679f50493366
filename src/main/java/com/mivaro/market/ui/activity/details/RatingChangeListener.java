/*
 * Reacts to rating bar changes in CommentFragment. The rating is stored in fragment.score first;
 * inside apps then go through InnerAppValidator, while other apps open CommentActivity at once
 * with the rating and apk fields.
 */
package com.mivaro.market.ui.activity.details;

import android.content.Intent;
import android.widget.RatingBar;

import com.mivaro.market.ui.activity.CommentActivity;
import com.mivaro.market.util.InnerAppValidator;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentFragment fragment;

    RatingChangeListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating,
                                      boolean fromUser) {
        // Stored before any check, so CommentResultReceiver can send it when
        // notice_success_comment arrives.
        fragment.score = rating;
        if (fragment.isInside) {
            InnerAppValidator inApkValidator = new InnerAppValidator();
            // When validation fails, the method returns with the score kept and no page opened.
            if (!inApkValidator.checkValidation(fragment.getActivity())) {
                return;
            }
        } else {

            Intent intent = new Intent(fragment.getActivity(), CommentActivity.class);
            intent.putExtra("commentType", 3);
            intent.putExtra("apkId", fragment.apkId);
            intent.putExtra("score", fragment.score);
            intent.putExtra("apkName", fragment.apkName);
            intent.putExtra("isinside", fragment.isInside);
            intent.putExtra("pack", fragment.packageName);
            // Request code 1000 is the same one CommentResultReceiver uses.
            fragment.getActivity().startActivityForResult(intent, 1000);
        }
    }
}
