/*
 * Captures List<DownloadHistoryModel> as a Gson TypeToken subclass, so the full generic type
 * survives erasure when a JSON array is parsed; the history activity is only stored.
 */
package com.mivaro.market.ui.activity.menu;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.DownloadHistoryModel;

import java.util.List;

/**
 * @class com.mivaro.market.ui.activity.menu.DownloadHistoryListType 
 */
final class DownloadHistoryListType extends TypeToken<List<DownloadHistoryModel>>
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.DownloadHistoryListType
     */
    final DownloadHistoryActivity activity;
    
    DownloadHistoryListType(DownloadHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }
}
