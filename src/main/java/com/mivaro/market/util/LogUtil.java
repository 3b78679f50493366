/*
 * Debug logging wrapper that drops null messages instead of passing them to Log.d.
 */
package com.mivaro.market.util;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String msg) {
        if (msg != null) {
            Log.d(tag, msg);
        }
    }
}
