/*
 * Gson TypeToken that captures List<QuickEntryModel> for parsing quick-entry JSON arrays; it also
 * keeps a reference to the view.
 */
package com.mivaro.market.ui.widget;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.List;

final class QuickEntryListType extends TypeToken<List<QuickEntryModel>> {
  final QuickEntryView view;
 
  QuickEntryListType(QuickEntryView paramQuickEntryView) {
    this.view = paramQuickEntryView;
  }
}
