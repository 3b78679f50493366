/*
 * Gson type token whose getType() yields the generic List<EBookSpecial> type used by
 * CategoryEbookFragment's list.
 */
package com.mivaro.market.ui.activity.category;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.EBookSpecial;

import java.util.List;

final class EbookTypeToken extends TypeToken<List<EBookSpecial>> {
    final CategoryEbookFragment fragment;

    EbookTypeToken(CategoryEbookFragment categoryEbookFragment) {
        fragment = categoryEbookFragment;
    }
}
