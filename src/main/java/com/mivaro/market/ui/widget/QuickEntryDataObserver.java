/*
 * Adapter observer that, on each data change, hides the quick-entry list when the entries
 * collection is empty and shows it again once it has items.
 */
package com.mivaro.market.ui.widget;

import android.database.DataSetObserver;
import android.view.View;

final class QuickEntryDataObserver extends DataSetObserver {
  final QuickEntryView view;
  
  QuickEntryDataObserver(QuickEntryView paramQuickEntryView) {
    this.view = paramQuickEntryView;
  }

  @Override
  public final void onChanged() {
    if (this.view.entries.size() == 0) {
      this.view.entryList.setVisibility(View.GONE);
    } else {
      this.view.entryList.setVisibility(View.VISIBLE);
    }
    super.onChanged();
  }
}
