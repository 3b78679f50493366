/*
 * Keeps a reference to its EbookActivity as a Marker, with no members of its own.
 */
package com.mivaro.market.ui.activity;

import com.mivaro.market.ui.widget.Marker;

final class EbookCallback implements Marker
{
    final EbookActivity activity;

    EbookCallback(EbookActivity activity)
    {
        this.activity = activity;
    }
}
