package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.BaseApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.GiftHistoryAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

/**
 * Description:奖品兑换历史界面
 */
public class ExchangeGamePackagesHisActivity extends FinalFragmentActivity
		implements OnClickListener,TopBarCallBack {
	
	@ViewInject(R.id.container)
	private LinearLayout container;

	@ViewInject(R.id.frame_layout)
	RelativeLayout frameLayout;

	@ViewInject(R.id.rl_no_update_record)
	RelativeLayout noRecordLayout;

	@ViewInject(R.id.iv_no_record)
	ImageView noRecordImage;

	@ViewInject(R.id.tv_newst)
	TextView newestText;

	@ViewInject(R.id.tv_goto_main)
	TextView gotoMainText;
	
	@ViewInject(R.id.tv_top)
	TextView topText;

	private View headerView;
	private TextView scanRecordView;

	PageableListView<GamePackageHisInfoModel> listView;
	GiftHistoryAdapter adapter;
	/**
	 * Created at construction and holds this activity. It must be unregistered in onDestroy, or
	 * the shared LocalBroadcastManager keeps the activity alive.
	 */
	private BroadcastReceiver receiver = new GamePackagesHisReceiver(
			ExchangeGamePackagesHisActivity.this);
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so onDestroy assumes
	 * onCreate got that far.
	 */
	private BaseApkListReceiver recordHelper;

	// 无兑换记录时调整提示视图的尺寸，并设置跳转活动中心的点击事件
	void initUnnormalView() {
		// Only changes layout params. The callers make noRecordLayout visible right after this,
		// and that layout pass applies the new sizes.
		LayoutParams params = noRecordImage.getLayoutParams();
		params.width = CommonUtils.scaleSize(450, 0);
		params.height = CommonUtils.scaleSize(450, 0);
		CommonUtils.setMargins(0, 0, 60, 0, noRecordImage);

		newestText.setPadding(CommonUtils.scaleSize(70, 0),
				CommonUtils.scaleSize(25, 0),
				CommonUtils.scaleSize(70, 0), 0);
		newestText
				.setTextSize(CommonUtils.scaleDimension(45));

		params = gotoMainText.getLayoutParams();
		params.width = CommonUtils.scaleSize(650, 0);
		params.height = CommonUtils.scaleSize(120, 0);
		CommonUtils.setMargins(0, 0, 70, 0, gotoMainText);
		gotoMainText.setTextSize(CommonUtils.scaleDimension(45));
		gotoMainText.setOnClickListener(new ActivityCenterClickListener(this));
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setTitle(getString(R.string.gift_packages));
		topBar.setPrimaryActionVisibility(View.GONE);
		topBar.setSecondaryActionVisibility(View.GONE);

		// Inflated with a null root, so the root element's layout_* attributes from the XML are
		// not applied.
		headerView = this.getLayoutInflater().inflate(
				R.layout.view_free_share_record, null);
		scanRecordView = (TextView) headerView
				.findViewById(R.id.tv_scan_record);
		CommonUtils.setMargins(0, 20, 0, 0, scanRecordView);
		// Empty text leaves only the selector_info background as the button face. Its clicks reach
		// onClick as tv_scan_record.
		scanRecordView.setText("");
		scanRecordView.setBackgroundResource(R.drawable.selector_info);
		scanRecordView.setOnClickListener(this);
		topBar.setCustomView(headerView);
	}

	@Override
	public final void onTitleClick() {
		// listView stays null until onCreate builds it.
		if (listView != null) {
			listView.scrollToTop();
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 点击规则按钮
		case R.id.tv_scan_record:
			intent = new Intent(this, ExchangeRulesActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game_packages);

		// 以下注册广播接收器
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		// Login success refreshes the list, and a dismissed download dialog only redraws the rows.
		// Both are handled in GamePackagesHisReceiver.
		filter.addAction("action_login_success");
		filter.addAction("action_download_limit_flow_dialog_dismissed");
		// This is registered before listView and adapter exist, which is why the receiver checks
		// both for null.
		localBroadcastManager.registerReceiver(receiver, filter);

		listView = new PageableListView<GamePackageHisInfoModel>(this);
		adapter = new GiftHistoryAdapter(listView.getItems(), this);
		// Clearing first keeps the list view as the container's only child.
		container.removeAllViews();
		container.addView(listView);
		// start gets the list element type, while loadCallback parses the whole reply itself with
		// GamePackageHisModelToken.
		final Type type = new GamePackageHisListToken(this).getType();
		String url = App.baseUrl
				+ "index.php?route=sales/record/prop&code=com.mivaro.market";
		listView.setDivider(getResources().getDrawable(
				R.drawable.horizatal_divide_line));
		// loadCallback and hideTipCallback are field initializers, so they are already set when
		// onCreate runs, although they are declared below it.
		listView.setParser(loadCallback);
		listView.setRequestListener(hideTipCallback);
		listView.start(url, type, adapter);
		recordHelper = new BaseApkListReceiver(this, adapter,
				listView.getListView());
		recordHelper.registerReceiver();
	}
	

	JsonListLoadListener<GamePackageHisInfoModel> loadCallback = new GamePackagesHisCallback(
			ExchangeGamePackagesHisActivity.this);

	PageableCompleteListener hideTipCallback = new HideHisTipListener(ExchangeGamePackagesHisActivity.this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both unregistrations pair with registrations made in onCreate.
		recordHelper.unregisterReceiver();
		localBroadcastManager.unregisterReceiver(receiver);
	}

}
