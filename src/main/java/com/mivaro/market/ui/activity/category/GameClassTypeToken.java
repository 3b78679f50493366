/*
 * Gson type token whose getType() yields the generic List<AppClassModel> type that
 * CategoryGameFragment passes to its list.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.AppClassModel;

import java.util.List;

final class GameClassTypeToken extends TypeToken<List<AppClassModel>> {
    final CategoryGameFragment fragment;

    GameClassTypeToken(CategoryGameFragment categoryGameFragment) {
        fragment = categoryGameFragment;
    }
}
