/*
 * Drives the installed-app list on the uninstall screen while the apps load. It shows a progress
 * view and starts the loading animation when loading begins. When loading finishes, it stores the
 * apps in reverse order, installs a new adapter over them, and swaps the progress view back for
 * the list.
 */
package com.mivaro.market.ui.activity.management;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.adapter3.InstalledAppAdapter2;
import com.mivaro.market.util.InstalledAppListener;

import java.util.Collections;
import java.util.List;

final class AppUninstallLoadCallback implements InstalledAppListener {
    final AppUninstallActivity activity;
    final AnimationDrawable drawable;

    AppUninstallLoadCallback(AppUninstallActivity appUninstallActivity, AnimationDrawable animationDrawable) {
        this.activity = appUninstallActivity;
        this.drawable = animationDrawable;
    }

    @Override // com.mivaro.market.util.InstalledAppListener
    public final void onLoadStart() {
        this.activity.listView.setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.loadingImage.setVisibility(View.VISIBLE);
        this.drawable.start();
    }

    @Override // com.mivaro.market.util.InstalledAppListener
    public final void onLoadFinished(List<InstalledAppInfoModel> apps) {
        this.activity.apps = apps;
        // The reversal is done in place on the list that was passed in, because activity.apps and
        // apps are the same object.
        Collections.reverse(this.activity.apps);
        // The adapter is created only here, so the activity has no adapter until the first load
        // finishes, and AppUninstallReceiver needs it.
        this.activity.adapter = new InstalledAppAdapter2(this.activity.apps, this.activity);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.loadingImage.setVisibility(View.GONE);
        // The animation is stopped along with hiding its image, so it does not keep running out of
        // sight.
        this.drawable.stop();
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
    }
}
