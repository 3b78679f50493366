/*
 * Toggles which row of the update list is expanded: clicking the expanded row collapses it, and
 * clicking any other row makes that row the expanded one, because the adapter keeps a single
 * expandedPosition.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;

final class ExpandToggleClickListener implements View.OnClickListener {
    final UpdateViewHolder holder;
    final int position;
    final UpdateListAdapter adapter;
    
    ExpandToggleClickListener(UpdateListAdapter adapter, int position, UpdateViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // This row was the expanded one, so the shared index goes back to -1, meaning no row is
        // expanded, and the short note text shows again.
        if (adapter.expandedPosition == position) {
            adapter.expandedPosition = -1;
            holder.stretchButton.setBackgroundResource(R.drawable.btn_bottom_stretch_open);
            holder.updateContent1.setVisibility(View.VISIBLE);
            holder.ignoreButton.setVisibility(View.GONE);
            holder.updateContent2.setVisibility(View.GONE);
            
        } else {
            adapter.expandedPosition = position;
            holder.stretchButton.setBackgroundResource(R.drawable.btn_bottom_stretch_close);
            holder.updateContent1.setVisibility(View.GONE);
            
            if (!adapter.ignoreMode) {
                holder.ignoreButton.setVisibility(View.VISIBLE);
            }
            
            holder.updateContent2.setVisibility(View.VISIBLE);
        }
        // Rebinding every row lets getView collapse the row that was expanded before, because this
        // listener only updates its own holder.
        adapter.notifyDataSetChanged();
    }
}
