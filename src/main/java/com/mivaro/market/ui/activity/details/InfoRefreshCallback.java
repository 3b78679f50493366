/*
 * On trigger, restarts loading of the activity's comment list with its current comments URL,
 * comment type and adapter, so changes to those fields take effect on the next trigger.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.ui.widget.TriggerListener;

final class InfoRefreshCallback implements TriggerListener {
    final DetailActivity activity;

    InfoRefreshCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrigger() {
        activity.commentList.start(
                activity.commentsUrl, activity.commentType,
                activity.commentAdapter);
    }
}
