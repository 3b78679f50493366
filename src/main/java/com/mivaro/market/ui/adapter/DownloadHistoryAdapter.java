/*
 * Adapter for the download history list, where every row is a SlideToDeleteView bound to a
 * DownloadHistoryModel. getView reuses or creates the slide view, then gives it its position, a
 * DownloadDeleteListener and the shared selection map. bindView later refreshes only the operation
 * part of a row. Deletion goes through the listener, which edits downloadHistory directly.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.DownloadHistoryModel;
import com.mivaro.market.ui.widget.SlideToDeleteView;

import java.util.HashMap;
import java.util.List;

public final class DownloadHistoryAdapter extends BaseListAdapter2 {

    /**
     * Package-visible so DownloadDeleteListener can remove confirmed entries; it must not be null,
     * since getCount reads its size.
     */
    List<DownloadHistoryModel> downloadHistory;
    private Context context;
    /**
     * Created once and passed to every row on bind, so all rows share this one map.
     */
    private HashMap<String, Boolean> selectedItems;

    public DownloadHistoryAdapter(Context context,
                                  List<DownloadHistoryModel> downloadHistory) {
        super();
        this.context = context;
        this.downloadHistory = downloadHistory;
        selectedItems = new HashMap<String, Boolean>();
    }

    @Override
    public final int getCount() {
        return downloadHistory.size();
    }

    @Override
    public final Object getItem(int position) {
        return (BaseApkModel) downloadHistory.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SlideToDeleteView slideView = null;
        if (convertView == null) {
            // Recycled views are cast straight to SlideToDeleteView, so the list must hand back
            // only views this adapter created.
            slideView = new SlideToDeleteView(context);
        } else {
            slideView = (SlideToDeleteView) convertView;
        }
        Log.d("debug", "---------->getListView" + position);
        slideView.setPosition(position);

        final DownloadHistoryModel model = downloadHistory.get(position);

        slideView.setListener(new DownloadDeleteListener(this, position));
        slideView.bind(model, selectedItems);

        return slideView;
    }

    @Override
    public final void bindView(View v, Object item) {
        // Views of any other type are ignored; item must be a BaseApkModel.
        BaseApkModel ai = (BaseApkModel) item;
        if (v instanceof SlideToDeleteView) {
            SlideToDeleteView slideView = (SlideToDeleteView) v;
            slideView.bindOperation(ai);
        }
    }

}
