/*
 * Routes the ebook status view's retry action to EbookRankFragment.loadRankList, which rechecks
 * connectivity and requests again.
 */
package com.mivaro.market.ui.activity.ranklist;

import com.mivaro.market.ui.widget.OnRetryListener;

final class RetryListener
    implements OnRetryListener
{
    final EbookRankFragment fragment;

    RetryListener(EbookRankFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void onRetry()
    {
        fragment.loadRankList();
    }

}
