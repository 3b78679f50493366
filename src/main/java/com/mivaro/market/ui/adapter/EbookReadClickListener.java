/*
 * Read-button listener for search results. When the base adapter's install check passes, it
 * launches the external reader package with the book id as the bookId extra; otherwise it opens
 * the in-app reader through ActivityLauncher.
 */
package com.mivaro.market.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.mivaro.market.core.model.EbookSearchModel;
import com.mivaro.market.util.ActivityLauncher;

final class EbookReadClickListener implements View.OnClickListener {
    final EbookSearchAdapter adapter;
    final EbookSearchModel model;

    EbookReadClickListener(EbookSearchAdapter adapter, EbookSearchModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public final void onClick(View v) {
        if (adapter.isSubookInstalled(adapter.context)) {
            Intent it = adapter.context.getPackageManager().getLaunchIntentForPackage(
                    "com.mivaro.mobile.subook");
            // Only this external-reader branch logs the id.
            Log.d("debug", "-------->bookId:" + model.getBookId());
            it.putExtra("bookId", model.getBookId());
            adapter.context.startActivity(it);
        } else {
            ActivityLauncher.openEbookReader(adapter.context, model.getBookId());
        }
    }
}
