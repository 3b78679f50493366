/*
 * Shows the newest-items layout and nothing else: onCreate and initData both set that layout,
 * while handleMessage and loadData are empty and onSetup defers to BaseActivity.
 */
package com.mivaro.market.activity;

import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;

/**
 * 最新页面
 */
public class NewestActivity extends BaseActivity {

	@Override
	protected final void initData() {
		setContentView(R.layout.newest_activity_layout);
	}

	@Override
	protected final void handleMessage(Message msg) {
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
	}

	@Override
	public final void loadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newest_activity_layout);
	}

}
