package com.mivaro.market.ui.activity.management;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.model.FileTransferRecorderModel;

final class FreeShareHistoryClickListener implements View.OnClickListener {
    final FreeShareHistoryActivity activity;

    FreeShareHistoryClickListener(FreeShareHistoryActivity freeShareHistoryActivity) {
        this.activity = freeShareHistoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Deletes every record whose isSended equals the current tab, then rebuilds the pager
        // without them.
        App.getInstance().getDbHelper().deleteByWhere(FileTransferRecorderModel.class, "isSended = " + this.activity.currentTab);
        this.activity.setupPager();
    }
}
