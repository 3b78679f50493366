/*
 * Reacts to the "notice_success_comment" broadcast by opening CommentActivity for the fragment's
 * apk; it is registered only between the fragment's onResume and onPause.
 */
package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.ui.activity.CommentActivity;

/**
 * On "notice_success_comment", opens the comment page for the fragment's apk.
 */
final class CommentResultReceiver extends BroadcastReceiver {
    final CommentFragment fragment;

    CommentResultReceiver(CommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notice_success_comment")) {
            Intent nextIntent = new Intent(fragment.getActivity(), CommentActivity.class);
            // commentType 3 and request code 1000 match what RatingChangeListener sends, so both
            // paths open the comment page the same way; score is the last rating stored on the
            // fragment.
            nextIntent.putExtra("commentType", 3);
            nextIntent.putExtra("apkId", fragment.apkId);
            nextIntent.putExtra("score", fragment.score);
            nextIntent.putExtra("apkName", fragment.apkName);
            nextIntent.putExtra("pack", fragment.packageName);
            nextIntent.putExtra("isinside", fragment.isInside);
            fragment.getActivity().startActivityForResult(nextIntent, 1000);
        }
    }
}
