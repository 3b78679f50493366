/*
 * Opens an EbookActivity for the tapped rank row. It reads the Rank at the header-adjusted
 * position from the fragment's shared rankList and builds the page URL from App.snbookBaseUrl, the
 * rank's target URL and a source=1 parameter.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.App;
import com.mivaro.market.core.model.Rank;
import com.mivaro.market.ui.activity.EbookActivity;

final class EbookItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final EbookRankFragment fragment;

    EbookItemClickListener(EbookRankFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(fragment.getActivity(), EbookActivity.class);
        // The list has a header view, so item positions start at 1.
        String url = ((Rank)fragment.rankList.get(i - 1)).getTargetUrl();
        // For example a target URL of /x?id=5 becomes the base URL followed by /x?id=5&source=1;
        // the leading ampersand relies on the target URL already holding a query string.
        url = (new StringBuilder()).append(App.snbookBaseUrl).append(url).append("&source=1").toString();
        intent.putExtra("url", url);
        fragment.startActivity(intent);
    }
}
