package com.mivaro.market.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseModelAdapter;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.ApkUpdateAdapter;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.BannerAdsView;
import com.mivaro.market.ui.widget.HaveUpdatesStyle;
import com.mivaro.market.ui.widget.HaveUpdatesView;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.QuickEntryView;
import com.mivaro.market.ui.widget.RecommendAdView;
import com.mivaro.market.ui.widget.TriggerListener;
import com.mivaro.market.ui.widget.horizontalScrollListView.CustomerLinearLayout;
import com.mivaro.market.util.ApkUpdateManager;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Home list of recommended apps, paged 10 at a time. Above it sit banner, quick-entry, two update
 * and recommendation headers.
 */
public final class HomeListFragment extends BaseFragment {

	private static String TAG;
	Context context;

	@ViewInject(id = R.id.only_list)
	private RelativeLayout container;
	PageableListView<ApkModel> apkList;
	SoftwareListAdapter adapter;
	// 广告
	BannerAdsView bannerAds;
	private static final String topGalleryUrl = App.appJsonUrl
			+ "topGallery.php?position=0";
	// 快速入口
	QuickEntryView quickEntry;
	private static final String quickEntryUrl = App.appJsonUrl
			+ "quickentry.php?position=11";
	// 我有更新
	HaveUpdatesView haveUpdatesView;
	// 虚线的更新
	HaveUpdatesView updatesDottedView;
	// 新品推荐
	RecommendAdView recommendAd;
	private static final String topGalleryUrlPosition1 = App.appJsonUrl
			+ "topGallery.php?position=1";
	private static final String commendUrl = App.appJsonUrl
			+ "commend.php?type=0&code=com.mivaro.market";

	// 内容加载监听
	ListLoadListener<ApkModel> loader = new ApkListSaver(this);

	TriggerListener refreshListener = new FeaturedRefreshAction(this);

	@Override
	protected final void initViews() {
		TAG = getClass().getSimpleName();
		// Listens for download task states and install/file changes. The receiver is unregistered
		// in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("onFailed");
		filter.addAction("onenque");
		filter.addAction("onSuccess");
		filter.addAction("onPaused");
		filter.addAction("onStart");
		filter.addAction("onDelete");
		filter.addAction("action_installed_app_change");
		filter.addAction("action_apk_file_delete");
		filter.addAction("action_apk_installing");
		context.registerReceiver(installReceiver, filter);

		// The list and headers are built only while apkList is null, so a repeated call reuses
		// them.
		if (apkList == null) {
			apkList = new PageableListView<ApkModel>(context);
			container.addView(apkList);

			bannerAds = new BannerAdsView(getActivity());
			bannerAds.setOwnerTag(apkList.getClass().getSimpleName());
			// Each header caches its JSON under its own class name plus a suffix, keeping the
			// caches apart.
			bannerAds.getJsonCache().enable(
					bannerAds.getClass().getSimpleName() + ":handpick");
			bannerAds.load(topGalleryUrl, new RequestParams());

			quickEntry = new QuickEntryView(getActivity());
			quickEntry.setDefaultItem(apkList.getClass().getSimpleName());
			quickEntry.getJsonCache().enable(
					quickEntry.getClass().getSimpleName() + ":handpick");
			quickEntry.getEntryStore().init();
			quickEntry.load(quickEntryUrl, new RequestParams());
			ApkUpdateManager appUpdateHelper = new ApkUpdateManager(getActivity());
			haveUpdatesView = new HaveUpdatesView(getActivity());
			String updataHead = getResources().getString(
					R.string.self_have_updates_title);
			haveUpdatesView.setTitle(updataHead);
			haveUpdatesView.setUpdates(appUpdateHelper.getLatestVersionList());
			haveUpdatesView.setTailStyle(HaveUpdatesStyle.GRAY_BLOCK);

			updatesDottedView = new HaveUpdatesView(getActivity());
			ArrayList<ApkUpdateModel> slientUpdates = appUpdateHelper.getFrontPageList();
			updatesDottedView.setUpdates(slientUpdates);
			updatesDottedView.setTailStyle(HaveUpdatesStyle.DOTTED_LINE);
			
			recommendAd = new RecommendAdView(getActivity());
			recommendAd.getJsonCache().enable(
					recommendAd.getClass().getSimpleName() + ":frontPage");
			recommendAd.load(topGalleryUrlPosition1, new RequestParams());
			
			// Header order here is the on-screen order from top to bottom.
			apkList.addHeader(bannerAds);
			apkList.addHeader(quickEntry);
			apkList.addHeader(haveUpdatesView);
			apkList.addHeader(updatesDottedView);
			apkList.addHeader(recommendAd);

			adapter = new SoftwareListAdapter(context, apkList.getItems(),
					65538);
			adapter.setCheckListener(new FeaturedRefreshListener(this));
			Type collectionType = new ApkListTypeToken2(this).getType();
			// TAG was set at the top of this method, so the cache key is never "null:frontpage".
			apkList.saveCache(TAG + ":frontpage");
			apkList.setPageSize(10);
			apkList.setLoadListener(loader);
			apkList.setItemListener(refreshListener);
			apkList.start(commendUrl, collectionType, adapter);
		}
	}

	private BroadcastReceiver installReceiver = new InstallStatusReceiver(this);

	@Override
	public final void onInitComplete() {
		apkList.scrollToTop();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// layoutId is assigned before calling super, so the base class sees it from its own
		// onCreate onward.
		layoutId = R.layout.view_list_only;
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 刷新可见列表项与更新视图中的安装状态
	 */
	static void refreshInstalling(HomeListFragment fragment,
			DownloadTask dl, boolean installing) {
		// Rows are matched by apk id among the visible rows, and only the first match is redrawn.
		// The adapter position is i minus the header count, and the child index is i minus the
		// first visible position. For example, with 5 headers, first visible 3 and i = 6, that
		// gives item 1 and child 3. The bounds check skips header and footer rows.
		ListView listView = fragment.apkList.getListView();
		BaseModelAdapter listAdapter = fragment.adapter;
		int headerViewsCount = listView.getHeaderViewsCount();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int count = listAdapter.getCount();
		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
			int position = i - headerViewsCount;
			if (position >= 0 && position < count
					&& listAdapter instanceof SoftwareListAdapter) {
				SoftwareListAdapter softwareAdapter = (SoftwareListAdapter) listAdapter;
				ApkModel apk = softwareAdapter.getItemModel(position);
				// The download's apk id is the receiver of equals, so it must not be null.
				if (dl.getApkInfo().getApkId().equals(apk.getApkId())) {
					apk.setInstalling(installing);
					softwareAdapter.bindView(
							listView.getChildAt(i - firstVisiblePosition), apk);
					break;
				}
			}
		}
		markInstalling(fragment.haveUpdatesView.getItemLayout(),
				fragment.haveUpdatesView.getAdapter(), dl, installing);
		markInstalling(fragment.updatesDottedView.getItemLayout(),
				fragment.updatesDottedView.getAdapter(), dl, installing);
	}

	/**
	 * 修改app安装状态
	 */
	static void markInstalling(final CustomerLinearLayout listView,
			final ApkUpdateAdapter adapter, final DownloadTask dl,
			final boolean installing) {
		// Assumes child i of the layout shows adapter item i. Only the first matching apk is
		// updated.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter instanceof ApkUpdateAdapter) {
				final BaseApkModel apk = adapter.getItemModel(i);
				if (dl.getApkInfo().getApkId().equals(apk.getApkId())) {
					apk.setInstalling(installing);
					adapter.bindView(listView.getChildAt(i), apk);
					break;
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		CommonUtils.unregisterReceiverSafely(context, installReceiver);
		super.onDestroy();
	}

}
