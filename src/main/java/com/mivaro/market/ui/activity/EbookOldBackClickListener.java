/*
 * Click handler for EbookOldActivity's dialog. It closes the dialog, then passes the activity and
 * a BookStoreLocationOldBean built from an empty string to openInReaderApp.
 */
package com.mivaro.market.ui.activity;

import android.view.View;

import com.mivaro.market.core.model.BookStoreLocationOldBean;

final class EbookOldBackClickListener implements View.OnClickListener {
    final EbookOldActivity activity;

    EbookOldBackClickListener(EbookOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before openInReaderApp runs.
        this.activity.dialog.dismiss();
        EbookOldActivity.openInReaderApp(this.activity, new BookStoreLocationOldBean(""));
    }
}
