/*
 * Holds the child views of one coupon row, so CouponAdapter calls findViewById only when it
 * inflates a row and reads them back from the view tag after that.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CouponViewHolder {
    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout itemRoot;
    ImageView stretchFlag;
    TextView appName;
    TextView exchangeDate;
    TextView numLeft;
    TextView needText;
    TextView infoText;
}
