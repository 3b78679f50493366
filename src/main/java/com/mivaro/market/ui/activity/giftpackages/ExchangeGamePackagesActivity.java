/*
 * Shows a paged list of exchangeable game packages over GiftAdapter and sends exchange requests
 * for them. onCreate registers one local receiver for both "action_login_success" and
 * "action_download_limit_flow_dialog_dismissed", then builds and starts the list. It also creates
 * a BaseApkListReceiver on the same adapter and inner ListView, reads "unit" from the CONFIG
 * preferences, and fetches the clipboard service. onDestroy releases both receivers. exchange
 * checks connectivity and shows a one-button dialog when offline; otherwise it sends the prop id
 * and hands the two text views and the count to ExchangeResultCallback. setupEmptyView is a static
 * helper for the empty-list placeholder.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.BaseApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.GiftAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

public class ExchangeGamePackagesActivity extends FinalFragmentActivity implements View.OnClickListener,TopBarCallBack{
	PageableListView<GamePackageInfoModel> listView;
	GiftAdapter adapter;
	/**
	 * Read once in onCreate; it is an empty string when CONFIG has no "unit" key.
	 */
	String unit;
	@ViewInject(id = R.id.container)
	private LinearLayout container;
	JsonListLoadListener<GamePackageInfoModel> pageListener=new GamePackagesCallback(this);
	PageableCompleteListener scrollListener=new HideTipListener(this);
	@ViewInject(id = R.id.frame_layout)
	RelativeLayout frameLayout;
	@ViewInject(id = R.id.rl_no_update_record)
	RelativeLayout noRecordLayout;
	@ViewInject(id=R.id.iv_no_record)
	ImageView noRecordImage;
	@ViewInject(id=R.id.tv_newst)
	TextView newestText;
	@ViewInject(id=R.id.tv_goto_main)
	TextView gotoMainText;
	@ViewInject(id=R.id.tv_top)
	TextView topText;
	private View recordView;
	private TextView recordButton;//礼包规则按钮
	private LocalBroadcastManager broadcastManager;
	/**
	 * Tracks changes to the package list for GiftAdapter; it is created and registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private BaseApkListReceiver broadcastHelper;
	ClipboardManager clipboardManager;
	private BroadcastReceiver receiver= new GamePackagesReceiver(this);//登录状态接受

	// Sizes the empty-list placeholder views and hides the go-to-main button
	static void setupEmptyView(ExchangeGamePackagesActivity activity)
	{
		// getLayoutParams is null until a view has a parent, so this must run after the views are
		// injected; the params are changed in place.
		ViewGroup.LayoutParams imageParams=activity.noRecordImage.getLayoutParams();
		// The base sizes are 450 by 450 for the image and 650 by 120 for the button, each passed
		// through CommonUtils.scaleSize with 0 as its second argument.
		imageParams.width=CommonUtils.scaleSize(450, 0);
		imageParams.height=CommonUtils.scaleSize(450, 0);
		CommonUtils.setMargins(0, 0, 60, 0, activity.noRecordImage);
		activity.newestText.setPadding(CommonUtils.scaleSize(70, 0), CommonUtils.scaleSize(25, 0),
				CommonUtils.scaleSize(70, 0), 0);
		activity.newestText.setTextSize(CommonUtils.scaleDimension(45));
		activity.newestText.setText("暂无活动,请稍后再来看看吧。");
		ViewGroup.LayoutParams buttonParams=activity.gotoMainText.getLayoutParams();
		buttonParams.width=CommonUtils.scaleSize(650, 0);
		buttonParams.height=CommonUtils.scaleSize(120, 0);
		CommonUtils.setMargins(0, 0, 70, 0, activity.gotoMainText);
		// The go-to-main button stays hidden on this screen, so the empty state shows only the
		// image and the text.
		activity.gotoMainText.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game_packages);
		broadcastManager = LocalBroadcastManager.getInstance(this);//注册各个状态的受
		// One filter carries both actions, so a single receiver hears logins and the dismissal of
		// the download-limit dialog, and one unregister call in onDestroy removes both.
		IntentFilter filter=new IntentFilter();
		filter.addAction("action_login_success");
		filter.addAction("action_download_limit_flow_dialog_dismissed");
		broadcastManager.registerReceiver(receiver, filter);
		// This screen reuses layout_game_packages but hides its top text line.
		topText.setVisibility(View.GONE);
		listView = new PageableListView<GamePackageInfoModel>(this);
		adapter = new GiftAdapter(listView.getItems(), this);
		container.removeAllViews();
		container.addView(listView);
		Type type=new GamePackageInfoListToken(this).getType();
		String url=App.appJsonUrl+"index.php?route=sales/goods/prop&code=com.mivaro.market";
		listView.setDivider(getResources().getDrawable(R.drawable.horizatal_divide_line));
		listView.setParser(pageListener);
		listView.setRequestListener(scrollListener);
		// Sends the first page request to the prop route; the pages' parsing and completion go
		// through pageListener and scrollListener.
		listView.start(url, type, adapter);
		// Created after start because it needs the adapter and the list view's inner ListView; its
		// registerReceiver call comes two lines later, after unit is read.
		broadcastHelper=new BaseApkListReceiver(this, adapter, listView.getListView());
		unit=getSharedPreferences("CONFIG", MODE_PRIVATE).getString("unit", "");
		broadcastHelper.registerReceiver();
		clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public final void onTitleClick() {
		// listView is null until onCreate builds it, so an earlier tap does nothing.
		if(listView!=null)
		{
			listView.scrollToTop();
		}
	}

	/**
	 * prop_id becomes the changeid query value; exchangeCountText, changeCount and exchangeButton
	 * are not used here and are passed unchanged to the callback.
	 */
	public final void exchange(TextView exchangeCountText,int prop_id,final int changeCount,final TextView exchangeButton)
	{
		// When offline, a dialog with only a confirm button is shown, its listener is given the
		// dialog itself, and no request is sent.
		if(!CommonUtils.isNetworkConnected(this))
		{
			TipDialog dialog=new TipDialog(this);
			dialog.setConfirmListener(new DismissDialogListener(this,dialog));
			dialog.setMessageText("兑换失败，请联网后再试");
			dialog.setConfirmText("确定");
			dialog.hideCancel();
			dialog.show();
			return;
		}
		// Example: prop_id 7 appends changeid=7 to the exchange route, the same route the coupon
		// screen uses.
		String url = App.appJsonUrl + "index.php?route=sales/goods/exchange&code=com.mivaro.market" + "&changeid=" + prop_id;
		App.getInstance().getDataManager().get(url, new ExchangeResultCallback(this,exchangeButton,changeCount,exchangeCountText));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_scan_record:
				Intent i = new Intent(ExchangeGamePackagesActivity.this, ExchangeRulesActivity.class);
				startActivity(i);
				break;
			default:
				break;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the package-list helper first and then the local receiver; both were registered
		// in onCreate.
		broadcastHelper.unregisterReceiver();
		broadcastManager.unregisterReceiver(receiver);
	}
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setTitle(getString(R.string.exchange_gift_packages));
		fragment.setSearchButtonVisibility(View.GONE);
		fragment.setDownloadVisibility(View.GONE);
		// Inflated with no parent; the button gets a top margin of 20, empty text so only
		// selector_info shows, and this activity as its click handler.
		recordView = getLayoutInflater().inflate(R.layout.view_free_share_record, null);
		recordButton= (TextView) recordView.findViewById(R.id.tv_scan_record);
		CommonUtils.setMargins(0, 20, 0,0, recordButton);
		recordButton.setText("");
		recordButton.setBackgroundResource(R.drawable.selector_info);
		recordButton.setOnClickListener(this);
		fragment.addRightView(recordView);
	}
}
