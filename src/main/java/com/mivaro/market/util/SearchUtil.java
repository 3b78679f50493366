/*
 * Reads cached search keyword content, requests fresh content from the server, and records search
 * history. KeywordCallback stores the server reply in the configuration preferences that
 * getKeywordContent reads, which returns "" until a reply has been stored.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.SearchHistoryModel;

/**
 * 搜索util
 */
public final class SearchUtil {
	/**
	 * 获取搜索关键字
	 * 
	 * @param context
	 *            当前context
	 * @return 关键字
	 */
	public static String getKeywordContent(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"configuration", 0);
		sp.edit();
		return sp.getString("keywordcontent", "");
	}

	/**
	 * 获取搜索推荐词
	 */
	public static void fetchKeywords() {
		String url = App.appJsonUrl + "search_keywords.php";
		App.getInstance().getDataManager()
				.get(url, new KeywordCallback());

	}

	public static void saveSearchHistory(String keyword) {
		ModelDatabase dm = App.getInstance().getDownloadManager();

		SearchHistoryModel sh = new SearchHistoryModel();
		sh.setKeyword(keyword);
		// 先删除同名记录再保存
		dm.deleteByWhere(SearchHistoryModel.class,
				" keyword='" + String.valueOf(keyword).replace("'", "''") + "'");
		// Saving after the delete above keeps one row per keyword; single quotes were doubled so a
		// keyword like it's stays inside the SQL literal.
		dm.save(sh);
	}

}
