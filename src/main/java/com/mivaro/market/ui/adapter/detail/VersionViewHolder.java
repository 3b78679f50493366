/*
 * Caches the child views of one version-history row so they are looked up once per inflated row.
 * The fields are filled right after inflation and read from the view tag on every later bind.
 */
package com.mivaro.market.ui.adapter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class VersionViewHolder {
    final VersionHistoryAdapter adapter;
    ImageView appIcon;
    TextView appName;
    TextView versionName;
    TextView updateDate;
    OperationButton operationButton;
    View divider;
    ImageView mark;

    VersionViewHolder(VersionHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
