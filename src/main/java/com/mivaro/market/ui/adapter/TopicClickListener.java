/*
 * Opens a topic when its row is tapped, choosing the target screen from the adapter's layoutType
 * at click time.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;

import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.util.ActivityLauncher;

final class TopicClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private SubjectModel subject;

    public TopicClickListener(TopicListAdapter associateSearchAdapter,  SubjectModel subject) {
        adapter = associateSearchAdapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // layoutType 0x010004 opens the wallpaper topic by name and id. Every other value opens
        // the special detail with type 4097, passing id before name.
        switch (adapter.layoutType) {
            case 0x010004:
                ActivityLauncher.openWallpaperTopic(adapter.context, subject.getSpecialName(), subject.getSpecialId());
                break;
            default:
                ActivityLauncher.openSpecialDetailWithType(adapter.context, subject.getSpecialId(), subject.getSpecialName(), 4097);
                break;
        }
    }
}
