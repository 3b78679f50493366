/*
 * Toggles an app's selection when its check box is tapped. A CHECK_FALSE model becomes CHECK_TRUE
 * and the reverse, the box redraws from the model, and then the box's refresh listener, if one is
 * set, is notified. The clicked view must be an ApkCkeckBox, as the casts assume;
 * SoftwareListAdapter attaches this listener to one.
 */
package com.mivaro.market.ui.adapter2;

import android.util.Log;
import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.ui.widget.RefreshListener;

/**
* 绑定应用选择按钮的点击事件
* 使用它的类:SoftwareListAdapter
*/
final class ApkCheckClickListener implements View.OnClickListener {
    final SoftwareListAdapter adapter;
    final ApkModel model;
    
    ApkCheckClickListener(SoftwareListAdapter softwareListAdapter, ApkModel apk) {
        adapter = softwareListAdapter;
        this.model = apk;
    }

    @Override
    public void onClick(View v) {
        // Only these two statuses flip; any other status, such as CHECK_ENABLE_FALSE, is left as
        // it is, but the refresh below still runs.
        if (model.getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
            Log.d("debug", "-------------->onClick-setChecked-0");
            model.setCheckStatus(CheckStatus.CHECK_TRUE);
            ((ApkCkeckBox) v).updateCheckState(model);
        } else if (model.getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
            Log.d("debug", "-------------->onClick-setChecked-1");
            model.setCheckStatus(CheckStatus.CHECK_FALSE);
            ((ApkCkeckBox) v).updateCheckState(model);
        }
        // The refresh comes after the model update, so the listener sees the new status.
        RefreshListener list = ((ApkCkeckBox) v).getRefreshListener();
        if (list != null) {
            list.onRefresh();
        }
        if (adapter.listener != null) {
            ItemSelectionListener selectionListener = adapter.listener;
        }
    }
}
