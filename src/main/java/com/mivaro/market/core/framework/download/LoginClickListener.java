/*
 * Opens LoginActivity with has_download_desire set. It neither dismisses the prompt nor starts the
 * download, so the manager's pending request stays in place for resumePending.
 */
package com.mivaro.market.core.framework.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.menu.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final DownloadManager manager;
    Context context;


    public LoginClickListener(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("has_download_desire", true);
        context.startActivity(intent);
    }
}
