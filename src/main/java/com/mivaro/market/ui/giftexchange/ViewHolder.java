/*
 * Caches one gift row's child views; getView fills it once per inflated row and stores it in the
 * row's tag, where bindView reads it.
 */
package com.mivaro.market.ui.giftexchange;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    RelativeLayout itemRoot;
    ImageView appIcon;
    ImageView stretchFlag;
    TextView appName;
    TextView exchangeDate;
    TextView propInfo;
    TextView activeInfo;
    TextView operation;
    ProgressBar progressBar;
}
