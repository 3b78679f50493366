package com.mivaro.market.ui.giftexchange;

import android.view.View;

import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.util.DetailIntentBuilder;

/**
 * Opens the game's detail screen, identified by apk name and package, when a row's icon is tapped.
 */
final class IconClickListener implements View.OnClickListener {
    final GamePackageHisInfoModel model;
    final GiftHistoryAdapter owner;

    IconClickListener(GiftHistoryAdapter owner, GamePackageHisInfoModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        new DetailIntentBuilder(owner.activity)
                .setApkName(model.getApkName())
                .setPackageName(model.getApkPackageName())
                .setFromSearch()
                .build().start();
    }
}
