/*
 * Gson type token giving List<ApkModel>, which HomeListFragment2 uses as the data type for its
 * 4098 list.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkTypeToken extends TypeToken<List<ApkModel>> {
    final HomeListFragment2 owner;

    ApkTypeToken(HomeListFragment2 owner) {
        this.owner = owner;
    }
}
