/*
 * Handles the exchange button of a gift row. A fast repeat click only shows a wait toast.
 * Otherwise the hosting ExchangeGamePackagesActivity gets the button, the model id, the remaining
 * count and the count view.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;
import android.widget.Toast;

import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.ui.activity.giftpackages.ExchangeGamePackagesActivity;
import com.mivaro.market.util.CommonUtils;

final class GiftExchangeClickListener implements View.OnClickListener {

    final GiftAdapter adapter;
    final GiftViewHolder holder;
    final GamePackageInfoModel model;

    GiftExchangeClickListener(GiftAdapter adapter, GiftViewHolder holder, GamePackageInfoModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // The remaining count is parsed from the label GiftAdapter wrote, after its prefix is
        // removed, so the label must still hold a plain integer.
        if (CommonUtils.isFastDoubleClick()) {
            Toast.makeText(adapter.activity, "正在兑换，客官莫急~", Toast.LENGTH_SHORT).show();
        } else {
            ((ExchangeGamePackagesActivity) adapter.activity).exchange(holder.exchangeView, model.getId(), Integer.parseInt(holder.numView.getText().toString().replace("剩余:", "")), holder.numView);
        }
    }
}
