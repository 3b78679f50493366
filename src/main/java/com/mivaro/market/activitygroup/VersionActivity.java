/*
 * Shows an app's history-version list inside a title-bar page. initData reads the extras, which
 * carry the title, or finishes when there are none. initView then embeds SoftWareListActivity,
 * handing it the same extras plus "immediate" and a list type. onCreate builds the title bar last,
 * using the title read in initData.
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

public class VersionActivity extends BaseActivityGroup {

	private LinearLayout container;
	private Bundle arguments;
	private String title = "";
	private TitleBar titleBar;
	private View topBar;

	@Override
	protected final void initData() {
		// The extras bundle is kept and later modified and forwarded to the child, so every
		// incoming extra reaches the list.
		arguments = getIntent().getExtras();
		if(arguments != null) {
			// A missing "title" extra leaves title null here, replacing the default empty string.
			title = arguments.getString("title");
		}else{
			finish();
		}
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.historyversion_activity_layout);
		container = (LinearLayout) findViewById(R.id.ll_container);
		topBar = findViewById(R.id.top_bar);
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
		layoutparams.height = AppUtils.dpToPx(90, 1);
		
		// 没有参数时页面已结束，不再加载列表
		if (arguments == null) {
			return;
		}
		Intent targetIntent = new Intent(VersionActivity.this, SoftWareListActivity.class);
		arguments.putBoolean("immediate", true);
		// The list type 1006 is written into the forwarded bundle, overwriting any "list_type" the
		// caller sent.
		arguments.putInt("list_type", 1006);
		targetIntent.putExtras(arguments);
		container.removeAllViews();
		// Starts the child under the id "history_version_list" and embeds its decor view, filling
		// the container.
		Window window = getLocalActivityManager().startActivity("history_version_list", targetIntent);
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		container.addView(window.getDecorView(), layoutParams);
	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must come first because initView reads arguments. The title bar is created
		// after both, so it is built even when the page is finishing.
		initData();
		initView();
		
		titleBar = new TitleBar(this);
		titleBar.hideDownloadButton();
		titleBar.setBackIcon(R.drawable.btn_back_bg);
		titleBar.setTitle(title);
		
		titleBar.showSettingButton();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return AppUtils.exitApp(VersionActivity.this);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
