/*
 * Runs an e-book search and shows the paged results. loadList builds a fresh PageableListView with
 * an EbookSearchAdapter and sets the first request's keywords, row and start parameters. It then
 * installs EbookSearchCallback as parser and starts loading from App.bookSearchUrl. The callback
 * advances pageIndex and swaps in the parameters for each next page. search stores a non-empty
 * keyword, resets pageIndex and reloads.
 */
package com.mivaro.market.ui.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.EbookSearchModel;
import com.mivaro.market.ui.adapter.EbookSearchAdapter;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;
import java.util.List;

public final class EbookSearchFragment extends BaseSearchActivity {

	PageableListView<EbookSearchModel> listView;
	@ViewInject(id = R.id.baseLayout)
	private LinearLayout baseLayout;

	private EbookSearchAdapter adapter;
	String tag = getClass().getSimpleName();

	private final int pageSize = 15;
	/**
	 * Zero-based page counter shared with EbookSearchCallback; start is pageIndex times pageSize.
	 */
	int pageIndex = 0;

	/**
	 * Total hit count as last reported by EbookSearchCallback; null until a response carries
	 * numFound.
	 */
	Integer numFound;

	private void loadList() {
		listView = new PageableListView<EbookSearchModel>(getActivity(), (byte) 0);
		baseLayout.removeAllViews();
		baseLayout.addView(listView);
		adapter = new EbookSearchAdapter(getActivity(), listView.getItems());
		TypeToken<List<ApkModel>> t = new EbookSearchApkTypeToken(EbookSearchFragment.this);
		Type type = t.getType();

		String url = App.bookSearchUrl;

		RequestParams params = new RequestParams();
		params.put("keywords", keyword);
		params.put("row", pageSize + "");
		// With pageIndex 0 the first request asks for start 0, row 15.
		params.put("start", pageIndex * pageSize + "");
		listView.setParamProvider(params);
		// The parser is set before start, so the first response already goes through
		// EbookSearchCallback.
		listView.setParser(new EbookSearchCallback(EbookSearchFragment.this));
		listView.start(url, type, adapter);
	}

	@Override
	protected final void initViews() {
		loadList();
	}

	String keyword = "";

	@Override
	protected final void search(String keyword) {
		Log.i("startSearch", "-------->" + keyword);
		if (!TextUtils.isEmpty(keyword)) {
			this.keyword = keyword;
			// Resetting here makes a new keyword start again at offset 0 rather than continue the
			// old paging.
			pageIndex = 0;
			loadList();
		} else {
			Toast.makeText(getActivity(), "搜索关键字不能为空!", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		keyword = activity.getIntent().getStringExtra("SEARCH_KEYWORD");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_latest;
	}
}
