/*
 * Keeps a reference to its EbookOldActivity as a Marker, with no members of its own.
 */
package com.mivaro.market.ui.activity;

import com.mivaro.market.ui.widget.Marker;

final class EbookOldCallback implements Marker
{
    final EbookOldActivity activity;

    EbookOldCallback(EbookOldActivity activity)
    {
        this.activity = activity;
    }
}
