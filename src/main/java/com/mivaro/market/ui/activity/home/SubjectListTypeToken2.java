/*
 * Gson type token giving List<SubjectModel>, the element type HomeListFragment2 uses for its 4097
 * list.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SubjectModel;

import java.util.List;

final class SubjectListTypeToken2 extends TypeToken<List<SubjectModel>> {
    final HomeListFragment2 owner;

    SubjectListTypeToken2(HomeListFragment2 owner) {
        this.owner = owner;
    }
}
