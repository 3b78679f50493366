/*
 * Watches the directory passed to the constructor and, only for event code 512, sends an
 * "action_apk_file_delete" broadcast, which both list receivers answer by redrawing their whole
 * list.
 */
package com.mivaro.market.core.broadcast;

import android.content.Intent;
import android.os.FileObserver;

import com.mivaro.market.App;

public final class ApkFileObserver extends FileObserver {
    public ApkFileObserver(final String s) {
        super(s);
    }

    @Override
    public final void onEvent(final int event, final String s) {
        switch (event) {
            case 512: {
                App.getInstance().sendBroadcast(new Intent("action_apk_file_delete"));
            }
        }
    }
}
