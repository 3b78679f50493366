/*
 * Gson type token for a List of ApkModel, made as a subclass so the element type survives erasure;
 * it also keeps a reference to the callback that created it.
 */
package com.mivaro.market.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class SuggestTypeToken extends TypeToken<List<ApkModel>>
{
    final SuggestResponseCallback owner;

    SuggestTypeToken(SuggestResponseCallback owner)
    {
        this.owner = owner;
    }
}
