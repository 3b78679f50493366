package com.mivaro.market.ui.widget;

import com.mivaro.market.core.model.QuickEntryModel;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.ActivityLauncher;

final class QuickEntryItemClickListener implements OnItemClickCallback {
  final QuickEntryView view;
  
  QuickEntryItemClickListener(QuickEntryView paramQuickEntryView) {
    this.view = paramQuickEntryView;
  }

  @Override
  public final void onItemClick(int position) {
    // position must be a valid index into entries.
    QuickEntryModel m = (QuickEntryModel) this.view.entries.get(position);
    // In editing mode the clicked entry moves to the front and the order is saved. The launch
    // below happens either way, using the model fetched before the move.
    if (this.view.entryStore.isInitialized()) {
      this.view.entries.remove(m);
      this.view.entries.add(0, m);
      this.view.adapter.notifyDataSetChanged();
      this.view.entryStore.save();
    }
    ActivityLauncher.dispatchQuickEntry(m, this.view.context, this.view.trackHelper);
  }
}
