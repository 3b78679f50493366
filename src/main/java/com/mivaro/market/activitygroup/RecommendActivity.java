/*
 * Shows a paged list of recommended software under a header taken from an embedded
 * TopGalleryActivity. HTTP results arrive in onHttpResult, which only turns them into handler
 * messages; handleMessage then parses pages, appends them to dataList, advances pageIndex and
 * drives the LoadingView and the ListScrollLoader footer. dataList is the same list the
 * GuessAdapter displays, so each append is followed by notifyDataSetChanged. onCreate must run
 * initView, create and show the page state, then initData, because initData needs listView and
 * result handling needs pageState.
 */
package com.mivaro.market.activitygroup;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activity.TopGalleryActivity;
import com.mivaro.market.adapter.GuessAdapter;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.listing.ListScrollLoader;
import com.mivaro.market.view.CustomerHorizontalScrollView;
import com.mivaro.market.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivityGroup implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback {
	private LoadingView pageState;
	private ListView listView;
	private GuessAdapter adapter;
	private List<SoftlistData> dataList;
	private ImageLoader imageLoader;
	private CustomerHorizontalScrollView scrollView;
	private ListScrollLoader scrollLoader;
	public final CustomerHorizontalScrollView getScrollView() {
		return this.scrollView;
	}

	private float density = 1.5f;
	Context context;

	/**
	 * Builds the paging query string, for example buildPageQuery(2, 15) gives "page=2&limit=15".
	 */
	public static String buildPageQuery(int pageIndex, int pageSize) {
		return "page=" + pageIndex + "&limit=" + pageSize;
	}

	/**
	 * Counts pages parsed successfully, starting at 0 and rising by one per page; pageSize below
	 * is 15 items per page.
	 */
	int pageIndex = 0;

	int pageSize = 15;

	@Override
	public void onHttpResult(int httpStatus, String requestUrl,
			Map<String, List<String>> responseHeader, String resultMessage,
			Exception e) {

		// Statuses 2, 3 and 4 all become failure message 103/2; status 1 with an empty body
		// becomes 103/3 (nothing found) when no items have loaded yet, otherwise 103/1 (no more
		// data); status 1 with a body is passed on as message 100. Any other status sends nothing.
		if (httpStatus == 3) {
			this.handler
					.sendMessage(this.handler.obtainMessage(103, 2));
		} else if (httpStatus == 1) {
			if (resultMessage.equals("")) {
				if (this.dataList.size() == 0) {
					this.handler.sendMessage(this.handler.obtainMessage(103, 3));
				} else {
					this.handler.sendMessage(this.handler.obtainMessage(103, 1));
				}
			} else {
				this.handler.sendMessage(this.handler.obtainMessage(
						100, resultMessage));
			}
		} else if (httpStatus == 4) {
			this.handler
					.sendMessage(this.handler.obtainMessage(103, 2));
		} else if (httpStatus == 2) {
			this.handler
					.sendMessage(this.handler.obtainMessage(103, 2));
			e.printStackTrace();
		}
	}


	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 100:
				this.pageState.hide();
				final Gson gson = new Gson();
				try {
					// A parse failure, including a null result that makes addAll throw, is turned
					// into failure message 103/2, and pageIndex is then not advanced.
					final Type type = new SoftlistTypeToken2(this).getType();
					final List<SoftlistData> temp = gson.fromJson((String) msg.obj, type);
					this.scrollLoader.onLoadComplete();
					this.dataList.addAll(temp);
					this.pageIndex++;
					this.adapter.notifyDataSetChanged();
				} catch (final Exception e) {
					this.handler.sendMessage(this.handler
							.obtainMessage(103, 2));
					e.printStackTrace();
				}
				break;
			case 104:
				if (this.adapter != null) {
					this.adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				switch (((Integer) msg.obj).intValue()) {
					case 1:// 没有更多数据
						this.scrollLoader.onNoMoreData();
						break;
					case 2:// 数据请求失败
						// With nothing loaded yet, the whole page switches to a message carrying a
						// LoadFailedCallback; once items exist, only the scroll loader's footer
						// reports the failure so the loaded list stays visible.
						if (this.dataList.size() == 0) {
							this.pageState.hide();
							this.pageState.showMessage("",
									new LoadFailedCallback(this, (byte) 0));
						} else {
							this.scrollLoader.onLoadFailed();
						}
						break;
					case 3:// 未找到数据
						this.pageState.hide();
						this.pageState.showMessage("抱歉,没有您想要的数据！");
						break;
					default:
						break;
				}
				break;
			case 105:
				this.pageState.show();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void initData() {
		final LocalActivityManager manager = getLocalActivityManager();
		final Window topWindow = manager.startActivity(
				TopGalleryActivity.class.getSimpleName(), new Intent(this,
						TopGalleryActivity.class));
		this.dataList = new ArrayList<SoftlistData>();
		this.imageLoader = new ImageLoader(this, 1);
		this.adapter = new GuessAdapter(this, this.dataList, this.imageLoader);
		// If initData runs again, the previous loader is reset and released before it is replaced.
		if (this.scrollLoader != null) {
			this.scrollLoader.reset();
			this.scrollLoader.release();
		}
		this.scrollLoader = new ListScrollLoader(this, this.listView);
		this.scrollLoader.setLoadMoreListener(new LoadMoreListener2(this));
		// The gallery's decor view becomes the list header, which is why onItemClick shifts
		// positions by one; it is added before setAdapter, as older ListView versions require.
		final View topView = topWindow.getDecorView();

		this.scrollView = (CustomerHorizontalScrollView) topView
				.findViewById(R.id.customerScrollView);
		this.listView.addHeaderView(topView);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this.scrollLoader);
		this.listView.setOnItemClickListener(this);
		// Listens for "action_update_all_data" broadcasts until onDestroy unregisters the
		// receiver.
		this.registerReceiver(this.receiver, new IntentFilter(
				"action_update_all_data"));
	}

	private BroadcastReceiver receiver = new RecommendReceiver(this);

	@Override
	protected final void initView() {
		setContentView(R.layout.recommend_activity_layout);
		this.listView = (ListView) findViewById(R.id.lv_software);
		TitleBar.adjustListView(this.listView);
	}

	@Override
	public void onClick(final View v) {

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.density = getResources().getDisplayMetrics().density;
		initView();
		this.pageState = new LoadingView(this,
				R.id.frame_listview_recommend);
		// Shown before initData so the loading state stays visible until the first page or an
		// error hides it.
		this.pageState.show();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// the list has a header view, so data positions start at 1
		final int index = position - 1;
		if (index >= 0 && this.dataList != null && this.dataList.size() > index) {
			if (this.dataList.get(index) != null) {
				final Bundle bundle = new Bundle();
				bundle.putString("Name",
						this.dataList.get(index).getApkName());
				bundle.putString("apkId", this.dataList.get(index).getApkId());
				AppUtils.startDetail(this, bundle);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
