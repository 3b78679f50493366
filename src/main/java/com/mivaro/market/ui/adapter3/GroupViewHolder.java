/*
 * Holds the header views of one ImageGridAdapter group, so a recycled header can be rebound
 * without looking its views up again.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p/>
 * 分组标头
 */
final class GroupViewHolder {
    ImageView selectIcon;
    TextView groupName;
    TextView countText;
    ImageView groupIcon;
    ImageView groupArrow;
    final ImageGridAdapter owner;

    private GroupViewHolder(final ImageGridAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only selects this constructor over the private one.
     */
    GroupViewHolder(final ImageGridAdapter owner, final byte marker) {
        this(owner);
    }
}
