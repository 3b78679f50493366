/*
 * Holds the title view of a HeadCategoryAdapter grid cell, kept in the cell's tag for reuse.
 */
package com.mivaro.market.ui.adapter;

import android.widget.TextView;

final class HeadCategoryViewHolder
{
    final HeadCategoryAdapter adapter;
    TextView titleView;

    HeadCategoryViewHolder( HeadCategoryAdapter paramHeadCategoryAdapter )
    {
        super();
        adapter = paramHeadCategoryAdapter;
    }
}
