/*
 * Caches the views of one file-share row, so FileShareAdapter looks them up only when the row is
 * first inflated.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FileViewHolder {
    ImageView icon;
    TextView nameText;
    public TextView directoryText;
    TextView lengthText;
    RelativeLayout row;
    ImageView checkBox;

    @SuppressWarnings("unused")
    final FileShareAdapter adapter;

    FileViewHolder(FileShareAdapter adapter) {
        this.adapter = adapter;
    }
}
