/*
 * Caches the views of one music-share row, so MusicShareAdapter looks them up only when the row is
 * first inflated.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MusicViewHolder {
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView lengthText;
    ImageView checkBox;
    RelativeLayout row;
    
    @SuppressWarnings("unused")
    final MusicShareAdapter adapter;
    
    MusicViewHolder(MusicShareAdapter adapter) {
        this.adapter = adapter;
    }
}
