/*
 * Gson type token for one SubjectModel, which SpecialDetailLoader uses to parse each subject
 * response.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SubjectModel;

final class SubjectLoadTypeToken extends TypeToken<SubjectModel> {
    final SpecialDetailLoader owner;

    SubjectLoadTypeToken(SpecialDetailLoader owner) {
        this.owner = owner;
    }
}
