/*
 * Holds the image views of one ImageGridAdapter grid row, so a recycled row can be rebound without
 * looking its views up again.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;

/**
 * <p/>
 * 图片item
 */
final class ChildViewHolder {
    ImageView headerIcon;
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView arrowIcon;
    ImageView countIcon;
    ImageView selectIcon;
    final ImageGridAdapter owner;

    private ChildViewHolder(final ImageGridAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only selects this constructor over the private one.
     */
    ChildViewHolder(final ImageGridAdapter owner, final byte marker) {
        this(owner);
    }
}
