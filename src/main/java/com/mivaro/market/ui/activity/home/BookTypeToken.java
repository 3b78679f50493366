/*
 * Gson type token yielding List<EBookHandpickModel>, the element type HomeListFragment2 gives its
 * type 4100 list.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.EBookHandpickModel;

import java.util.List;

final class BookTypeToken extends TypeToken<List<EBookHandpickModel>> {
    final HomeListFragment2 owner;

    BookTypeToken(HomeListFragment2 owner) {
        this.owner = owner;
    }
}
