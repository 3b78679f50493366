/*
 * Shows a fixed help screen about connecting to Wi-Fi, with a top bar titled for it and the search
 * and download controls hidden.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Bundle;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

/**
 * 连接wifi的说明
 */
public class WifiConnectInfoActivity extends FinalFragmentActivity implements TopBarCallBack{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wifi_connect_info);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
        fragment.setSearchButtonVisibility(View.GONE);
        fragment.setDownloadVisibility(View.GONE);
        fragment.setTitle(getResources().getString(R.string.manage_title_wifi_connect));
	}
	
	/**
	 * Clicking the title does nothing on this screen.
	 */
	@Override
	public final void onTitleClick() {
	}
}
