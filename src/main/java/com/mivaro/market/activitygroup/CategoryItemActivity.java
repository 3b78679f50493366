/*
 * Shows a titled game/app list by embedding ApplyRoGameListActivity inside this activity group.
 * onCreate builds the layout first. Only when the launching intent carries extras does it set up
 * the title bar (channel name, back image, download button and receiver) and embed the child,
 * passing the same extras on; otherwise the activity finishes at once. handleMessage keeps the
 * download-count badge in step with DownloadService on message 9999. onDestroy unregisters the
 * title bar's receiver only if the title bar was created.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

/**
 * 游戏应用列表
 */
public class CategoryItemActivity extends BaseActivityGroup {

	private TitleBar titleBar;
	private String channelName;
	private LinearLayout container;
	private View topBar;

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9999:
			// The badge shows the number of current download tasks, e.g. 3 tasks gives "3", and
			// with 0 tasks it is set to GONE so it takes no layout space.
			int size = DownloadService.getDownloadTasks().size();
			TextView tv_down_num = (TextView) findViewById(R.id.tv_down_num);
			if (size > 0) {
				tv_down_num.setText("" + size);
				tv_down_num.setVisibility(View.VISIBLE);
			} else {
				tv_down_num.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected final void initData() {
		super.initData();

	}

	@Override
	protected final void initView() {
		setContentView(R.layout.apply_game_activity_layout);
		container = (LinearLayout) findViewById(R.id.container);
		topBar = findViewById(R.id.top_bar);
		// The cast requires top_bar's parent to be a RelativeLayout. The height is changed in
		// place before the first layout pass, scaled from a base of 90.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
		params.height = AppUtils.getScaledSize(90, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before the extras check so that container exists when the child window is
		// added.
		initView();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			channelName = extras.getString("channel_name");
			titleBar = new TitleBar(this);
			titleBar.initLayout();
			titleBar.setLeftButtonImage(R.drawable.fanhui);
			titleBar.setTitleText(channelName);
			titleBar.showDownloadButton();
			titleBar.registerDownloadReceiver();
			titleBar.setHandler(handler);
			Intent intent1 = new Intent(this, ApplyRoGameListActivity.class);
			intent1.putExtras(extras);
			// Clearing first leaves the container holding only the embedded child's decor view.
			container.removeAllViews();
			Window window = getLocalActivityManager().startActivity(
					"applyRoGameListActivity", intent1);
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The child's decor view fills the container in both directions.
			container.addView(window.getDecorView(), params);
		} else {
			finish();
		}

	}

	protected void onDestroy() {
		// 没有参数时标题栏未创建
		if (titleBar != null) {
			unregisterReceiver(titleBar.downloadReceiver);
		}
		super.onDestroy();
	}

}
