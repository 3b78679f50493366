/*
 * Flips one ApkModel's check status between CHECK_TRUE and CHECK_FALSE when its checkbox is
 * clicked and repaints that checkbox. It then fires the checkbox's own RefreshListener and then
 * the adapter's SelectionListener. CheckableApkAdapter makes a new instance at each row binding,
 * so it acts on the model bound by the latest getView.
 */
package com.mivaro.market.ui.adapter;

import android.util.Log;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.ui.widget.RefreshListener;

final class CheckClickListener implements View.OnClickListener {
    final CheckableApkAdapter outer;
    final ApkModel model;

    CheckClickListener(CheckableApkAdapter outer, ApkModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be an ApkCkeckBox. A status other than these two is left
        // unchanged, but both listeners below still fire.
        if (model.getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
            Log.d("debug", "-------------->onClick-setChecked-0");
            model.setCheckStatus(CheckStatus.CHECK_TRUE);
            ((ApkCkeckBox) v).setChecked(true);
            ((ApkCkeckBox) v).setBackgroundResource(R.drawable.btn_bg_selected_pressed);
        } else if (model.getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
            Log.d("debug", "-------------->onClick-setChecked-1");
            model.setCheckStatus(CheckStatus.CHECK_FALSE);
            ((ApkCkeckBox) v).setChecked(false);
            ((ApkCkeckBox) v).setBackgroundResource(R.drawable.btn_bg_selected_normal);
        }

        RefreshListener refreshListener = ((ApkCkeckBox) v).getRefreshListener();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

        if (outer.listener != null) {
            outer.listener.onSelectionChanged();
        }
    }
}
