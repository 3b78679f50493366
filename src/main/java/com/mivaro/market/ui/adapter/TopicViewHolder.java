/*
 * Caches one topic row's banner, title, description, example divider and example strip in the
 * row's tag, so getView skips findViewById on reuse.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.ui.widget.horizontalScrollListView.HorizontalScrollListView;

final class TopicViewHolder {
    final TopicListAdapter adapter;
    ImageView topicImage;
    TextView topicName;
    TextView topicDescription;
    View exampleDivider;
    HorizontalScrollListView exampleList;

    TopicViewHolder(TopicListAdapter topicListAdapter) {
        adapter = topicListAdapter;
    }
}
