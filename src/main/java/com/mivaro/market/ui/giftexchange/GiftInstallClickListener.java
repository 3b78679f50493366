/*
 * Opens the detail page of a gift's app when its icon is clicked. The intent is built from the
 * model's apk name and package name, with setFromSearch applied before it starts.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;

import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class GiftInstallClickListener implements View.OnClickListener {

    final GiftAdapter adapter;
    final GamePackageInfoModel model;

    GiftInstallClickListener(GiftAdapter adapter, GamePackageInfoModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        //跳转到对应Packname的详情页
        DetailIntentBuilder intentBuilder = new DetailIntentBuilder(adapter.activity);
        intentBuilder.setApkName(model.getApkName())
                .setPackageName(model.getApkPackageName())
                .setFromSearch()
                .build()
                .start();
    }
}
