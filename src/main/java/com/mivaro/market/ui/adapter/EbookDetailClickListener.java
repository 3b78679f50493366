/*
 * Click listener for a search-result row that opens the detail page for the row's book through
 * ActivityLauncher, using the adapter's context and the model's book id.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.EbookSearchModel;
import com.mivaro.market.util.ActivityLauncher;

final class EbookDetailClickListener implements View.OnClickListener {
    final EbookSearchAdapter adapter;
    final EbookSearchModel model;

    EbookDetailClickListener(EbookSearchAdapter adapter, EbookSearchModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public final void onClick(View v) {
        //图书详情界面
        ActivityLauncher.openEbookDetail(adapter.context, model.getBookId());
    }
}
