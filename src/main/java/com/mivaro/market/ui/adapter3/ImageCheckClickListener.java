/*
 * Toggles one image in FreeShareHomeActivity's static selected-files map, keyed by the image's
 * file path. The held row's icon switches at once, and the adapter's selectionManager updates the
 * selected count and the group at the stored position. The host activity then refreshes its title
 * count, which needs adapter.context to be a FreeShareHomeActivity.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ImageModel;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

/**
 * <p/>
 * 点击图片按钮监听器
 */
final class ImageCheckClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageModel model;
    final ChildViewHolder holder;
    /**
     * Fixed when the listener is created at bind time and passed to updateGroupSelection.
     */
    final int position;

    ImageCheckClickListener(final ImageGridAdapter adapter, final ImageModel model, final ChildViewHolder holder, final int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Membership in the map, not the current icon, picks the branch, so a stale icon is
        // corrected by the tap.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(this.model.getPicPath())) {
            this.holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_normal);
            FreeShareHomeActivity.getSelectedFiles().remove(this.model.getPicPath());
            // true is passed when the image was removed and false when it was added.
            this.adapter.selectionManager.updateSelectCount(true);
            this.adapter.selectionManager.updateGroupSelection(this.position, true);
        } else {
            this.holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
            // Images are stored with value 1; InstalledAppClickListener stores apps with 0 in the
            // same map.
            FreeShareHomeActivity.getSelectedFiles().put(this.model.getPicPath(), 1);
            this.adapter.selectionManager.updateSelectCount(false);
            this.adapter.selectionManager.updateGroupSelection(this.position, false);
        }
        ((FreeShareHomeActivity) this.adapter.context).updateTitleCount();
    }
}
