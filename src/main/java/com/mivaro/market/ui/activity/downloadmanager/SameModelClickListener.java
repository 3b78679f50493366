/*
 * Opens SameModelActivity from the downloading tab's same-model button, which is shown only when
 * that tab has no tasks.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.content.Intent;
import android.view.View;

final class SameModelClickListener implements View.OnClickListener {
    final DownloadingFragment fragment;

    SameModelClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SameModelActivity.class);
        fragment.startActivity(intent);
    }
}
