/*
 * Toggles selection of a whole image group from its header. ImagesShareFragment's static
 * isGroupFullySelected gives the current state, the icon in the held GroupViewHolder switches at
 * once, and ImageGridAdapter.changeGroupSelection gets the group position and a flag.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.management.ImagesShareFragment;

/**
 * <p/>
 * 点击组别监听
 */
final class GroupCheckClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int groupPosition;
    final GroupViewHolder holder;

    GroupCheckClickListener(final ImageGridAdapter adapter, final int groupPosition, final GroupViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The flag is true on the branch that shows the unselected icon and false on the branch
        // that shows the selected icon. ImageCheckClickListener uses the same pairing.
        if (ImagesShareFragment.isGroupFullySelected(this.groupPosition)) {
            this.holder.selectIcon.setImageResource(R.drawable.btn_select_normal);
            this.adapter.changeGroupSelection(this.groupPosition, true);
        } else {
            this.holder.selectIcon.setImageResource(R.drawable.btn_select_pressed);
            this.adapter.changeGroupSelection(this.groupPosition, false);
        }
    }
}
