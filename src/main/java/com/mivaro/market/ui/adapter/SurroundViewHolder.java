/*
 * Caches the title, intro and image views of a SurroundAdapter row, kept in the row's tag for
 * reuse.
 */
package com.mivaro.market.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SurroundViewHolder
{

    final SurroundAdapter adapter;
    TextView titleView;
    TextView introView;
    ImageView iconView;

    public SurroundViewHolder( SurroundAdapter paramSoftwareSurroundAdapter )
    {
        super();
        adapter = paramSoftwareSurroundAdapter;
    }
}
