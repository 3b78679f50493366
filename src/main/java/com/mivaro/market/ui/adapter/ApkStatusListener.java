/*
 * Progress callback for an update row's operation button; it reacts to one progress code by
 * changing that row's size texts and ignores every other value.
 */
package com.mivaro.market.ui.adapter;

import android.graphics.Paint;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.widget.OnProgressListener;

final class ApkStatusListener implements OnProgressListener {
    private ApkUpdateModel apk;
    private ApkUpdateViewHolder holder;
    final ApkUpdateAdapter adapter;

    public ApkStatusListener(ApkUpdateAdapter adapter, ApkUpdateModel apk, ApkUpdateViewHolder holder) {
        super();
        this.adapter = adapter;
        this.apk = apk;
        this.holder = holder;
    }


    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            // download over wifi finished
            case 4105:
                // Replaces the patch-size text with a downloaded-over-wifi note and strikes
                // through the full size, as getView does for a row that has a patch.
                holder.patchSizeText.setText("已在wifi下载好");
                holder.sizeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
            default:
                break;
        }
    }
}
