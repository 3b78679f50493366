/*
 * Gson TypeToken subclass whose getType yields List<QuickEntryModel>, used to parse the stored
 * quick entry list.
 */
package com.mivaro.market.util;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.List;

final class QuickEntryListTypeToken extends TypeToken<List<QuickEntryModel>> {
    final QuickEntryStore store;

    QuickEntryListTypeToken(QuickEntryStore quickEntryStore) {
        this.store = quickEntryStore;
    }
}
