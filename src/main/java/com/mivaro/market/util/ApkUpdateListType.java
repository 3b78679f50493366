/*
 * Gson type token that lets the update-check reply be parsed as a List of ApkUpdateModel records.
 */
package com.mivaro.market.util;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkUpdateModel;

import java.util.List;

final class ApkUpdateListType extends TypeToken<List<ApkUpdateModel>> {
	final AppUpdateCheckTask owner;

	ApkUpdateListType(AppUpdateCheckTask appUpdateCheckTask) {
	    owner = appUpdateCheckTask;
    }
}
