/*
 * Gson type token for List<NessaryAppModel>; the NecessaryAppsCallback passed in is only stored.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.NessaryAppModel;

import java.util.List;

final class NecessaryAppListTypeToken extends TypeToken<List<NessaryAppModel>> {
    final NecessaryAppsCallback owner;

    NecessaryAppListTypeToken(NecessaryAppsCallback owner) {
        this.owner = owner;
    }
}
