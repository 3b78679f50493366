/*
 * Sharing tab that lists audio from MediaLibrary and lets the user select items into the map
 * shared through FreeShareHomeActivity.getSelectedFiles. initViews parses the library's audio JSON
 * once. toggleSelectAll adds or removes every item, keyed by getData() with tag 2. The static
 * selectedCount, compared with the list size, decides whether the tab counts as fully selected.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.AudioModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.MusicShareAdapter;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class AudioShareActivity extends BaseFragment implements Scrollable, SelectableList {
    /**
     * Static, so one counter is shared by every instance of this fragment.
     */
    private static int selectedCount = 0;
    private MusicShareAdapter audioAdapter;
    @ViewInject(id = R.id.common_list)
    private ListView audioList;
    private List<AudioModel> audioItems;
    private Activity activity;

    @Override
    protected final void initViews() {
        // Loads only while audioItems is null, so returning to the tab reuses the loaded list.
        // After a JSONException the list is left empty.
        if (this.audioItems == null) {
            MediaLibrary mediaLibrary = null;
            try {
                mediaLibrary = new MediaLibrary(getActivity());
                // Gson needs the AudioListTypeToken type to build AudioModel objects; given only
                // List it would produce a list of generic maps.
                this.audioItems = (List) new Gson().fromJson(mediaLibrary.listAudio().toString(), new AudioListTypeToken(this).getType());
            } catch (JSONException e) {
                e.printStackTrace();
                this.audioItems = new ArrayList<>();
            }
            this.audioAdapter = new MusicShareAdapter(this.audioItems, this.activity, this, mediaLibrary);
            this.audioList.setAdapter(this.audioAdapter);
        }
    }

    /**
     * Passing true means one item was deselected and decrements the count. Passing false
     * increments only while not all are selected, so the count stops at the list size. Example:
     * with 3 items and 1 selected, select-all calls this three times and the count goes 2, 3, then
     * stays 3.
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
        this.audioList.setSelection(0);
    }

    @Override
    public final void toggleSelectAll() {
        Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
        // Putting an already selected item again only overwrites its entry, so the map holds each
        // item once.
        if (isAllSelected()) {
            for (AudioModel audioModel : this.audioItems) {
                selectedFiles.remove(audioModel.getData());
                adjustSelectedCount(true);
            }
        } else {
            for (AudioModel audioModel2 : this.audioItems) {
                selectedFiles.put(audioModel2.getData(), 2);
                adjustSelectedCount(false);
            }
        }
        this.audioAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isAllSelected() {
        return selectedCount == this.audioItems.size();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.layoutId = R.layout.layout_music_free_share;
        super.onCreate(bundle);
    }
}
