/*
 * Gson type token for List<SubjectModel>, used to page topic entries.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SubjectModel;

import java.util.List;

final class SubjectListTypeToken extends TypeToken<List<SubjectModel>> {
	final SoftwareTopicActivity activity;

	SubjectListTypeToken(SoftwareTopicActivity activity) {
		super();
		this.activity = activity;
	}
}
