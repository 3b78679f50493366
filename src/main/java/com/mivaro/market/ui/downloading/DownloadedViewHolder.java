/*
 * Caches the child views of one downloaded row, filled once when the row is inflated and read back
 * from the view tag on later binds.
 */
package com.mivaro.market.ui.downloading;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DownloadedViewHolder {
    ImageView icon;
    TextView name;
    TextView size;
    TextView version;
    TextView installButton;
    TextView shareButton;
    LinearLayout handleLayout;
    LinearLayout deleteLayout;
    LinearLayout checkDetailLayout;
}
