/*
 * Handles the hot-keyword response for SearchActivity. It parses the JSON into a KeyWordModel and,
 * when the timestamp changed, caches the content and timestamp in shared preferences. If the
 * activity has no raw keywords yet, it also fills them in and refreshes the hot keyword view and
 * the search box. Empty responses, parse errors and failures are all ignored.
 */
package com.mivaro.market.ui.activity.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.KeyWordModel;

/**
 * 热词请求回调
 */
final class KeywordRequestCallback extends RequestCallback {
    final SearchActivity activity;

    KeywordRequestCallback(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object result) {
        String jsonResult = (String) result;
        if (!TextUtils.isEmpty(jsonResult)) {
            Gson gson = new Gson();
            try {
                activity.keywordModel = gson.fromJson(jsonResult, KeyWordModel.class);

                // The model is stored only when its last-modified value differs from the saved
                // keywordtime; an unchanged timestamp leaves both preferences and UI untouched.
                if (activity.keywordModel.getLastModified() != activity.preferences.getLong("keywordtime", 12)) {
                    activity.preferencesEditor.putString("keywordcontent", activity.keywordModel.getContent());
                    activity.preferencesEditor.putLong("keywordtime", activity.keywordModel.getLastModified());
                    activity.preferencesEditor.commit();
                    // The UI is filled only while hotKeywordsRaw is still empty, so keywords
                    // already present are not replaced by this response.
                    if (TextUtils.isEmpty(activity.hotKeywordsRaw)) {
                        activity.hotKeywordsRaw = activity.keywordModel.getContent();
                        activity.showHotKeywords();
                        activity.fillSearchBox();
                    }
                }

            } catch (Exception e) {
                // Any error in this block, including a null model from Gson, is printed and
                // dropped, and the screen keeps what it had.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Throwable t, int statusCode, String strMsg) {
        ;
    }
}
