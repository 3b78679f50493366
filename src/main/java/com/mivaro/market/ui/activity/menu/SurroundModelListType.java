/*
 * Captures the generic list type of surround models as a Gson TypeToken subclass, so the element
 * type survives erasure during parsing; the activity reference is only stored.
 */
package com.mivaro.market.ui.activity.menu;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SuningSurroundModel;

import java.util.List;

/**
 * @class com.mivaro.market.ui.activity.menu.SurroundModelListType 
 */
final class SurroundModelListType extends TypeToken<List<SuningSurroundModel>>
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.SurroundModelListType
     */
    final SuningActivity activity;
    
    SurroundModelListType(SuningActivity activity)
    {
        super();
        this.activity = activity;
    }
}
