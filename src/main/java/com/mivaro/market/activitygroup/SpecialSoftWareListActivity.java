/*
 * Shows a topic's software list under a title bar, built from intent extras. initData sets the
 * layout and title bar, then embeds SpecialDetailSoftWareListActivity in the container, forwarding
 * the path prefix, description and logo. When no extras arrive it finishes, and the title bar
 * stays null. Handler message 9999 updates the download-count badge from DownloadService.
 * onDestroy unregisters the title bar's receiver only if the title bar was built.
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
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activity.SpecialDetailSoftWareListActivity;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

public class SpecialSoftWareListActivity extends BaseActivityGroup {

	private String pathPrefix;
	private String specialName;
	private String specialLogo;
	private String specialDescription;
	private LinearLayout container;
	private TitleBar titleBar;
	private View topBar;

	@Override
	protected final void initData() {
		super.initData();
		setContentView(R.layout.special_software_list_activity);
		
		topBar = findViewById(R.id.top_bar);
		// The top bar's height is written onto its existing LayoutParams object.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
		layoutparams.height = AppUtils.dpToPx(90, 1);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			pathPrefix = bundle.getString("webPathprefix");
			specialName = bundle.getString("specialname");
			specialLogo = bundle.getString("special_logo");
			specialDescription =  bundle.getString("special_description");

			// The container and title bar are only set up when extras exist, so every later use of
			// titleBar must allow for null.
			container = (LinearLayout) findViewById(R.id.container);			
			titleBar = new TitleBar(this);
			titleBar.hideDownloadButton();
			titleBar.setBackIcon(R.drawable.fanhui);
			titleBar.setTitle(specialName); 
			titleBar.initDownloadIcon();
			titleBar.setHandler(handler); 
			
			Bundle agBundle = new Bundle();
			agBundle.putString("webPathprefix", pathPrefix);
			agBundle.putString("checkbox_falge", "checkbox_list");
			agBundle.putString("special_description", specialDescription);
			// The logo extra is passed to the child under the key "special_bigpic", not
			// "special_logo".
			agBundle.putString("special_bigpic", specialLogo);
			agBundle.putBoolean("immediate", true);

			Intent targetIntent = new Intent(this, SpecialDetailSoftWareListActivity.class);
			targetIntent.putExtras(agBundle);
			container.removeAllViews();
			// Starts the child under the id "softWareListActivity" and places its decor view,
			// filling the container.
			Window window = getLocalActivityManager().startActivity("softWareListActivity", targetIntent);
			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			container.addView(window.getDecorView(), layoutParams);
		}else{
			// With no extras the page closes without building the title bar, which is why
			// onDestroy checks titleBar for null.
			finish();
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
			case 9999 :
				// For example, 3 pending tasks show "3" on the badge, and 0 tasks hide it.
				int downloadTaskSize = DownloadService.getDownloadTasks().size();
				TextView downloadNum = (TextView) findViewById(R.id.tv_down_num);
				if (downloadTaskSize > 0) {
					downloadNum.setText(downloadTaskSize + "");
					downloadNum.setVisibility(View.VISIBLE);
				} else {
					downloadNum.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only initData is called because it also sets the content view and builds the views.
		initData();	
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return AppUtils.exitApp(SpecialSoftWareListActivity.this);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/* (non-Javadoc) 
	 * @see android.app.ActivityGroup#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// 没有参数时标题栏未创建
		if (titleBar != null) {
			this.unregisterReceiver(titleBar.downloadReceiver);
		}
		super.onDestroy();
	}

	/* (non-Javadoc) 
	 * @see android.app.ActivityGroup#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}


}
