/*
 * Shows a titled history-version list by embedding SoftWareListActivity in a container. onCreate
 * calls initData first to read the extras and title; when extras are missing the activity has
 * already finished and onCreate returns before initView, which depends on them. initView forwards
 * the extras to the child with the immediate flag and list type 1005 added. The title bar is built
 * last, and the back key is delegated to AppUtils.handleBackKey.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareListActivity;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

public class HistoryVersionActivity extends BaseActivityGroup {
	private String title = "";
	private LinearLayout container;

	private Bundle extras;
	private TitleBar titleBar;
	private View topBar;

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	protected final void initData() {
		extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
		} else {
			finish();
		}

	}

	@Override
	protected final void initView() {
		setContentView(R.layout.historyversion_activity_layout);
		container = (LinearLayout) findViewById(R.id.ll_container);
		topBar = findViewById(R.id.top_bar);
		// The cast requires top_bar's parent to be a LinearLayout; its height is scaled from a
		// base of 90.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBar.getLayoutParams();
		params.height = AppUtils.getScaledSize(90, 1);
		Intent intent = new Intent(this, SoftWareListActivity.class);
		// These values are added before putExtras so the embedded list receives them along with
		// the caller's extras.
		extras.putBoolean("immediate", true);
		extras.putInt("list_type", 1005);
		intent.putExtras(extras);
		container.removeAllViews();
		Window window = getLocalActivityManager().startActivity(
				"history_version_list", intent);
		android.view.ViewGroup.LayoutParams paramsContainer = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The child's decor view fills the cleared container.
		container.addView(window.getDecorView(), paramsContainer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// 没有参数时已经 finish，不再创建界面
		if (extras == null) {
			return;
		}
		initView();
		titleBar = new TitleBar(this);
		titleBar.initLayout();
		titleBar.setLeftButtonImage(R.drawable.btn_back_bg);
		titleBar.setTitleText(title);
		titleBar.applySimpleStyle();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result of handleBackKey is returned as this activity's answer to the back
			// key-up.
			return AppUtils.handleBackKey(this);
		}
		return super.onKeyUp(keyCode, event);
	}
}
