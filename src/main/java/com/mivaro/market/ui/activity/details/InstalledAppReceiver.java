package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the evaluation state when the set of installed apps changes.
 */
final class InstalledAppReceiver extends BroadcastReceiver {
    /**
     * Holds the fragment despite the name.
     */
    final CommentFragment activity;

    InstalledAppReceiver(CommentFragment activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Acts on any delivered intent; initViews registers it only for
        // "action_installed_app_change".
        activity.refreshEvaluateState();
    }
}
