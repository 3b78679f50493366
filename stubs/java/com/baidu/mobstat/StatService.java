/* Stands in for Baidu Mobile Stat (com.baidu.mobstat), an analytics SDK no registry serves: nothing is reported. */
package com.baidu.mobstat;

import android.support.v4.app.Fragment;

public final class StatService {

    private StatService() {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
