/*
 * Captures the generic type List<ApkModel> through a TypeToken subclass, so Gson can still see the
 * element type despite erasure; the activity reference is only stored.
 */
package com.mivaro.market.ui.activity.menu;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

/**
 * @class com.mivaro.market.ui.activity.menu.ApkModelListType 
 */
final class ApkModelListType extends TypeToken<List<ApkModel>>
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.ApkModelListType
     */
    final CollectActivity activity;
    
    ApkModelListType(CollectActivity activity)
    {
        super();
        this.activity = activity;
    }


}
