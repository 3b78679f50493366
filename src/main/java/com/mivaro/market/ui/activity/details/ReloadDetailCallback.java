package com.mivaro.market.ui.activity.details;

import com.mivaro.market.R;
import com.mivaro.market.ui.widget.OnRetryListener;

/**
 * Retry hides the retry view, shows loading, and replaces the info fragment with a new one built
 * from the activity's current fields.
 */
final class ReloadDetailCallback implements OnRetryListener {
    final DetailActivity activity;

    /**
     * Passed through unchanged to DetailInfoFragment.newInstance.
     */
    final boolean flag;

    ReloadDetailCallback(DetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onRetry() {
        activity.loadingLayout.hideError();
        activity.loadingLayout.showLoading();
        DetailInfoFragment infofrag = DetailInfoFragment.newInstance(activity.apkId, activity.packageName,
                flag, activity.isInside
        );
        // commitAllowingStateLoss lets the retry run even after state is saved; the replacement
        // may then be lost if the activity is recreated.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.detailinfo, infofrag)
                .commitAllowingStateLoss();
    }
}
