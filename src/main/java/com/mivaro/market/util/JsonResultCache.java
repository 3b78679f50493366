/*
 * Keeps one JSON string in SharedPreferences under a single key chosen by enable(). cacheJson
 * writes nothing until enable() has been called, and getCachedJson returns an empty string when
 * nothing is stored under the current key.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存JSON结果
 * <p>只能操作一个结果键
 */
public final class JsonResultCache {
    private String prefsName = "last_json_results";
    private boolean keyBound = false;
    private String key = "";
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public JsonResultCache(Context context) {
        this.context = context;
        keyBound = false;
        key = "";
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final String getCachedJson() {
        return prefs.getString(key, "");
    }

    public final void cacheJson(String jsonData) {
        if (keyBound)
        {
            editor.putString(key, jsonData);
            // commit writes synchronously and returns whether it succeeded; that result is ignored
            // here.
            editor.commit();
        }
    }

    public final void enable(String uniqueDataKey)
    {
        keyBound = true;
        key = uniqueDataKey;
    }

    public final boolean isEnabled()
    {
        return keyBound;
    }
}
