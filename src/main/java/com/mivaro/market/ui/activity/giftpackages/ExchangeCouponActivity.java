/*
 * Shows a paged list of exchangeable coupon items over GamePackageAdapter and exposes exchange to
 * send an exchange request for one of them. onCreate registers a login receiver, builds the
 * PageableListView, starts the first page and reads "unit" from the CONFIG preferences.
 * setupEmptyView is a static, package-visible helper that takes the activity as an argument and
 * sizes the placeholder from its package-private views. exchange checks connectivity first and
 * shows a one-button dialog when offline. Otherwise the response goes to
 * ExchangeCouponRequestCallback along with the text view and count to update. onDestroy
 * unregisters the receiver.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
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
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.GamePackageAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

public class ExchangeCouponActivity extends FinalFragmentActivity implements View.OnClickListener,TopBarCallBack{
	PageableListView<GamePackageInfoModel> listView;
	GamePackageAdapter adapter;
	/**
	 * Read once in onCreate; it is an empty string when the CONFIG preferences hold no "unit" key.
	 */
	String unit;
	@ViewInject(id = R.id.container)
	private LinearLayout container;
	JsonListLoadListener<GamePackageInfoModel> pageListener=new ExchangeCouponPageCallback(this);
	PageableCompleteListener scrollListener=new ExchangeCouponEmptyHideListener(this);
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
	private BroadcastReceiver receiver= new ExchangeCouponReceiver(this);//登录状态接受

	// Sizes the empty-list placeholder views and hides the go-to-main button
	static void setupEmptyView(ExchangeCouponActivity activity)
	{
		// getLayoutParams is null until a view has a parent, so this must run after setContentView
		// has injected the views; the params are changed in place.
		ViewGroup.LayoutParams imageParams=activity.noRecordImage.getLayoutParams();
		// The base sizes are 450 by 450 for the image and 650 by 120 for the button, and each is
		// passed through CommonUtils.scaleSize with a second argument of 0.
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
		// Only login broadcasts reach this receiver; the registration is undone in onDestroy.
		broadcastManager.registerReceiver(receiver, new IntentFilter("action_login_success"));//登陆后
		// This screen reuses layout_game_packages but hides its top text line.
		topText.setVisibility(View.GONE);
		listView = new PageableListView<GamePackageInfoModel>(this);
		adapter = new GamePackageAdapter(listView.getItems(), this);
		container.removeAllViews();
		container.addView(listView);
		Type type=new ExchangeCouponPackageListTypeToken(this).getType();
		String url=App.appJsonUrl+"index.php?route=sales/goods/redpacket&code=com.mivaro.market";
		listView.setDivider(getResources().getDrawable(R.drawable.horizatal_divide_line));
		listView.setParser(pageListener);
		listView.setRequestListener(scrollListener);
		// Sends the first page request; the pages' parsing and completion go through pageListener
		// and scrollListener.
		listView.start(url, type, adapter);
		// Defaults to an empty string when no unit has been stored.
		unit=getSharedPreferences("CONFIG", MODE_PRIVATE).getString("unit", "");
	}

	@Override
	public final void onTitleClick() {
		// listView stays null until onCreate builds it, so an earlier tap does nothing.
		if(listView!=null)
		{
			listView.scrollToTop();
		}
	}

	/**
	 * coupon_id becomes the changeid query value; changeCount and changeCountText are not used
	 * here and are passed unchanged to the callback.
	 */
	public final void exchange(int coupon_id,final int changeCount,final TextView changeCountText)
	{
		// When offline, a dialog with only a confirm button is shown, its listener is given the
		// dialog itself, and no request is sent.
		if(!CommonUtils.isNetworkConnected(this))
		{
			TipDialog dialog=new TipDialog(this);
			dialog.setConfirmListener(new ExchangeCouponDialogDismissListener(this,dialog));
			dialog.setMessageText("兑换失败，请联网后再试");
			dialog.setConfirmText("确定");
			dialog.hideCancel();
			dialog.show();
			return;
		}
		// Example: coupon_id 12 appends changeid=12 to the exchange route.
		String url = App.appJsonUrl + "index.php?route=sales/goods/exchange&code=com.mivaro.market" + "&changeid=" + coupon_id;
		App.getInstance().getDataManager().get(url, new ExchangeCouponRequestCallback(this,changeCountText,changeCount));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_scan_record:
				Intent i = new Intent(ExchangeCouponActivity.this, ExchangeRulesActivity.class);
				startActivity(i);
				break;
			default:
				break;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the manager drops its reference to this
		// receiver.
		broadcastManager.unregisterReceiver(receiver);
	}
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setTitle(getString(R.string.exchange_coupon));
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
