/*
 * Opens AppIgnoreUpdateActivity when clicked, starting it from the update activity.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.view.View;

final class AppUpdateIgnoreClickListener implements View.OnClickListener {
    final AppUpdateActivity activity;

    AppUpdateIgnoreClickListener(AppUpdateActivity appUpdateActivity) {
        this.activity = appUpdateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, AppIgnoreUpdateActivity.class));
    }
}
