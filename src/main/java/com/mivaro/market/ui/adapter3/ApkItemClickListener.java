/*
 * Toggles which APK row is expanded. Tapping the selected row clears the adapter's single
 * selection, tapping any other row makes it the selection, and the rebind then shows the bottom
 * action bar only on that row.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;

/**
 * <p/>
 * Apk Item点击响应
 */
final class ApkItemClickListener implements View.OnClickListener {
    final LocalApkAdapter adapter;
    final LocalApkModel model;

    ApkItemClickListener(final LocalApkAdapter adapter, final LocalApkModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(final View view) {
        if (this.adapter.isSelected(this.model)) {
            this.adapter.setSelected(null);
        } else {
            this.adapter.setSelected(this.model);
        }
        this.adapter.notifyDataSetChanged();
    }
}
