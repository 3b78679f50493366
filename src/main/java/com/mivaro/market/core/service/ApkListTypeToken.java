package com.mivaro.market.core.service;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.ApkModel;

import java.util.List;

final class ApkListTypeToken extends TypeToken<List<ApkModel>> {

    final UpdateWidgetService owner;

    ApkListTypeToken(UpdateWidgetService owner) {
        this.owner = owner;
    }

}
