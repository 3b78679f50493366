/*
 * Runs an app search for the fragment's keyword and shows the paged results. loadList builds a new
 * PageableListView, binds a SoftwareListAdapter to its items, points it at search.php with the
 * URL-encoded keyword and swaps it into baseLayout. search replaces the keyword and calls loadList
 * again. An ApkListReceiver tied to the current adapter stays registered until the next load or
 * destroy. The first keyword comes from the host activity's SEARCH_KEYWORD extra in onAttach.
 */
package com.mivaro.market.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.PageableListView;

import org.eclipse.jetty.util.UrlEncoded;

import java.lang.reflect.Type;
import java.util.List;

public final class AppSearchFragment extends BaseSearchActivity {

	/**
	 * Package-visible so AppItemClickListener can read the result items by position.
	 */
	PageableListView<ApkModel> listView;
	@ViewInject(id = R.id.baseLayout)
	private LinearLayout baseLayout;

	private ListView innerListView;
	private SoftwareListAdapter adapter;
	Context context;
	private ApkListReceiver refreshReceiver;

	private void loadList() {
		listView = new PageableListView<ApkModel>(getActivity(), (byte) 0);
		innerListView = listView.getListView();
		// Clearing first means each call leaves only the newest list in the layout, not a stack of
		// old ones.
		baseLayout.removeAllViews();
		baseLayout.addView(listView);
		adapter = new SoftwareListAdapter(getActivity(), listView.getItems());
		TypeToken<List<ApkModel>> t = new AppSearchTypeToken(
				AppSearchFragment.this);
		Type type = t.getType();

		String url = App.appJsonUrl + "search.php?keyword="
				+ UrlEncoded.encodeString(keyword) + "&search=1";

		// Drops the receiver from the previous load, so repeated searches keep a single
		// registration bound to the current adapter.
		if (refreshReceiver != null) {
			refreshReceiver.unregisterReceiver();
		}
		refreshReceiver = new ApkListReceiver(context, adapter, innerListView);
		refreshReceiver.registerReceiver();
		listView.start(url, type, adapter);
		innerListView.setOnItemClickListener(new AppItemClickListener(this));
	}

	@Override
	protected final void initViews() {
		loadList();
	}

	private final String tag2 = "AppSearchFragment";
	private String keyword = "";

	@Override
	protected final void search(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			this.keyword = keyword;
			loadList();
		} else {
			Toast.makeText(getActivity(), "搜索关键字不能为空!", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		keyword = activity.getIntent().getStringExtra("SEARCH_KEYWORD");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_latest;
	}

	@Override
	public final void onDestroy() {
		refreshReceiver.unregisterReceiver();
		super.onDestroy();
	}
}
