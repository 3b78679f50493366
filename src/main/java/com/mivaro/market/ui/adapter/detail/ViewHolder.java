/*
 * Caches the icon and name views of one AppAdapter row between binds.
 */
package com.mivaro.market.ui.adapter.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView name;
}
