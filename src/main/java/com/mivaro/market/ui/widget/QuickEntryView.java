/*
 * A horizontal strip of quick-entry items loaded from JSON. load first shows any JSON held by
 * JsonResultCache. Then, when a request key is set, it requests the key plus the encoded
 * parameters through the app's HttpClient2 with a QuickEntryLoadCallback. loadFromJson parses the
 * text with Gson into the entries list given to the adapter, hands the entries to QuickEntryStore
 * for merging, writes the text back to the cache, and shows or hides the list depending on whether
 * parsing worked. reload repeats the last load with the stored key and parameters.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.QuickEntryModel;
import com.mivaro.market.ui.adapter.QuickEntryAdapter;
import com.mivaro.market.ui.widget.horizontalScrollListView.HorizontalScrollListView;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.JsonResultCache;
import com.mivaro.market.util.QuickEntryAction;
import com.mivaro.market.util.QuickEntryStore;

import java.util.ArrayList;
import java.util.List;

public class QuickEntryView extends LinearLayout {

	Context context;
	HorizontalScrollListView entryList;
	QuickEntryAdapter adapter;
	private static String logTag;
	private HttpClient2 dataManager; // = App.getInstance().getDataManager()
	private String requestKey;
	private RequestParams requestParam;
	ArrayList<QuickEntryModel> entries;
	private JsonResultCache jsonCache;
	QuickEntryStore entryStore;
	QuickEntryAction trackHelper;
	//标记是否压缩模式，默认不压缩（弹性伸缩）
	private boolean compact=false;

	public QuickEntryView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public QuickEntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public QuickEntryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	OnItemClickCallback scrollListener = new QuickEntryItemClickListener(this);

	final void loadFromJson(String j) {
		// Clearing and notifying first means a parse failure below leaves the adapter with no
		// items rather than the previous ones.
		entries.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		try {
			// For a null string Gson returns null, so the loop throws and control lands in the
			// catch block, which hides the list just as it does for malformed JSON.
			List<QuickEntryModel> model = new Gson().fromJson(j, new QuickEntryListType(this).getType());
			for (QuickEntryModel m : model) {
				entries.add(m);
			}
			entryStore.setNewEntries(entries);
			entryStore.merge();

			adapter.notifyDataSetChanged();
			// This line is reached only after a successful parse, so a bad response does not
			// overwrite the cached copy here.
			if (jsonCache.isEnabled()) {
				jsonCache.cacheJson(j);
			}
			
			entryList.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Json 解析异常
			Log.d(logTag, "json 解析异常");
			entryList.setVisibility(View.GONE);
			return;
		}
		
		// Padding and the click listener are set only on success, because the catch block returns.
		entryList.setListPadding();
			
		// listener
		entryList.setItemClickListener(scrollListener);
	}

	/**
	 * Like scrollListener, this object is built by a field initializer, and those run before the
	 * constructor body calls init, so it is non-null when init registers it.
	 */
	private DataSetObserver dataObserver = new QuickEntryDataObserver(this);

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_quick_entry, this);
		entryList = (HorizontalScrollListView) findViewById(R.id.quick_entry);
		logTag = this.getClass().getSimpleName();
		dataManager = App.getInstance().getDataManager();
		entries = new ArrayList<QuickEntryModel>();
		jsonCache = new JsonResultCache(context);
		entryStore = new QuickEntryStore(context);
		adapter = new QuickEntryAdapter(context, entries);
		adapter.setStretchMode(compact);
		entryList.setAdapter(adapter);
		adapter.registerDataSetObserver(dataObserver);
	}

	public final JsonResultCache getJsonCache() {
		return jsonCache;
	}
	
	/**
	 * 默认直接进入的页面名
	 */
	public final void setDefaultItem(String itemName){
		entryList.setParentClassName(itemName);
	}
	public final void load(String requestKey, RequestParams requestParam) {
		this.requestKey = requestKey;
		this.requestParam = requestParam;
		// 是否使用缓存
		if (jsonCache.isEnabled()) {
			// The cached JSON is rendered before the network request is sent, so cached entries
			// can be on screen while the request is pending.
			loadFromJson(jsonCache.getCachedJson());
		}
		if (!CommonUtils.isBlank(this.requestKey)) {
			// requestParam must be non-null whenever the key is non-blank, since encode is called
			// on it directly.
			dataManager.get(this.requestKey + requestParam.encode(),
					new QuickEntryLoadCallback(this));
		}
	}

	public final QuickEntryStore getEntryStore() {
		return entryStore;
	}

	public final void reload() {
		// Uses the values stored by the last load call; before any load both are null.
		load(requestKey, requestParam);
	}
}
