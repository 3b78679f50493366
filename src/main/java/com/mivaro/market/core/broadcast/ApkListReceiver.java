/*
 * Pairs a ListView of ApkModel rows with one BroadcastReceiver so the rows follow download and
 * install broadcasts. The caller passes the context, adapter and list, calls registerReceiver and
 * later unregisterReceiver; in between, ApkListReceiverInner reads the package-private adapter and
 * listView fields to redraw rows.
 */
package com.mivaro.market.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.ListView;

import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.CommonUtils;

public final class ApkListReceiver {
    BaseListAdapter2<ApkModel> adapter;
    ListView listView;
    private Context context;
    private BroadcastReceiver receiver = new ApkListReceiverInner(this);

    public ApkListReceiver(final Context context, final BaseListAdapter2<ApkModel> adapter, final ListView listView) {
        super();
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
    }

    /**
     * Covers six download lifecycle actions plus installed-app change, APK file deletion and
     * installing; the inner receiver refreshes the whole list for the installed-app and deletion
     * actions and updates one row for the rest.
     */
    public final void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onFailed");
        intentFilter.addAction("onenque");
        intentFilter.addAction("onSuccess");
        intentFilter.addAction("onPaused");
        intentFilter.addAction("onStart");
        intentFilter.addAction("onDelete");
        intentFilter.addAction("action_installed_app_change");
        intentFilter.addAction("action_apk_file_delete");
        intentFilter.addAction("action_apk_installing");
        // On API 33 and up the flagged overload is used; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering these plain action strings to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this.receiver, intentFilter);
        }
    }

    public final void unregisterReceiver() {
        CommonUtils.unregisterReceiverSafely(this.context, this.receiver);
    }
}
