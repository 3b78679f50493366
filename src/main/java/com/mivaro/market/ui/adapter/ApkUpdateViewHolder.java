/*
 * Caches the child views of one update row; the adapter stores it as the row's tag, and
 * ApkStatusListener edits its size texts.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class ApkUpdateViewHolder {
    ImageView iconView;
    TextView nameText;
    TextView patchSizeText;
    TextView sizeText;
    TextView currentVersionText;
    TextView versionText;
    RelativeLayout headLayout;
    OperationButton operationButton;
    View bottomDivider;
    final ApkUpdateAdapter adapter;

    ApkUpdateViewHolder(ApkUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
