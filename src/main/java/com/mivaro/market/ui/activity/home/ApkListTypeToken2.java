/*
 * Gson type token whose getType returns List<ApkModel>; the HomeListFragment passed in is only
 * stored.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken2 extends TypeToken<List<ApkModel>> {
    final HomeListFragment owner;

    ApkListTypeToken2(HomeListFragment owner) {
        this.owner = owner;
    }
}
