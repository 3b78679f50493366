/*
 * Gson type token whose getType() yields List<ApkModel>, the type SameModelActivity passes to its
 * paging list with the request URL.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken extends TypeToken<List<ApkModel>> {
    final SameModelActivity activity;

    ApkListTypeToken(SameModelActivity activity) {
        this.activity = activity;
    }
}
