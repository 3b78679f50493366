/*
 * Click handler bound to one ApkModel. On click it builds a detail intent from the fragment's host
 * activity and that model, then starts it, so the app a row opens depends only on the model given
 * at construction.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class AppInstallClickListener implements android.view.View.OnClickListener
{
    final RankListFragment fragment;
    final ApkModel apkModel;

    AppInstallClickListener(RankListFragment fragment1, ApkModel apkmodel)
    {
        fragment = fragment1;
        apkModel = apkmodel;
    }

    @Override
    public final void onClick(View view)
    {
        (new DetailIntentBuilder(fragment.getActivity())).setApkModel(apkModel).build().start();
    }
}
