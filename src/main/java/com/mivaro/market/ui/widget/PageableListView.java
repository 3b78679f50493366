/*
 * Paged list that fetches JSON pages over HTTP, appends the parsed items to its list and reports
 * load states through a Handler. start wires up the adapter and the scroll controller, replays a
 * cached first page if caching is enabled, and then calls requestPage. requestPage builds the page
 * URL from baseUrl and the paging parameters and hands the response to PageableListLoadCallback.
 * onDataLoaded parses through the custom parser or through Gson, caches page one, advances
 * pageIndex and notifies the adapter. Failures and the count limit post message 4098 carrying a
 * status code, and markEnd only posts the end status after onEmptyResult has set pendingEnd.
 */
package com.mivaro.market.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.JsonResultCache;
import com.mivaro.market.util.LoadMoreController;
import com.mivaro.market.util.LoadStateView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PageableListView<T> extends FrameLayout {
	/**
	 * Static, so every instance shares it; each init overwrites it with its own class name.
	 */
	private static String tag;
	protected HttpClient2 http = App.getInstance().getDataManager();
	ListView listView;
	LoadMoreController scrollListener;

	private RequestParams paramProvider;

	private String baseUrl = "";
	/**
	 * One-based index of the next page to request.
	 */
	private int pageIndex = 1;
	private String pageParam = "page";
	private int pageSize = 15;
	private String sizeParam = "limit";
	/**
	 * Live list that getItems returns without copying; parsed pages are appended to it.
	 */
	ArrayList<T> items;
	boolean cacheLoaded = false;
	JsonResultCache cache;
	PageableCompleteListener requestListener;
	boolean pagingEnabled = true;
	private Type itemType;
	private BaseAdapter adapter;
	LoadStateView loader;
	String emptyText = "暂无数据";
	boolean locked = false;
	boolean noCache = false;
	String emptyMessage = "抱歉,没有找到相关数据";
	ListLoadListener<T> loadListener;
	private JsonListLoadListener<T> parser;
	TriggerListener itemListener;
	boolean endReached = false;
	boolean pendingEnd = false;
	private String sortKey = "undefined";
	private String sortOrder = "undefined";
	/**
	 * -1 means no limit on the number of items requested.
	 */
	private int maxCount = -1;

	public PageableListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PageableListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		init();
	}

	public PageableListView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;
		init();
	}
	
	final void onDataLoaded(String json) {
		try {
			// A custom parser fills items itself, and loadListener is only called on the Gson
			// path.
			if (parser != null) {
				parser.onParsed(items, json);
			} else {
				Gson gson = new Gson();
				List<T> objects = gson.fromJson(json, itemType);
				if (loadListener != null) {
					loadListener.onLoaded(objects);
				}
				items.addAll(objects);
			}

			// Only the first page is cached, so a replayed cache holds at most one page.
			if (cache.isEnabled() && pageIndex == 1) {
				cache.cacheJson(json);
			}
			// Advances only after a successful parse, so a failed page is requested again.
			pageIndex++;
			scrollListener.onLoadComplete();
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.d(tag, "json 解析异常");
			// getItemCount also counts header rows, so a list with headers but no items gets 4102
			// instead of 4101.
			if (getItemCount() == 0) {
				handler.sendMessage(handler.obtainMessage(4098, 4101));
			} else if (items.size() == 0) {
				handler.sendMessage(handler.obtainMessage(4098, 4102));
			} else {
				handler.sendMessage(handler.obtainMessage(4098, 4100));
			}
		}
	}

	private Context context;

	public PageableListView(Context context, byte noCache) {
		super(context);
		this.context = context;
		// The byte argument only selects this overload; its value is ignored.
		this.noCache = true;
		init();
	}

	private void init() {
		tag = this.getClass().getSimpleName();
		cache = new JsonResultCache(context);
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_pageable_listview, this);

		listView = (ListView) findViewById(R.id.pageable_list);

		pageIndex = 1;
		items = new ArrayList<T>();

		// On the first call these fields are still null; a repeated init tears down the old loader
		// and footer/header first.
		if (loader != null) {
			loader.hideLoading();
			loader.hideError();
		}
		loader = new LoadStateView(context, this);

		if (scrollListener != null) {
			scrollListener.removeFooter();
			scrollListener.removeHeader();
		}
		scrollListener = new LoadMoreController(context, listView);
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new PageableListHandler(this);

	final void requestPage() {
		String url;
		if (pagingEnabled) {
			if (paramProvider != null) {
				url = baseUrl + paramProvider.encode();
			} else {
				// Example: pageIndex 2 and pageSize 15 with unset sort fields append
				// "&page=2&limit=15"; with both sortKey and sortOrder set they append an offset
				// "&<sortKey>=15&<sortOrder>=15".
				url = baseUrl
						+ (("undefined".equals(sortKey) || "undefined"
								.equals(sortOrder)) ? "&" + pageParam + "="
								+ pageIndex + "&" + sizeParam + "=" + pageSize
								: "&" + sortKey + "=" + (pageIndex - 1)
										* pageSize + "&" + sortOrder + "="
										+ pageSize);
			}
		} else {
			url = baseUrl;
		}

		// Example: maxCount 30 on pageIndex 3 gives 30 <= 30, so no request is sent and the end
		// status plus a toast are shown.
		if (maxCount != -1 && (maxCount <= (pageIndex - 1) * pageSize)) {
			showStatus(1);
			Toast.makeText(context, "到底了", Toast.LENGTH_LONG).show();
		} else {
			http.get(url, new PageableListLoadCallback(this));
		}
	}

	public final void refresh() {
		loader.showLoading();
		requestPage();
	}

	public final void showStatus(int status) {
		final int LOAD_STATUS = 4098;
		// Codes 0, 1 and 2 map to 4101, 4100 and 4102; other values post nothing.
		if (status == 0) {
			handler.sendMessage(handler.obtainMessage(LOAD_STATUS, 4101));
		} else if (status == 1) {
			handler.sendMessage(handler.obtainMessage(LOAD_STATUS, 4100));
		} else if (status == 2) {
			handler.sendMessage(handler.obtainMessage(LOAD_STATUS, 4102));
		}
	}

	public final void setDivider(Drawable drawable) {
		listView.setDivider(drawable);
	}

	public final void addHeader(View header) {
		listView.addHeaderView(header);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
		listView.setOnItemClickListener(clickListener);
	}

	public final void setParamProvider(RequestParams paramMaker) {
		paramProvider = paramMaker;
	}

	public final void setRequestListener(PageableCompleteListener requestListener) {
		this.requestListener = requestListener;
	}

	public final void setLoadListener(ListLoadListener<T> loadListener) {
		this.loadListener = loadListener;
	}

	public final void setParser(JsonListLoadListener<T> parser) {
		this.parser = parser;
	}

	public final void setItemListener(TriggerListener itemListener) {
		this.itemListener = itemListener;
	}

	public final void saveCache(String fileName) {
		cache.enable(fileName);
	}

	public final void start(String url, Type type, BaseAdapter adapter) {
		// Spaces become '+' so the query survives URL use.
		baseUrl = url.replace(" ", "+");
		this.itemType = type;
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
		scrollListener.setCallback(new PageableListDelayedRetry(this));
		listView.setOnScrollListener(scrollListener);
		if (cache.isEnabled()) {
			String cachedJson = cache.getCachedJson();
			if (!CommonUtils.isEmpty(cachedJson)) {
				// Replaying the cache advances pageIndex; the reset below makes the network
				// request fetch page one again.
				onDataLoaded(cachedJson);
				cacheLoaded = true;
			}
		}

		if (!CommonUtils.isEmpty(baseUrl)) {
			pageIndex = 1;
			requestPage();
		}
		// The loading view is shown even when no URL was given.
		loader.showLoading();
	}

	public final ListView getListView() {
		return listView;
	}

	public final void setDividerHeight(int height) {
		listView.setDividerHeight(height);
	}

	public final void setEmptyText(String text) {
		emptyText = text;
	}

	public final ArrayList<T> getItems() {
		return items;
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean value) {
		listView.setVerticalScrollBarEnabled(value);
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void refreshWith(String url) {
		loader.hideLoading();
		loader.showEmpty(url);
	}

	public final void disablePaging() {
		pagingEnabled = false;
	}

	public final void setMaxCount(int count) {
		maxCount = count;
	}

	public final void setEmptyMessage(String emptyMessage) {
		this.emptyMessage = emptyMessage;
	}

	public final int getItemCount() {
		return listView.getCount() - listView.getFooterViewsCount();
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * A fresh response replaces the cached first page: from here on pages append again, and the
	 * end of the list is looked for anew.
	 */
	static void clearLoadState(PageableListView view) {
		view.cacheLoaded = false;
		view.endReached = false;
		view.pendingEnd = false;
	}

	/**
	 * A page came back empty while the list holds no items; a later markEnd posts the end status
	 * at once.
	 */
	static void onEmptyResult(PageableListView view) {
		view.pendingEnd = true;
	}

	public final void markEnd() {
		this.endReached = true;
		if (pendingEnd) {
			// Posts 4101 only when an empty result arrived first; otherwise it just records the
			// end.
			handler.sendMessage(handler.obtainMessage(4098, 4101));
		}
	}

	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void scrollToTop() {
		listView.setSelection(0);
	}

	public final void lock() {
		this.locked = true;
	}

	public final int getMaxCount() {
		return maxCount;
	}

	protected int pendingPage = -1;
}
