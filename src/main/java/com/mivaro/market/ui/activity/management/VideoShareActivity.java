/*
 * Sharing tab that shows videos from MediaLibrary.queryVideos in a grid and lets the user select
 * them into the map from FreeShareHomeActivity.getSelectedFiles. toggleSelectAll adds or removes
 * every video, keyed by FileEntry name with tag 3. A static selectedCount compared with the list
 * size decides whether the grid counts as fully selected.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.VideoShareAdapter;
import com.mivaro.suite.contact.FileEntry;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.util.List;
import java.util.Map;


public final class VideoShareActivity extends BaseFragment implements Scrollable, SelectableList {
    /**
     * Static, so one counter is shared by every instance of this fragment.
     */
    private static int selectedCount = 0;
    private Activity activity;
    private MediaLibrary scanner;
    private VideoShareAdapter videoAdapter;
    @ViewInject(id = R.id.gv_videos_share)
    private GridView videoGrid;
    private List<FileEntry> videoItems;

    @Override
    protected final void initViews() {
        // Queries the library only once per instance.
        if (this.videoItems == null) {
            this.scanner = new MediaLibrary(getActivity());
            this.videoItems = this.scanner.queryVideos();
            this.videoAdapter = new VideoShareAdapter(this.activity, this, this.videoItems);
            this.videoGrid.setAdapter(this.videoAdapter);
        }
    }

    /**
     * Passing true decrements for a deselected video. Passing false increments only while not all
     * are selected. Example: with 4 videos and 2 selected, select-all calls this four times and
     * the count goes 3, 4, then stays at 4.
     */
    public final void adjustSelectedCount(boolean z) {
        if (z) {
            selectedCount--;
        } else if (!isAllSelected()) {
            selectedCount++;
        }
    }

    @Override
    public final void scrollToTop() {
        this.videoGrid.setSelection(0);
    }

    @Override
    public final void toggleSelectAll() {
        Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
        // Deselecting removes each name and decrements once per video, so a full count falls back
        // to 0.
        if (isAllSelected()) {
            for (FileEntry fileEntry : this.videoItems) {
                selectedFiles.remove(fileEntry.getName());
                adjustSelectedCount(true);
            }
        } else {
            for (FileEntry fileEntry2 : this.videoItems) {
                selectedFiles.put(fileEntry2.getName(), 3);
                adjustSelectedCount(false);
            }
        }
        this.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isAllSelected() {
        return selectedCount == this.videoItems.size();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.layoutId = R.layout.layout_videos_share;
        super.onCreate(bundle);
    }
}
