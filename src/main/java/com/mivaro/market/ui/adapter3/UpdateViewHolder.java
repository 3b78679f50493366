/*
 * Caches the views of one update row, including the expand controls and both release note texts
 * that ExpandToggleClickListener toggles.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class UpdateViewHolder {
    RelativeLayout itemContext;
    TextView nameText;
    TextView versionText;
    TextView currentVersionText;
    TextView apkSizeText;
    TextView patchSizeText;
    ImageView icon;
    OperationButton operationButton;
    TextView operationText;
    RelativeLayout headLayout;
    TextView updateTitle;
    TextView updateContent1;
    TextView updateContent2;
    ImageView stretchButton;
    TextView ignoreButton;
    
    @SuppressWarnings("unused")
    final UpdateListAdapter adapter;

    private UpdateViewHolder(UpdateListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused, and this constructor only forwards to the private one.
     */
    UpdateViewHolder(UpdateListAdapter adapter, byte ignored) {
        this(adapter);
    }
}
