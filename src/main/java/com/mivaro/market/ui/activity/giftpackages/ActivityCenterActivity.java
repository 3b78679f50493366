package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.BaseApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ActivityInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.ActivityListAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.TriggerListener;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * Shows server-side activities in a pageable list. The title comes from the "title_name" intent
 * extra, or the activity_center string when that is blank.
 */
public class ActivityCenterActivity extends FinalFragmentActivity implements TopBarCallBack{
	private ActivityListAdapter adapter;
	ImageLoader imageLoader;
	DisplayOptions displayOptions;
	private String title;
	@ViewInject(id = R.id.container)
	private LinearLayout container;
	PageableListView<ActivityInfoModel> listView;
	JsonListLoadListener<ActivityInfoModel> pageListener=new ActivityInfoLoadCallback(this);
	TriggerListener itemClickListener=new ActivityCenterReloadListener(this);
	ViewGroup emptyView;
	@ViewInject(id = R.id.tv_top)
	TextView topText;
	ImageView topImage;
	private BaseApkListReceiver loginRefreshHelper;
	PageableCompleteListener scrollListener=new ActivityCenterHideListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game_packages);
		listView = new PageableListView<ActivityInfoModel>(this);
		emptyView=new LinearLayout(this);
		this.topImage=new ImageView(this);
		topImage.setScaleType(ImageView.ScaleType.FIT_XY);
		Intent intent=getIntent();
		if(intent!=null)
			title=intent.getStringExtra("title_name");
		displayOptions = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.wallpaper_normal_default_img)
				.showImageForEmptyUri(R.drawable.wallpaper_normal_default_img)
				.showImageOnFail(R.drawable.wallpaper_normal_default_img).cacheInMemory().cacheOnDisc().build();
		imageLoader=ImageLoader.getInstance(this);
		adapter = new ActivityListAdapter(listView.getItems(), this);
		Type type=new ActivityInfoListToken(this).getType();
		String url=App.baseUrl+"index.php?route=sales/activity/index&code=com.mivaro.market";
		// The empty LinearLayout is added as a header before the list goes into the container and
		// before start() requests the first page.
		listView.addHeader(emptyView);
		// Clears whatever the layout placed in container, so listView is its only child.
		container.removeAllViews();
		container.addView(listView);
		listView.setDivider(getResources().getDrawable(R.drawable.horizatal_divide_line));
		listView.setParser(pageListener);
		listView.setItemListener(itemClickListener);
		listView.setRequestListener(scrollListener);
		// Parser, item and request listeners are all set before start(), so the first page already
		// goes through them.
		listView.start(url, type, adapter);
		// The receiver shares this adapter and the inner ListView. It is registered here and
		// unregistered in onDestroy, which needs it to be non-null.
		loginRefreshHelper=new BaseApkListReceiver(this, adapter, listView.getListView());
		// A separate config request whose response is handled by ActivityCenterImageCallback,
		// independent of the list load.
		loadConfig();
		loginRefreshHelper.registerReceiver();
		topText.setVisibility(View.GONE);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		loginRefreshHelper.unregisterReceiver();
	}
	@Override
	public final void onTitleClick() {
	}

	final void loadConfig()
	{
		String url=App.baseUrl+"index.php?route=sales/activity/getConfig&code=com.mivaro.market&need_into=1&need_img=1";
		App.getInstance().getDataManager().request(url, new ActivityCenterImageCallback(this));
	}

	// Removes activities whose apps are already installed
	static void removeInstalledActivities(ActivityCenterActivity activity, List list)
	{
		// Removing through the iterator lets the list shrink during the walk. Calling list.remove
		// inside a for-each would throw ConcurrentModificationException. Every element must be an
		// ActivityInfoModel or the cast throws. An empty list is left unchanged.
		Iterator iterator=list.iterator();
		while(iterator.hasNext())
		{
			if(ApkUtils.isPackageInstalled(((ActivityInfoModel)iterator.next()).getApkPackageName(), activity))
				iterator.remove();
		}
	}
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		// Covers both a missing intent and a blank extra.
		if(CommonUtils.isBlank(title))
			title=getString(R.string.activity_center);
		fragment.setTitle(title);
		fragment.setSearchButtonVisibility(View.VISIBLE);
		fragment.setDownloadVisibility(View.VISIBLE);
	}
}
