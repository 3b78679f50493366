/*
 * Caches the title, description, banner image and type badge views of a SubjectAdapter row. The
 * holder is stored in the row's tag so recycled rows skip view lookups.
 */
package com.mivaro.market.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.ui.widget.ItemType;

public final class SubjectViewHolder
{
    final SubjectAdapter adapter;
    TextView titleView;
    TextView newTag;
    ImageView icon;
    ItemType typeView;

    public SubjectViewHolder( SubjectAdapter paramSoftwareSpecialListAdapter )
    {
        super();
        adapter = paramSoftwareSpecialListAdapter;
    }
}
