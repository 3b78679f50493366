/*
 * Startup screen: embeds WelcomeActivity, runs the startup helper, and polls until both
 * welcomeFinished and dataInitFinished are true, then opens MainActivity and finishes. Message 101
 * re-checks once a second; when both flags are set it posts 100 after 200 ms, and 100 does the
 * switch. onResume either marks data init done or registers dataInitReceiver and starts
 * DownloadService when its state is missing. A tName extra of "appManger" skips all of this and
 * opens AppManageStartActivity instead.
 */
package com.mivaro.market.activitygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.WelcomeActivity;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.service.MessageGetService;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.MainStartupHelper;

public class Main extends BaseActivityGroup {
	// 启动页
	Context context;
	private MainStartupHelper startupHelper;
	/**
	 * Both flags must be true before message 101 moves on to MainActivity.
	 */
	boolean welcomeFinished = false;
	private LinearLayout contain;
	boolean dataInitFinished = false;
	BroadcastReceiver dataInitReceiver= new DataInitReceiver(this);

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			if (welcomeFinished && dataInitFinished) {
				getLocalActivityManager().getActivity(
						WelcomeActivity.class.getSimpleName());
				WelcomeActivity.doNothing();
				// If data init finishes 2.5 s in, checks run at 0, 1, 2 and 3 s, and the switch
				// happens about 3.2 s after start.
				handler.sendEmptyMessageDelayed(100, 200);
			} else {
				handler.sendEmptyMessageDelayed(101, 1000);
			}
			break;
		case 100:
			Intent mainIntent = new Intent(Main.this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected final void initData() {
		super.initData();
		// initView is called from here, so onCreate only calls initData. initView also starts
		// MessageGetService when message notifications are enabled.
		initView();
		contain.removeAllViews();
		Intent intent = new Intent(this, WelcomeActivity.class);
		Window window = getLocalActivityManager().startActivity(
				WelcomeActivity.class.getSimpleName(), intent);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contain.addView(window.getDecorView(), params);
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.main_layout);
		contain = (LinearLayout) findViewById(R.id.container2);
		Log.e("getMessageNotification", AppUtils.isMessageNotificationEnabled(this) + "");
		if (AppUtils.isMessageNotificationEnabled(this)) {
			startService(new Intent(this, MessageGetService.class));
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		startupHelper = new MainStartupHelper(context);
		// The helper is created and initialised before the branch, so it is ready on both paths,
		// including the app-manager one.
		startupHelper.init(context);
		if (intent != null) {
			String tName = intent.getStringExtra("tName");
			// The null check comes first, so an intent without tName takes the normal startup
			// path.
			if (tName != null && tName.equals("appManger")) {
				Intent i2 = new Intent();
				i2.setClass(this, AppManageStartActivity.class);
				startActivity(i2);
				finish();
			} else {
				initData();
				startupHelper.prepare();
				startupHelper.start();
				// The first check runs at once; later checks are spaced by the one-second delay in
				// handleMessage.
				handler.sendEmptyMessage(101);
			}
		} else {
			initData();
			startupHelper.prepare();
			startupHelper.start();
			handler.sendEmptyMessage(101);

		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back and menu key-ups are consumed, so during startup they neither close the screen nor
		// open a menu.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void onResume() {
		super.onResume();

		// onResume runs on every resume, so InitThread and UpdateCheckThread are started each
		// time.
		new InitThread(this).start();

		if (DownloadService.isStateMissing()) {
			// The receiver is registered before DownloadService is started, so the finish
			// broadcast cannot arrive before anything is listening.
			registerReceiver(dataInitReceiver, new IntentFilter(
					"action_data_init_finish"));
			startService(new Intent(context, DownloadService.class));
		} else {
			dataInitFinished = true;
		}

		new UpdateCheckThread(this).start();
	}

}
