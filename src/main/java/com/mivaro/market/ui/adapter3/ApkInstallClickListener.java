/*
 * When the install icon is tapped, passes the APK file at the model's stored path, with the
 * adapter's context, to AppUtils.installApk. The adapter attaches this listener only to rows whose
 * version is not already installed.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.util.AppUtils;

import java.io.File;

/**
 * <p/>
 * 安装Apk点击响应
 */
final class ApkInstallClickListener implements View.OnClickListener {
    final LocalApkAdapter adapter;
    final LocalApkModel model;

    ApkInstallClickListener(final LocalApkAdapter adapter, final LocalApkModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.installApk(this.adapter.context, new File(this.model.getFilePath()));
    }
}
