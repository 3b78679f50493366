package com.mivaro.market.ui.activity.details;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.CommentModel;

import java.util.List;

/**
 * Type token for a list of {@link CommentModel}.
 */
final class CommentListTypeToken extends TypeToken<List<CommentModel>> {
	final DetailActivity activity;

	/**
	 * As a subclass it carries List<CommentModel> past erasure, so Gson can read the element type.
	 */
	CommentListTypeToken(DetailActivity activity) {
		super();
		this.activity = activity;
	}
}
