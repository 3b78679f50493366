/*
 * Toggles one local APK in the adapter's shared checkedApks list when its check area is tapped,
 * adding it if absent and removing it if present.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;

/**
 * <p/>
 * 点击监听
 */
final class ApkCheckClickListener implements View.OnClickListener {
    final LocalApkAdapter adapter;
    final LocalApkModel model;

    ApkCheckClickListener(final LocalApkAdapter adapter, final LocalApkModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(final View view) {
        if (this.adapter.checkedApks.contains(this.model)) {
            this.adapter.checkedApks.remove(this.model);
        } else {
            this.adapter.checkedApks.add(this.model);
        }
        // The listener never touches the CheckBox itself; the rebind is what redraws each row's
        // check state from checkedApks.
        this.adapter.notifyDataSetChanged();
    }
}
