/*
 * Shows the user's coupon records as a paged JSON list over CouponAdapter, with a top-bar button
 * that opens ExchangeRulesActivity. onCreate registers a login receiver, then builds and starts
 * the list; onDestroy unregisters the receiver. setupEmptyView is a static helper that sizes the
 * empty-list placeholder. Unlike the exchange screens, it leaves the go-to-main button's
 * visibility as the layout sets it and attaches ExchangeCouponHisGoToActivityCenterListener to it.
 * Title taps scroll the list back to the top.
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
import com.mivaro.market.core.model.CouponInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.CouponAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

public class ExchangeCouponHisActivity extends FinalFragmentActivity implements View.OnClickListener,TopBarCallBack{
	PageableListView<CouponInfoModel> listView;
	CouponAdapter adapter;
	@ViewInject(id = R.id.container)
	private LinearLayout container;
	JsonListLoadListener<CouponInfoModel> pageListener=new ExchangeCouponHisPageCallback(this);
	PageableCompleteListener scrollListener=new ExchangeCouponHisEmptyHideListener(this);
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
	@ViewInject(id=R.id.iv_top)
	TextView topText;
	private View recordView;
	private TextView recordButton;//优惠券规则按钮
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver= new ExchangeCouponHisReceiver(this);//登录状态接受

	// Sizes the empty-list placeholder views and wires the go-to-main button
	static void setupEmptyView(ExchangeCouponHisActivity activity)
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
		// No text is set here, so the placeholder keeps whatever text the layout gives tv_newst.
		activity.newestText.setTextSize(CommonUtils.scaleDimension(45));
		ViewGroup.LayoutParams buttonParams=activity.gotoMainText.getLayoutParams();
		buttonParams.width=CommonUtils.scaleSize(650, 0);
		buttonParams.height=CommonUtils.scaleSize(120, 0);
		CommonUtils.setMargins(0, 0, 70, 0, activity.gotoMainText);
		// The button gets the same scaled text size as the message, since this screen keeps it
		// visible.
		activity.gotoMainText.setTextSize(CommonUtils.scaleDimension(45));
		// The click handler receives the activity it will act on.
		activity.gotoMainText.setOnClickListener(new ExchangeCouponHisGoToActivityCenterListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the record screen's layout_cloud_drill_recorder rather than layout_game_packages.
		setContentView(R.layout.layout_cloud_drill_recorder);
		broadcastManager = LocalBroadcastManager.getInstance(this);//注册各个状态的受
		// Only login broadcasts reach this receiver; onDestroy removes it.
		broadcastManager.registerReceiver(receiver, new IntentFilter("action_login_success"));//登陆后
		listView = new PageableListView<CouponInfoModel>(this);
		adapter = new CouponAdapter(listView.getItems(), this);
		container.removeAllViews();
		container.addView(listView);
		Type type=new ExchangeCouponHisListTypeToken(this).getType();
		String url=App.appJsonUrl+"index.php?route=sales/record/redpacket&code=com.mivaro.market";
		listView.setDivider(getResources().getDrawable(R.drawable.horizatal_divide_line));
		listView.setParser(pageListener);
		listView.setRequestListener(scrollListener);
		// Sends the first page request to the coupon record route; results go through pageListener
		// and scrollListener.
		listView.start(url, type, adapter);
	}

	@Override
	public final void onTitleClick() {
		// listView is null until onCreate builds it, so an earlier tap does nothing.
		if(listView!=null)
		{
			listView.scrollToTop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The rules button inflated in onTopBarRegistered is the only view handled.
			case R.id.tv_scan_record:
				Intent i = new Intent(ExchangeCouponHisActivity.this, ExchangeRulesActivity.class);
				startActivity(i);
				break;
			default:
				break;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the manager no longer holds this receiver.
		broadcastManager.unregisterReceiver(receiver);
	}
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setTitle("优惠券");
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
