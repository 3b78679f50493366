/*
 * Click callback for one update row: when the action fires, it tells the adapter's update manager
 * to ignore the app on the front page, removes the row's entry from the adapter's list and
 * refreshes the list.
 */
package com.mivaro.market.ui.adapter;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.widget.OnActionListener;

final class ApkDeleteListener implements OnActionListener {
    private ApkUpdateModel apk;
    final ApkUpdateAdapter adapter;
    private int position;

    public ApkDeleteListener(ApkUpdateAdapter adapter, ApkUpdateModel apk, int position) {
        this.adapter = adapter;
        this.apk = apk;
        this.position = position;
    }


    @Override
    public final void onAction() {
        adapter.apkOperator.ignoreOnFrontPage(apk);
        // Removes by the index captured when the row was bound, so that index must still match the
        // list.
        adapter.apkList.remove(position);
        adapter.notifyDataSetChanged();
    }

}
