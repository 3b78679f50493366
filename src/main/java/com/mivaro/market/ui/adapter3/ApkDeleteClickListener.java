/*
 * Shows a confirmation dialog naming the APK when a row's delete area is tapped. Nothing is
 * removed here: the removal runs only if the user confirms, through a DeleteConfirmListener that
 * gets this listener and the dialog.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.ui.dialoag.TipDialog;

/**
 * <p/>
 * 是否确定删除
 */
final class ApkDeleteClickListener implements View.OnClickListener {
    final LocalApkAdapter adapter;
    final LocalApkModel model;

    ApkDeleteClickListener(final LocalApkAdapter adapter, final LocalApkModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(final View view) {
        final TipDialog tipDialog = new TipDialog(this.adapter.context);
        tipDialog.setMessageText("是否确认删除 " + this.model.getApkName() + " 安装包");
        // The confirm listener reads adapter and model back through this object, so both fields
        // must stay visible within the package.
        tipDialog.setConfirmListener(new DeleteConfirmListener(this, tipDialog));
        tipDialog.show();
    }
}
