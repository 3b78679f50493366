/*
 * Gson type token for a single SubjectModel; the SpecialDetailActivity it receives is only stored.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SubjectModel;

final class SpecialDetailTypeToken extends TypeToken<SubjectModel> {
    final SpecialDetailActivity activity;

    SpecialDetailTypeToken(SpecialDetailActivity activity) {
        this.activity = activity;
    }
}
