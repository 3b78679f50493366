/*
 * Hosts the three management pages (installed apps, updates, local files) in a titled slide view.
 * onCreate must inflate the layout before initData, because initData configures the slide view
 * that initView looks up. initData builds the page intents, a tag per page (class simple name plus
 * "1") and the tab titles, then binds them through a HomeTabAdapter. The parent MainActivity
 * refreshes the slide view and reads the badge count.
 */
package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.activity.LocalFileManageActivity;
import com.mivaro.market.activity.SoftWareInstalledActivity;
import com.mivaro.market.activity.SoftWareUpdateActivity;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

/**
 * 管理Activity(本地文件,应用安装和升级)
 */
public class ManageActivity extends BaseActivityGroup implements SlideViewProvider {

	private ArrayList<Intent> pageIntents;
	private SlideViewAddTitle slideView;
	private HomeTabAdapter manageAdapter;
	private boolean needsRefresh = true;

	/**
	 * 分发Handler消息
	 */
	@Override
	protected final void handleMessage(Message msg) {

	}

	/**
	 * 刷新大滑动栏
	 */
	public final void refreshSlideView() {
		// Does nothing before initView has found the slide view.
		if (slideView != null) {
			this.slideView.refresh();
		}
	}

	/**
	 * 获取当前的Badge数量
	 */
	@Override
	public final int getBadgeCount() {
		// Returns 0 unless hosted by MainActivity; then it adds the parent's download count and
		// the slide view's badge count, e.g. 2 downloads plus 1 gives 3.
		int count = 0;
		Activity activity = getParent();
		if (activity != null && activity instanceof MainActivity) {
			count += ((MainActivity) activity).getDownloadCount();

			if (slideView != null) {
				count += slideView.getBadgeCount();
			}
		}

		return count;
	}

	@Override
	protected final void initData() {
		pageIntents = new ArrayList<Intent>();

		Intent intent;
		intent = new Intent(this, SoftWareInstalledActivity.class);
		pageIntents.add(intent);

		intent = new Intent(this, SoftWareUpdateActivity.class);
		pageIntents.add(intent);

		intent = new Intent(this, LocalFileManageActivity.class);
		pageIntents.add(intent);

		// Both arrays are sized from the list, which holds exactly three intents, so the fixed
		// indices 0 to 2 match the page order.
		String[] tags = new String[pageIntents.size()];
		tags[0] = SoftWareInstalledActivity.class.getSimpleName() + "1";
		tags[1] = SoftWareUpdateActivity.class.getSimpleName() + "1";
		tags[2] = LocalFileManageActivity.class.getSimpleName() + "1";

		String[] hotWordes = new String[pageIntents.size()];
		hotWordes[0] = "已安装";
		hotWordes[1] = "软件更新";
		hotWordes[2] = "本地文件"; 

		// 设置大滑动栏的标题
		Bitmap btn = BitmapFactory.decodeResource(getResources(), R.drawable.btn_navigation_select);
		slideView.setTitles(hotWordes, btn);
		slideView.initTitles();
		slideView.initSlider();

		// 创建Adapter,绑定大滑动栏
		manageAdapter = new HomeTabAdapter(ManageActivity.this, pageIntents, tags, this);
		slideView.setAdapter(manageAdapter, 1);
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.manage_activity_layout);
		slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
		this.initData();
	}
}
