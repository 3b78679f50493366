/*
 * Hosts an embedded SoftWareListActivity that receives this activity's extras plus "immediate" set
 * to true, under a title bar whose title comes from the "title" extra. initData reads the extras
 * and finishes the activity when there are none; onCreate then returns early, so initView, which
 * writes into those extras, only runs when they exist.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareListActivity;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

public class SameSuthorActivity extends BaseActivityGroup {
	private Bundle extras;
	private TitleBar titleBar;
	private String title = "";
	private LinearLayout container;

	@Override
	protected final void initData() {
		this.extras = getIntent().getExtras();
		if (this.extras != null) {
			this.title = this.extras.getString("title");
		} else {
			finish();
		}
	}

	@Override
	protected final void handleMessage(final Message msg) {
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.samesuthor_activity_layout);
		this.container = (LinearLayout) findViewById(R.id.ll_container);
		final Intent intent = new Intent(this, SoftWareListActivity.class);
		this.extras.putBoolean("immediate", true);
		intent.putExtras(this.extras);
		// Clearing the container first keeps a repeated call from stacking a second copy of the
		// embedded list's window.
		this.container.removeAllViews();
		final Window window = getLocalActivityManager().startActivity(
				"history_version_list", intent);
		final ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.container.addView(window.getDecorView(), listParams);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		if (this.extras == null) {
			// already finishing, there is nothing to show
			return;
		}
		initView();
		this.titleBar = new TitleBar(this);
		this.titleBar.showBackButton();
		this.titleBar.setTitle(this.title);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key releases go to AppUtils.onBackPressed, whose result is returned as whether the
		// event was handled; other keys get the default handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			return AppUtils.onBackPressed(this);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
