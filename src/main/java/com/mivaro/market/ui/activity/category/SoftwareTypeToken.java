/*
 * Gson type token whose getType() yields the generic List<ApkModel> type that
 * CategorySofewareListActivity passes to its list.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class SoftwareTypeToken extends TypeToken<List<ApkModel>> {
    final CategorySofewareListActivity activity;

    SoftwareTypeToken(CategorySofewareListActivity categorysofewarelistactivity) {
        activity = categorysofewarelistactivity;
    }
}
