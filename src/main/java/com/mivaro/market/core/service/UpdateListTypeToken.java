/*
 * Gson type token capturing List<ApkUpdateModel>, so fromJson can build a typed list despite
 * generic erasure.
 */
package com.mivaro.market.core.service;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkUpdateModel;

import java.util.List;

final class UpdateListTypeToken extends TypeToken<List<ApkUpdateModel>> {

    final CheckUpdateRunnable owner;

    UpdateListTypeToken(CheckUpdateRunnable owner) {
        this.owner = owner;
    }

}
