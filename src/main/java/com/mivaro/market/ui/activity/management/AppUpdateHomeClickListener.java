/*
 * Opens MainActivity when clicked, passing tabIndex 0 as an extra so the main screen can choose
 * its tab from it.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.home.MainActivity;

final class AppUpdateHomeClickListener implements View.OnClickListener {
    final AppUpdateActivity activity;

    AppUpdateHomeClickListener(AppUpdateActivity appUpdateActivity) {
        this.activity = appUpdateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("tabIndex", 0);
        this.activity.startActivity(intent);
    }
}
