/*
 * Gson type token for List<NessaryAppModel>; it keeps the load callback that created it.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.NessaryAppModel;

import java.util.List;

final class NessaryAppListTypeToken extends TypeToken<List<NessaryAppModel>> {
	final NessaryAppLoadCallback owner;

	NessaryAppListTypeToken(NessaryAppLoadCallback owner) {
		super();
		this.owner = owner;
	}
}
